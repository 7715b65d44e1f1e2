/*
 * Keeps the push registration token and its upload time in AppPreferences. register fetches a
 * token off the main thread, stores it when it changed and resets its upload time, then always
 * sends the upload intent to the host's service class; scheduleRefresh sets the alarm that sends
 * the register intent to that class. GCMRegistrationIntentService calls setTokenUploaded once the
 * server accepts the token.
 */
package com.mobile.indiapp.message.gcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.mobile.indiapp.ipc.AppPreferences;
import com.mobile.indiapp.message.core.AppProvider;
import com.mobile.indiapp.message.log.MessageLogger;
import com.mobile.indiapp.message.other.ThreadPools;

/**
 * The push registration token: fetched for the sender id, kept with whether the server has it,
 * refreshed once a day.
 */
public class GcmHelper {

    private static final String KEY_TOKEN = "gcm_token";
    /**
     * Holds the upload time in milliseconds; 0 means the current token hasn't been uploaded.
     */
    private static final String KEY_UPLOADED = "gcm_token_uploaded";

    /**
     * Fetches the token in the background; a new one is then handed to the worker to upload.
     */
    public static void register(final Context context) {
        ThreadPools.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A blocking network call, hence the executor thread.
                    String token = InstanceID.getInstance(context).getToken(AppProvider.getSenderId(),
                            GoogleCloudMessaging.INSTANCE_ID_SCOPE);
                    // A new token drops the old upload mark, so isTokenUploaded is false until the
                    // new one is accepted.
                    if (!token.equals(getToken(context))) {
                        AppPreferences.getInstance().putString(KEY_TOKEN, token);
                        AppPreferences.getInstance().putLong(KEY_UPLOADED, 0);
                    }
                    // Sent even when the token is unchanged.
                    context.startService(new Intent("nineapps.intent.action.GCM_UPLOAD_TOKEN")
                            .setClass(context, AppProvider.getRetryReceiverClass()));
                } catch (Exception e) {
                    MessageLogger.log("GcmHelper.register [error:%s]", e);
                }
            }
        });
    }

    public static String getToken(Context context) {
        return AppPreferences.getInstance().getString(KEY_TOKEN, null);
    }

    public static boolean isTokenUploaded(Context context) {
        return AppPreferences.getInstance().getLong(KEY_UPLOADED, 0) > 0;
    }

    static void setTokenUploaded(Context context) {
        AppPreferences.getInstance().putLong(KEY_UPLOADED, System.currentTimeMillis());
    }

    /**
     * Registers right away while there is no token, else in a day.
     */
    public static void scheduleRefresh(Context context) {
        Intent intent = new Intent("nineapps.intent.action.GCM_REGISTER").setClass(context, AppProvider.getRetryReceiverClass());
        // Request code 0 and the same intent give the same PendingIntent each time, so set
        // replaces any earlier refresh alarm rather than adding one.
        PendingIntent pending = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // With no stored token the alarm fires at once; otherwise after INTERVAL_DAY, 86,400,000
        // ms from now.
        long delay = TextUtils.isEmpty(getToken(context)) ? 0 : AlarmManager.INTERVAL_DAY;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pending);
    }
}
