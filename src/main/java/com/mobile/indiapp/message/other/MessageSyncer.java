/*
 * Connects the IMessageSyncer interface to the two HTTP requests. pullMessages sends a
 * MessagePullRequest and registerMessage sends a MessageRegisterRequest, each adapting the HTTP
 * callbacks to the syncer callback. A failed pull also schedules a retry through WorkerService; a
 * failed registration does not.
 */
package com.mobile.indiapp.message.other;

import android.text.TextUtils;

import app.android.gamestoreru.App;
import app.android.gamestoreru.service.WorkerService;

import com.mobile.indiapp.message.core.AppProvider;
import com.mobile.indiapp.message.core.IMessageSyncer;
import com.mobile.indiapp.http.RequestCallbacks;

public class MessageSyncer implements IMessageSyncer {

    // Pulling is never throttled.
    private boolean isPullDisabled(IMessageSyncer.Callback callback) {
        return false;
    }

    @Override
    public void pullMessages(final IMessageSyncer.Callback callback) {
        if (isPullDisabled(callback)) {
            return;
        }

        // The success response is the string from MessagePullRequest.parseBody. It can be null
        // when there are no messages or parsing failed, so callback.onSuccess may receive null.
        MessagePullRequest request = MessagePullRequest.create(App.getAppContext(), new RequestCallbacks.RequestCallback<String>() {

            @Override
            public void onFailure(Exception cause, Object request) {
                if (callback != null) {
                    callback.onFailure(cause);
                }
                // The retry is scheduled even when no callback was given.
                WorkerService.scheduleRetry(AppProvider.getContext());
            }

            @Override
            public void onSuccess(String response, Object request, boolean fromCache) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });

        if (request != null) {
            request.sendRequest();
        }
    }

    @Override
    public void registerMessage(String registrationId, final IMessageSyncer.Callback callback) {
        // A null or empty registration id sends nothing and never calls the callback.
        if(!TextUtils.isEmpty(registrationId)){

            RequestCallbacks.RequestCallback requestCallback = new RequestCallbacks.RequestCallback<String>() {
                @Override
                public void onFailure(Exception cause, Object request) {
                    // This adapter has no null check, so callback must be non-null whenever
                    // registrationId is non-empty.
                    callback.onFailure(cause);
                }

                @Override
                public void onSuccess(String response, Object request, boolean fromCache) {
                    callback.onSuccess(response);
                }
            };

            MessageRegisterRequest.register(registrationId, requestCallback).sendRequest();
        }
    }
}
