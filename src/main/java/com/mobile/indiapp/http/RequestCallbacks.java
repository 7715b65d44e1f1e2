/*
 * Holds the callback interface through which BaseRequest reports a result or a failure.
 */
package com.mobile.indiapp.http;

/**
 * The callbacks of a request. Both methods run on the main thread.
 */
public final class RequestCallbacks {

    public interface RequestCallback<T> {

        /**
         * @param request   the request that was answered
         * @param fromCache true when the answer came from the HTTP cache without the network
         */
        void onSuccess(T response, Object request, boolean fromCache);

        /**
         * e is the network, status or parsing error.
         */
        void onFailure(Exception e, Object request);
    }
}
