/*
 * Single shared entry point for pulling messages. pull passes this object as the IMessageSyncer
 * callback to the network layer, and the results arrive through onSuccess or onFailure. A
 * non-empty String response is handed to a new PullMessageProcessor, and each step dispatches its
 * own tracking event.
 */
package com.mobile.indiapp.message.pull;

import android.text.TextUtils;

import com.mobile.indiapp.message.core.AppProvider;
import com.mobile.indiapp.message.core.IMessageSyncer;
import com.mobile.indiapp.message.bean.MessageWrapper;
import com.mobile.indiapp.message.log.MessageLogger;
import com.mobile.indiapp.message.parse.MessagePrefix;

/**
 * Description : 拉取消息服务<br>
 */
public class PullMessageService implements IMessageSyncer.Callback {

    public static final String TAG = PullMessageService.class.getSimpleName();

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance lazily without locking.
     */
    static class InstanceHolder {
        static PullMessageService INSTANCE = new PullMessageService();
    }

    private PullMessageService() {
    }

    public static PullMessageService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onSuccess(Object response) {
        // A null response returns before the message_pull_response event is dispatched, so it is
        // only logged.
        if (response == null) {
            MessageLogger.log("PullMessageService.onSuccess [response == null]");
            return;
        }
        // 埋点
        AppProvider.getDispatcher().dispatch(MessageWrapper.get("message_pull_response"));
        MessageLogger.log("PullMessageService.onSuccess [response:%s]", response);
        // Non-String or empty responses still dispatch the response event but start no processing.
        if (response instanceof String) {
            String result = (String) response;
            if (!TextUtils.isEmpty(result)) {
                new PullMessageProcessor(AppProvider.getContext(), result).process();
            }
        }
    }

    /**
     * 开始拉取
     */
    public void pull() {
        if (AppProvider.isPullEnabled()) {
            MessageLogger.log("PullMessageService.pull");
            // 埋点
            AppProvider.getDispatcher().dispatch(MessageWrapper.get("message_pull_request"));
            AppProvider.getNetwork().pullMessages(this);
        }
    }

    @Override
    public void onFailure(Object response) {
        MessageLogger.log("PullMessageService.onFailure [response:%s]", response);
        String prefix = MessagePrefix.getPrefix(AppProvider.getContext());
        if (response instanceof Exception) {
            // A null exception message is concatenated after the prefix as the text "null".
            String msg = ((Exception) response).getMessage();
            AppProvider.getDispatcher().dispatch(MessageWrapper.get("message_pull_failure", (prefix + msg)));
        } else {
            AppProvider.getDispatcher().dispatch(MessageWrapper.get("message_pull_failure", prefix));
        }
    }
}
