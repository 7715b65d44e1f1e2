/*
 * Classifies url strings by scheme or host and starts them as intents. Each check parses the
 * string with Uri.parse and returns false for null or empty input. Scheme checks compare exactly,
 * while host checks ignore case. startUrl builds an intent with the url as data and the bundle as
 * extras. startIntent then turns a failed start into false instead of an exception.
 */
package com.mobile.indiapp.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class UrlHelper {

    public static boolean startIntent(final Context context, Intent intent) {

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Returns false for an empty url or when startActivity throws, and true otherwise.
     */
    public static boolean startUrl(Context context, String url, Bundle bundle) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Intent intent = new Intent();
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        String scheme = uri.getScheme();

        // ninegame urls are kept inside this app
        if ("ninegame".equals(scheme)) {
            intent.setPackage(context.getPackageName());
        }

        // Android requires the new task flag when an activity is started from a context that is
        // not an activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return startIntent(context, intent);
    }

    public static boolean isBlank(Uri uri) {

        // True for a null uri, or when its whole string is empty or only whitespace.
        return uri == null || TextUtils.isEmpty(uri.toString().trim());
    }

    public static boolean isNineGameUrl(final String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        if (TextUtils.isEmpty(scheme) || !"ninegame".equals(scheme)) {
            return false;
        }

        return true;
    }

    public static boolean isMarketUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        if (TextUtils.isEmpty(scheme) || !"market".equals(scheme)) {
            return false;
        }

        return true;
    }

    public static boolean isHttpUrl(final String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        if (TextUtils.isEmpty(scheme) || !("http".equals(scheme) || "https".equals(scheme))) {
            return false;
        }

        return true;
    }

    public static boolean isSilentDownload(final String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        if (!TextUtils.isEmpty(host) && "silentDownload".equalsIgnoreCase(host)) {
            return true;
        }

        return false;
    }

    public static boolean isCommonWebView(final String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        if (!TextUtils.isEmpty(host) && "CommonWebView".equalsIgnoreCase(host)) {
            return true;
        }

        return false;
    }
}
