/*
 * Reports an analytics event about a message. The message fields are flattened into string
 * parameters and sent, together with the log type and extra text, to the service connector. The
 * same event is also written to the message log.
 */
package com.mobile.indiapp.message.other;

import android.text.TextUtils;

import app.android.gamestoreru.service.NineAppsServiceConnector;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.log.MessageLogger;

import java.util.HashMap;

public class MessageStatistics {

    /**
     * Every value goes through String.valueOf, so numeric fields become decimal text. A null bean
     * gives null params, which are still passed on.
     */
    private static HashMap<String, String> buildParams(MessageModel bean) {
        if (bean == null) {
            return null;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("notifyId", String.valueOf(bean.getId()));
        params.put("notifyTitle", bean.getExtraValue("title"));
        params.put("notifyChannel", String.valueOf(bean.getChannel()));
        params.put("notifyType", String.valueOf(bean.getType()));
        params.put("notifyPosition", String.valueOf(bean.getPosition()));
        params.put("notifyStartTime", String.valueOf(bean.getStartTime()));
        params.put("notifyEndTime", String.valueOf(bean.getEndTime()));
        params.put("notifyUpdateTime", String.valueOf(bean.getUpdateTime()));
        return params;
    }

    public static void logEvent(String logf, String logType, MessageModel bean, String extra) {
        // An event missing either logf or logType is dropped without being sent or logged.
        if (TextUtils.isEmpty(logf) || TextUtils.isEmpty(logType)) {
            return;
        }

        HashMap<String, String> params = buildParams(bean);
        NineAppsServiceConnector.getInstance().logEventWithParams(logf, logType, extra, params);
        MessageLogger.log("logf:%s, logType:%s, params:%s", logf, logType, params);
    }

}
