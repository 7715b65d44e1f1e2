/*
 * Turns a server response into stored messages. process() queues a job on one executor that every
 * processor shares; the job builds the subclass's parser through its no-argument constructor,
 * parses the response and passes the list to onParseMessages. The subclass calls isDuplicate to
 * skip messages already stored and afterInsert to prefetch pictures once a message is stored.
 */
package com.mobile.indiapp.message.process;

import android.content.Context;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.dao.MessageDao;
import com.mobile.indiapp.message.other.ThreadPools;
import com.mobile.indiapp.message.parse.ImageCache;

import java.util.List;

/**
 * Parses a response off the main thread, one at a time, and hands the messages to the subclass.
 */
public abstract class MessageProcessor {

    /**
     * Static, so every processor instance queues its work on this same executor.
     */
    private static final ThreadPools.SerialExecutor EXECUTOR = new ThreadPools.SerialExecutor();

    protected final Context context;
    protected final String response;

    public MessageProcessor(Context context, String response) {
        this.context = context;
        this.response = response;
    }

    public void process() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from creating the parser, from parsing or from the subclass's
                    // handling is printed and dropped, and that response is not processed again.
                    onParseMessages(getParserClass().newInstance().parse(response));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected abstract void onParseMessages(List<MessageModel> messages);

    protected abstract Class<? extends Parser<List<MessageModel>>> getParserClass();

    /**
     * True when this message, or a newer version of it, is already stored.
     */
    protected boolean isDuplicate(MessageModel message) {
        MessageModel stored = MessageDao.getInstance(context).find(message.getId());
        // Equal update times count as duplicates: a message stored with time 100 rejects an
        // incoming copy with 100 and accepts one with 101. An id not yet stored is never a
        // duplicate.
        return stored != null && stored.getUpdateTime() >= message.getUpdateTime();
    }

    /**
     * Fetches the message's pictures, on this background thread and before its listeners hear of
     * it, so that its splash, lock screen and notification show them; a picture that can't be had
     * is left out.
     */
    protected void afterInsert(MessageModel message) {
        // run() is called on the Runnable that fetch returns, so the fetch runs on the calling
        // thread and this line finishes before the second picture is tried.
        ImageCache.getInstance().fetch(message.getExtraValue("bigPicUrl")).run();
        ImageCache.getInstance().fetch(message.getExtraValue("pictureUrl")).run();
    }
}
