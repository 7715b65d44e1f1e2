/*
 * Logs each tracking event of the message flow and forwards it to MessageStatistics under one
 * fixed event id, all in a single dispatch call.
 */
package com.mobile.indiapp.message;

import com.mobile.indiapp.message.bean.MessageWrapper;
import com.mobile.indiapp.message.log.MessageLogger;
import com.mobile.indiapp.message.other.MessageStatistics;

/**
 * Hands the events of the message flow to the log service.
 */
public class MessageCenter {

    private static final MessageCenter INSTANCE = new MessageCenter();

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    public void dispatch(MessageWrapper wrapper) {
        MessageLogger.log("MessageCenter.dispatch [event:%s, message:%s, code:%d, detail:%s]",
                wrapper.event, wrapper.model, wrapper.code, wrapper.detail);
        // The detail wins; otherwise a non-zero code becomes the text, e.g. code 301 with no
        // detail gives "301"; with neither the extra is null.
        String extra = wrapper.detail != null ? wrapper.detail
                : (wrapper.code != 0 ? String.valueOf(wrapper.code) : null);
        MessageStatistics.logEvent("10010", wrapper.event, wrapper.model, extra);
    }
}
