/*
 * Builds immutable tracking events for MessageCenter.dispatch; each factory fills the parts it
 * doesn't take with null or 0. A code of 0 counts as no code, since dispatch then sends no extra
 * value for it.
 */
package com.mobile.indiapp.message.bean;

/**
 * A tracking event of the message flow (pull, receive, insert, launch...), with the message, a
 * result code and a detail where the event has them.
 */
public class MessageWrapper {

    public final String event;
    public final MessageModel model;
    public final int code;
    public final String detail;

    private MessageWrapper(String event, MessageModel model, int code, String detail) {
        this.event = event;
        this.model = model;
        this.code = code;
        this.detail = detail;
    }

    public static MessageWrapper get(String event) {
        return new MessageWrapper(event, null, 0, null);
    }

    public static MessageWrapper get(String event, String detail) {
        return new MessageWrapper(event, null, 0, detail);
    }

    public static MessageWrapper get(String event, MessageModel model) {
        return new MessageWrapper(event, model, 0, null);
    }

    /**
     * A code of 0 here gives the same event as get(event, model).
     */
    public static MessageWrapper get(String event, MessageModel model, int code) {
        return new MessageWrapper(event, model, code, null);
    }

    /**
     * For a failure with no message: the detail, not the code, becomes the extra value in dispatch
     * unless the detail is null.
     */
    public static MessageWrapper get(String event, int code, String detail) {
        return new MessageWrapper(event, null, code, detail);
    }

    /**
     * A rejection of a splash message; the code tells the reason (301 window, 302 hours...).
     */
    public static MessageWrapper get(MessageModel model, int code) {
        return new MessageWrapper("message_splash_reject", model, code, null);
    }
}
