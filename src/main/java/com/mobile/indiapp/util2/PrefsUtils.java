/*
 * Provides typed get and put wrappers over one private SharedPreferences file named by PREFS_NAME.
 * Writes go through SharedPreferencesCompat's apply: memory updates at once and disk
 * asynchronously, so reads in the same process see a new value straight away. Getters without a
 * default return null for strings and -1 for ints and longs.
 */
package com.mobile.indiapp.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

public class PrefsUtils {

    /**
     * Public and not final, so reassigning it sends every later call to another file. Values
     * written under the old name stay in the old file.
     */
    public static String PREFS_NAME = "9apps";

    public static String getString(Context context, String key){
        return getString(context, key, null);
    }

    public static void putInt(Context context, String key, int value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // apply does not wait for the disk write, unlike commit, so the method returns at once.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    public static int getInt(Context context, String key) {
        // A missing key and a stored -1 both give -1, so callers can't tell them apart.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defValue) {
        final SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defValue) {
        final SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // As with any SharedPreferences getter, a key holding another type throws
        // ClassCastException instead of returning the default.
        return sp.getLong(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    public static String getString(Context context, String key, String defValue) {
        final SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        final SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }
}
