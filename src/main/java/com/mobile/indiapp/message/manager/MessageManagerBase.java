/*
 * Scans the stored messages newest first and returns the first that passes checkValid and whose
 * checkShowTime says 1; subclasses decide the timing and record the show inside checkShowTime. The
 * lifecycle methods do nothing here.
 */
package com.mobile.indiapp.message.manager;

import android.content.Context;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.core.AppProvider;
import com.mobile.indiapp.message.dao.MessageDao;
import com.mobile.indiapp.message.parse.MessageUtils;

/**
 * Picks, from the stored messages, the first that the subclass finds valid and due to show.
 */
public abstract class MessageManagerBase implements MessageHandler {

    /**
     * Set by getMessage before any checkShowTime call, so subclasses can use it there.
     */
    protected Context context;

    /**
     * 0 when the message can't be shown at all, else 1.
     */
    protected synchronized int checkValid(MessageModel model) {
        return MessageUtils.isValid(model) ? 1 : 0;
    }

    /**
     * 0 not now, 1 show it now (the show is recorded), 2 expired.
     */
    public abstract int checkShowTime(MessageModel model);

    /**
     * The message to show now, or null.
     */
    public MessageModel getMessage() {
        context = AppProvider.getContext();
        for (MessageModel model : MessageDao.getInstance(context).getMessages()) {
            // checkValid runs first, so checkShowTime, which records a show, runs only for valid
            // messages, and for none after the first match.
            if (checkValid(model) != 0 && checkShowTime(model) == 1) {
                return model;
            }
        }
        return null;
    }

    @Override
    public void process(MessageModel messageModel) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
