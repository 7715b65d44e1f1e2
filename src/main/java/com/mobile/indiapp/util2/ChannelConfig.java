/*
 * Resolves two install-attribution strings, a bid and a channel, and keeps them in the default
 * shared preferences so that later calls read only that cache. getBid and getChannel each ask
 * getStringPref first, and only on a missing key fall back to the first line of an asset file via
 * readAssetLine. getChannel can also fall back to getPubValue, which reads another package's
 * preferences. The result is written back with saveStringPref.
 */
package com.mobile.indiapp.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.mobile.indiapp.util.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ChannelConfig {

    /**
     * Returns the cached bid, or else the first line of bid.txt. A missing or empty asset yields
     * "" and nothing is stored, so the asset is read again on the next call. The result is never
     * null.
     */
    public static String getBid() {
        String value = getStringPref(AppContext.getContext(), "bidValue");
        if (value == null) {
            value = readAssetLine(AppContext.getContext(), "bid.txt");

            if (!TextUtils.isEmpty(value)) {
                saveStringPref(AppContext.getContext(), "bidValue", value);

            } else {
                value = "";
            }
        }

        return value;
    }

    /**
     * Reads "pub" from a preferences file of another installed package through a package context.
     * When that package is absent, the NameNotFoundException is printed and "" is returned.
     */
    private static String getPubValue(Context context) {

        String value = "";
        Context packageContext = null;

        try {
            packageContext = context.createPackageContext("com.uc.appjunction", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        if (packageContext != null) {
            SharedPreferences sharedPreferences = packageContext.getSharedPreferences("9apps", Context.MODE_PRIVATE);

            value = sharedPreferences.getString("pub", "");
        }

        return value;
    }


    /**
     * Returns only the first line of the asset, without its line terminator. It returns null when
     * the context is null, the asset can't be opened or the file is empty. All three readers are
     * closed in finally, whichever step failed.
     */
    public static String readAssetLine(Context context, String filename) {
        if (context == null) {
            return null;
        }

        final AssetManager am = context.getAssets();

        String line = null;

        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;

        try {
            inputStream = am.open(filename);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader, 64);
            line = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();


        } finally {
            FileUtils.closeQuietly(bufferedReader);
            FileUtils.closeQuietly(inputStreamReader);
            FileUtils.closeQuietly(inputStream);
        }

        return line;
    }


    private static void saveStringPref(Context context, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit() writes synchronously, so the value is on disk before the calling getter returns
        // it.
        editor.commit();
    }

    /**
     * Returns the cached channel. Otherwise it takes the mch.txt line starting with "$ch" and
     * keeps the text after its first '=', e.g. "$ch=abc" gives "abc"; if there is no such line it
     * uses the pub value. Both branches store the result, even an empty one, so later calls return
     * the stored value.
     */
    public static String getChannel() {
        String value = getStringPref(AppContext.getContext(), "chValue");


        if (value == null) {
            value = readAssetLine(AppContext.getContext(), "mch.txt");

            if (!TextUtils.isEmpty(value) && value.startsWith("$ch")) {
                // With no '=' in the line, indexOf gives -1 and substring(0) keeps the whole line,
                // e.g. "$chabc" stays "$chabc".
                value = value.substring(value.indexOf("=") + 1, value.length());

                saveStringPref(AppContext.getContext(), "chValue", value);

            } else {
                value = getPubValue(AppContext.getContext());
                saveStringPref(AppContext.getContext(), "chValue", value);

            }
        }
        return value;
    }

    /**
     * Null means the key was never stored, which is the test getBid and getChannel use to decide
     * whether to load.
     */
    private static String getStringPref(Context context, String key) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, null);
    }


}
