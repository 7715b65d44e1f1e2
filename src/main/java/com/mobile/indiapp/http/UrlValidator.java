package com.mobile.indiapp.http;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Decides whether a request URL stored earlier may be sent again: it must be an http(s) URL on
 * the current API host.
 */
public class UrlValidator {

    public boolean isAllowed(String url) {
        String host = AppHttpClient.getHost();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host)) {
            return false;
        }
        Uri stored = Uri.parse(url);
        Uri current = Uri.parse(host);
        String scheme = stored.getScheme();
        return ("http".equals(scheme) || "https".equals(scheme))
                && TextUtils.equals(stored.getScheme(), current.getScheme())
                && TextUtils.equals(stored.getAuthority(), current.getAuthority());
    }
}
