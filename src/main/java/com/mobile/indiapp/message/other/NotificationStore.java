/*
 * Holds the one SparseArray of posted message notifications, keyed by notification id.
 * MessageManager puts a model when posting and removes it on a tap.
 */
package com.mobile.indiapp.message.other;

import android.util.SparseArray;

import com.mobile.indiapp.message.bean.MessageModel;

/**
 * The message notifications on show, by notification id.
 */
public class NotificationStore {

    private static final NotificationStore INSTANCE = new NotificationStore();

    private final SparseArray<MessageModel> notifications = new SparseArray<>();

    public static NotificationStore getInstance() {
        return INSTANCE;
    }

    /**
     * The live array, not a copy.
     */
    public SparseArray<MessageModel> getNotifications() {
        return notifications;
    }
}
