/*
 * Hands out lock-screen messages one at a time: each call returns the newest stored message that
 * names a lock style, has a style selector for its type, is valid and has started, and records its
 * lock show so later calls skip it.
 */
package com.mobile.indiapp.message.manager;

import android.text.TextUtils;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.core.AppProvider;
import com.mobile.indiapp.message.dao.MessageDao;
import com.mobile.indiapp.message.parse.MessageUtils;
import com.mobile.indiapp.message.style.factory.StyleSelector;

/**
 * The lock-screen messages: those whose extraData names lock styles, each shown once.
 */
public class MessageQueue {

    private static final MessageQueue INSTANCE = new MessageQueue();

    public static MessageQueue getInstance() {
        return INSTANCE;
    }

    /**
     * The newest valid, started lock message not shown yet (now marked shown), or null.
     */
    public synchronized MessageModel getLockMessage() {
        MessageDao dao = MessageDao.getInstance(AppProvider.getContext());
        long now = System.currentTimeMillis();
        for (MessageModel model : dao.getNotShownOnLock()) {
            if (!TextUtils.isEmpty(model.getExtraValue("lockStyle"))
                    && StyleSelector.BaseStyleSelector.createForType(model.getType()) != null
                    && MessageUtils.isValid(model) && model.getStartTime() <= now) {
                // Marked before returning and under the lock, so two callers never get the same
                // message.
                dao.recordLockShow(model.getId(), now);
                return model;
            }
        }
        // Null also when the only candidates haven't started yet; they stay unshown for later
        // calls.
        return null;
    }
}
