/*
 * A message handler has a priority, processes models, and can be started and stopped.
 */
package com.mobile.indiapp.message.manager;

import com.mobile.indiapp.message.bean.MessageModel;

public interface MessageHandler {
    int getPriority();

    void process(MessageModel messageModel);

    void start();

    void stop();
}
