/*
 * Builds the tag that a pull failure's cause is appended to, such as "net=wifi:", or "net=none:"
 * when offline.
 */
package com.mobile.indiapp.message.parse;

import android.content.Context;

import com.mobile.indiapp.util2.NetworkUtils;

/**
 * What a pull failure is tracked with before its cause: the network it was tried on.
 */
public class MessagePrefix {

    public static String getPrefix(Context context) {
        return "net=" + NetworkUtils.getNetworkType(context) + ":";
    }
}
