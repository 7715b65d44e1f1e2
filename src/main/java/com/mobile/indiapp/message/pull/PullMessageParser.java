/*
 * Parses a pull response, which is a JSON array of message objects, into MessageModel objects
 * through MessageParser. Only the models that isFromNineGaming accepts are kept, and each is
 * tagged with channel 2. Any failure during parsing dispatches a message_fail event with code 103
 * and returns null instead of a partial list.
 */
package com.mobile.indiapp.message.pull;

import com.mobile.indiapp.message.core.AppProvider;
import com.mobile.indiapp.message.process.Parser;
import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.bean.MessageWrapper;
import com.mobile.indiapp.message.parse.MessageParser;
import com.mobile.indiapp.message.parse.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description : 拉取消息解析器<br>
 */
public class PullMessageParser implements Parser<List<MessageModel>> {

    public static final String TAG = PullMessageParser.class.getSimpleName();

    @Override
    public List<MessageModel> parse(String response) {
        return parseMessages(response);
    }

    /**
     * 解析消息内容
     *
     * @param response {message[]} -> {List} -> String
     * @return List<MessageModel>，解析失败时为null
     */
    public List<MessageModel> parseMessages(String response) {
        JSONArray messageArray = null;
        List<MessageModel> list = null;
        try {
            messageArray = new JSONArray(response);
            int length = messageArray.length();
            JSONObject json = null;
            MessageModel model = null;
            list = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                // A non-object element throws ClassCastException, which the catch below handles
                // like malformed JSON.
                json = (JSONObject) messageArray.get(i);
                model = MessageParser.parseModel(json);
                // Messages rejected here are dropped without any event.
                if (MessageUtils.isFromNineGaming(model)) {
                    model.setChannel(2);
                    list.add(model);
                }
            }
        } catch (Exception ex) {
            // 埋点
            AppProvider.getDispatcher().dispatch(MessageWrapper.get("message_fail", 103, ex.getMessage()));
            ex.printStackTrace();
            // Discards the models parsed before the failure, so callers see either the full
            // filtered list or null.
            list = null;
        }
        return list;
    }

}
