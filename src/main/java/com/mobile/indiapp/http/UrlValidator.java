/*
 * Compares a stored URL with the current API host before the URL is sent again.
 */
package com.mobile.indiapp.http;

import android.net.Uri;
import android.text.TextUtils;

import com.mobile.indiapp.route.UrlHelper;

/**
 * Decides whether a request URL stored earlier may be sent again: it must be an http(s) URL on
 * the current API host.
 */
public class UrlValidator {

    public boolean isAllowed(String url) {
        String host = AppHttpClient.getHost();
        if (!UrlHelper.isHttpUrl(url) || TextUtils.isEmpty(host)) {
            return false;
        }
        Uri stored = Uri.parse(url);
        Uri current = Uri.parse(host);
        // Only scheme and authority count, not path or query; authorities compare as text, so an
        // explicit default port such as :443 makes them differ.
        return TextUtils.equals(stored.getScheme(), current.getScheme())
                && TextUtils.equals(stored.getAuthority(), current.getAuthority());
    }
}
