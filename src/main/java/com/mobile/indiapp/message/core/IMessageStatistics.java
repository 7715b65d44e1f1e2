/*
 * The host implements it and hands it in as MessageParams.statService.
 */
package com.mobile.indiapp.message.core;

import com.mobile.indiapp.message.bean.MessageModel;

/**
 * Counts a message that was stored.
 */
public interface IMessageStatistics {
    void stat(MessageModel model);
}
