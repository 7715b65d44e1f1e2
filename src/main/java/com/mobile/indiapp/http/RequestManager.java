/*
 * A lazily created process-wide singleton; getClient() defers to AppHttpClient's own singleton,
 * and one UrlValidator is shared by all callers.
 */
package com.mobile.indiapp.http;

/**
 * Owns the HTTP client that every request runs on, and the rule for replaying stored URLs.
 */
public class RequestManager {

    private static RequestManager instance;

    private final UrlValidator urlValidator = new UrlValidator();

    /**
     * Synchronized so that two threads can't create two instances.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public AppHttpClient getClient() {
        return AppHttpClient.getInstance();
    }

    public UrlValidator getUrlValidator() {
        return urlValidator;
    }
}
