/*
 * Turns one JSON message object into a MessageModel. parseModel calls each single-field reader in
 * turn and copies the values onto a new model. When an extraData object is present, it is stored
 * both as JSON text and as a flat string map built by parseExtraMap. Every reader uses the lenient
 * opt accessors of org.json, so absent or mistyped fields fall back to defaults instead of
 * throwing.
 */
package com.mobile.indiapp.message.parse;

import com.mobile.indiapp.message.bean.MessageModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description : 消息解析器<br>
 */
public class MessageParser {

    /**
     * 解析消息模型
     */
    public static MessageModel parseModel(JSONObject json) {
        // The json argument must be non-null because the first reader dereferences it. A missing
        // numeric field becomes 0 and a missing hour string becomes the empty string.
        int id = parseId(json);
        int type = parseType(json);
        long startTime = parseStartTime(json);
        long endTime = parseEndTime(json);
        long updateTime = parseUpdateTime(json);
        int frequency = parseFrequency(json);
        int position = parsePosition(json);
        String startHour = parseStartHour(json);
        String endHour = parseEndHour(json);
        JSONObject extra = parseExtraData(json);
        MessageModel model = new MessageModel();
        model.setId(id);
        model.setType(type);
        model.setStartTime(startTime);
        model.setEndTime(endTime);
        model.setUpdateTime(updateTime);
        model.setStartHour(startHour);
        model.setEndHour(endHour);
        model.setFrequency(frequency);
        model.setPosition(position);
        // Without an extraData object, both extra fields keep whatever default MessageModel gives
        // them.
        if (extra != null) {
            model.setExtraData(extra.toString());
            model.setExtraMap(parseExtraMap(extra));
        }
        return model;
    }

    /**
     * 解析扩展字段
     */
    public static Map<String, String> parseExtraMap(JSONObject json) {
        Map<String, String> extraMap = null;
        if (json == null) {
            return null;
        }
        String key = null;
        extraMap = new HashMap<>();
        // Values are flattened with optString, so the number 5 is stored as "5" and a nested
        // object or array as its JSON text. The HashMap does not keep key order.
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            key = iterator.next();
            extraMap.put(key, json.optString(key));
        }
        return extraMap;
    }

    public static int parseId(JSONObject json) {
        return json.optInt("id");
    }

    public static int parseType(JSONObject json) {
        return json.optInt("type");
    }

    public static long parseStartTime(JSONObject json) {
        return json.optLong("startTime");
    }

    public static long parseEndTime(JSONObject json) {
        return json.optLong("endTime");
    }

    public static long parseUpdateTime(JSONObject json) {
        return json.optLong("updateTime");
    }

    public static String parseStartHour(JSONObject json) {
        return json.optString("startHour");
    }

    public static String parseEndHour(JSONObject json) {
        return json.optString("endHour");
    }

    public static int parseFrequency(JSONObject json) {
        return json.optInt("frequency");
    }

    public static int parsePosition(JSONObject json) {
        return json.optInt("position");
    }

    public static JSONObject parseExtraData(JSONObject json) {
        return json.optJSONObject("extraData");
    }
}
