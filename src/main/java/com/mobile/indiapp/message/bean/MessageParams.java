/*
 * Carries what the host passes to AppProvider.init; AppProvider reads the fields back through
 * static getters, so a field left unset reads as null or false.
 */
package com.mobile.indiapp.message.bean;

import android.content.Context;

import com.mobile.indiapp.ipc.AppPreferences;
import com.mobile.indiapp.message.MessageCenter;
import com.mobile.indiapp.message.core.IMessageStatistics;
import com.mobile.indiapp.message.core.IMessageSyncer;

/**
 * What the host hands the message subsystem (AppProvider.init).
 */
public class MessageParams {
    public AppPreferences preference;
    public IMessageStatistics statService;
    public IMessageSyncer network;
    public MessageCenter waMessage;
    /**
     * Target class of the register and upload-token intents GcmHelper sends.
     */
    public Class<?> serviceClass;
    public String senderID;
    public boolean gcmSwitch;
    public boolean pullSwitch;
    public Context context;
}
