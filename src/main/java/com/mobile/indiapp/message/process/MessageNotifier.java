/*
 * Broadcasts each new message to every listener registered with the one shared INSTANCE, using the
 * items list inherited from ObserverList.
 */
package com.mobile.indiapp.message.process;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.other.ObserverList;

import java.util.ArrayList;

/**
 * Tells its listeners of each newly stored message.
 */
public class MessageNotifier extends ObserverList<MessageNotifier.Listener> {

    public interface Listener {
        void onNewMessage(MessageModel message);
    }

    private static final MessageNotifier INSTANCE = new MessageNotifier();

    public static MessageNotifier getInstance() {
        return INSTANCE;
    }

    public void dispatch(MessageModel message) {
        ArrayList<Listener> listeners;
        // The listeners are copied under the list's lock and called outside it, so a listener may
        // register or unregister during a dispatch without breaking the loop; every call runs on
        // the dispatching thread.
        synchronized (items) {
            listeners = new ArrayList<>(items);
        }
        for (Listener listener : listeners) {
            listener.onNewMessage(message);
        }
    }
}
