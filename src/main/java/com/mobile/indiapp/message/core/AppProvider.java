/*
 * Keeps the host's MessageParams in one static field and hands its parts out through static
 * getters, so every part of the message subsystem reads the same settings. init must run before
 * the getters are used; until then they return null or false.
 */
package com.mobile.indiapp.message.core;

import android.content.Context;

import com.mobile.indiapp.message.MessageCenter;
import com.mobile.indiapp.message.bean.MessageParams;
import com.mobile.indiapp.message.manager.MessageManager;

/**
 * Static access to what the host handed the message subsystem in init.
 */
public class AppProvider {

    private static final AppProvider INSTANCE = new AppProvider();

    /**
     * Starts as an empty holder so getters called before init return defaults instead of failing
     * on a null params.
     */
    private static MessageParams params = new MessageParams();

    public static AppProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the host's parameters and starts the manager that posts the stored messages.
     */
    public void init(MessageParams messageParams) {
        params = messageParams;
        // Started after params is set, since the manager reads the context through getContext when
        // messages arrive.
        MessageManager.getInstance().start();
    }

    public static Context getContext() {
        return params.context;
    }

    public static Class<?> getRetryReceiverClass() {
        return params.serviceClass;
    }

    public static String getSenderId() {
        return params.senderID;
    }

    public static boolean isPullEnabled() {
        return params.pullSwitch;
    }

    public static IMessageSyncer getNetwork() {
        return params.network;
    }

    public static IMessageStatistics getStatistics() {
        return params.statService;
    }

    public static MessageCenter getDispatcher() {
        return params.waMessage;
    }
}
