/*
 * Handles the filtered pull messages from PullMessageParser, which getParserClass names as its
 * parser. Each message's receipt is reported first. Invalid or already known messages are
 * rejected, and the rest are inserted through MessageDao. A successful insert then runs the
 * inherited afterInsert hook, hands the message to MessageNotifier and records statistics. Every
 * message yields one message_receive event followed by exactly one message_fail or message_insert
 * event.
 */
package com.mobile.indiapp.message.pull;

import android.content.Context;

import com.mobile.indiapp.message.core.AppProvider;
import com.mobile.indiapp.message.process.MessageNotifier;
import com.mobile.indiapp.message.process.MessageProcessor;
import com.mobile.indiapp.message.process.Parser;
import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.bean.MessageWrapper;
import com.mobile.indiapp.message.dao.MessageDao;
import com.mobile.indiapp.message.log.MessageLogger;
import com.mobile.indiapp.message.parse.MessageUtils;

import java.util.List;

/**
 * Description : 拉取消息处理器<br>
 */
public class PullMessageProcessor extends MessageProcessor {

    public PullMessageProcessor(Context context, String response) {
        super(context, response);
    }

    @Override
    protected void onParseMessages(List<MessageModel> messageList) {
        // A null list, which the parser returns on failure, and an empty list both end here
        // without events.
        if (messageList == null || messageList.isEmpty()) {
            return;
        }
        for (MessageModel message : messageList) {
            // 收到消息埋点
            AppProvider.getDispatcher().dispatch(MessageWrapper.get("message_receive", message));
            // Validation runs before the duplicate lookup, so invalid messages never reach
            // storage. They are reported with code 105.
            if (!MessageUtils.isValid(message)) {
                // 消息无效埋点
                AppProvider.getDispatcher().dispatch(MessageWrapper.get("message_fail", message, 105));
                MessageLogger.log("PullProcessRunnable.onParseMessages [!isValidMessage message:%s]", message);
                continue;
            }
            if (isDuplicate(message)) {
                // 重复消息埋点
                AppProvider.getDispatcher().dispatch(MessageWrapper.get("message_fail", message, 102));
                MessageLogger.log("PullProcessRunnable.onParseMessages [exist message:%s]", message);
                continue;
            }
            // The insert uses the context from AppProvider, not the one passed to the constructor.
            // A result of 0 or less is reported with code 106.
            int result = MessageDao.getInstance(AppProvider.getContext()).insert(message);
            MessageLogger.log("PullProcessRunnable.onParseMessages [message:%s result:%d]", message, result);
            if (result > 0) {
                afterInsert(message);
                MessageNotifier.getInstance().dispatch(message);
                // 插入成功埋点
                AppProvider.getDispatcher().dispatch(MessageWrapper.get("message_insert", message));
                // 统计
                AppProvider.getStatistics().stat(message);
            } else {
                AppProvider.getDispatcher().dispatch(MessageWrapper.get("message_fail", message, 106));
            }
        }
    }

    @Override
    protected Class<? extends Parser<List<MessageModel>>> getParserClass() {
        return PullMessageParser.class;
    }
}
