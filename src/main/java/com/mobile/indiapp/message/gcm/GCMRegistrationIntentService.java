/*
 * Uploads the push token on a worker thread through the host's IMessageSyncer and, on success,
 * records the upload time through GcmHelper. startRegistration reads its context from AppProvider,
 * so AppProvider.init must have run first.
 */
package com.mobile.indiapp.message.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.mobile.indiapp.message.core.AppProvider;
import com.mobile.indiapp.message.core.IMessageSyncer;
import com.mobile.indiapp.message.log.MessageLogger;

/**
 * Uploads the push token to the message server (/messageUser) and marks it uploaded.
 */
public class GCMRegistrationIntentService extends IntentService {

    public GCMRegistrationIntentService() {
        super("GCMRegistrationIntentService");
    }

    public static void startRegistration(String token) {
        Context context = AppProvider.getContext();
        context.startService(new Intent(context, GCMRegistrationIntentService.class).putExtra("token", token));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String token = intent == null ? null : intent.getStringExtra("token");
        final Context context = getApplicationContext();
        AppProvider.getNetwork().registerMessage(token, new IMessageSyncer.Callback() {
            @Override
            public void onSuccess(Object response) {
                // Marks the upload only when the token is still the stored one; if a newer token
                // was stored while this upload ran, that one stays marked as not uploaded.
                if (token.equals(GcmHelper.getToken(context))) {
                    GcmHelper.setTokenUploaded(context);
                }
            }

            @Override
            public void onFailure(Object response) {
                // A failed upload leaves the stored upload time unchanged.
                MessageLogger.log("GCMRegistrationIntentService [upload failed:%s]", response);
            }
        });
    }
}
