/*
 * Callback that reports only whether an operation succeeded or failed, with no payload.
 */
package com.mobile.indiapp.callback;

public interface ResultCallback {
    void onSuccess();

    void onFailure();
}
