/*
 * Picks out splash messages: a model passes only when its "splashStyle" extra is non-empty, so
 * both null and "" fail.
 */
package com.mobile.indiapp.message.parse;

import android.text.TextUtils;

import com.mobile.indiapp.message.bean.MessageModel;

/**
 * Splash messages are the ones whose extraData names their splash styles.
 */
public class MessageFilter {

    public static boolean accept(MessageModel model) {
        return !TextUtils.isEmpty(model.getExtraValue("splashStyle"));
    }
}
