/*
 * Stores strings and longs in one private preferences file of the app context, which GcmHelper
 * uses for the push token and its upload time. Each call fetches the file anew; puts use apply, so
 * a following get sees the value at once while the disk write finishes later.
 */
package com.mobile.indiapp.ipc;

import android.content.Context;
import android.content.SharedPreferences;

import app.android.gamestoreru.App;

/**
 * The preferences of the message worker: alarm stamps, the push sender ids and token, the pull
 * server.
 */
public class AppPreferences {

    private static final AppPreferences INSTANCE = new AppPreferences();

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("ipc_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
