/*
 * Implemented by the host and passed as MessageParams.network; results come back through Callback
 * with the raw response object.
 */
package com.mobile.indiapp.message.core;

/**
 * The network side of the message subsystem: pulling messages and registering the push token.
 */
public interface IMessageSyncer {

    interface Callback {
        void onSuccess(Object response);

        void onFailure(Object response);
    }

    void pullMessages(Callback callback);

    void registerMessage(String registrationId, Callback callback);
}
