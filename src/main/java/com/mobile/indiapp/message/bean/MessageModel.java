/*
 * Holds one pulled message and carries it between components as a Parcelable, e.g. inside the
 * click intent of a notification. MessageDao builds it from a table row and parses extraData into
 * extraMap; readers then take single extra strings through getExtraValue, which yields null when
 * either is absent. The fields map one to one onto the columns of the messages table, besides
 * extraMap, which has no column.
 */
package com.mobile.indiapp.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A pulled message: its show window, its frequency and the strings of its extraData (title,
 * summary, pictureUrl, bigPicUrl, lockStyle, splashStyle).
 */
public class MessageModel implements Parcelable {

    /**
     * The known message types; MessageUtils.isTypeKnown reads every field, so only int constants
     * belong here.
     */
    public static final class Type {
        public static final int IMAGE = 4;
        public static final int VIDEO = 5;
        public static final int CARD = 6;
        public static final int BANNER = 13;
    }

    /**
     * Also the notification id and the primary key of the stored row, so two messages with the
     * same id replace each other.
     */
    private int id;
    /**
     * Passed to StyleSelector.BaseStyleSelector.createForType by MessageQueue; a type it returns
     * null for never reaches the lock screen.
     */
    private int type;
    private long startTime;
    private long endTime;
    private long updateTime;
    private String startHour;
    private String endHour;
    private int frequency;
    private int position;
    private int channel;
    /**
     * Read from splash_show_time, which MessageDao.recordShow sets; insert never writes it, so it
     * stays 0 until a show is recorded.
     */
    private long splashShowTime;
    private String extraData;
    /**
     * Parsed from extraData by MessageDao; null when the row has no extra_data.
     */
    private Map<String, String> extraMap;

    public MessageModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must go at the
     * same place in both, or every later field is read from the wrong bytes.
     */
    protected MessageModel(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        updateTime = in.readLong();
        startHour = in.readString();
        endHour = in.readString();
        frequency = in.readInt();
        position = in.readInt();
        channel = in.readInt();
        splashShowTime = in.readLong();
        extraData = in.readString();
        // The String class loader is enough since keys and values are strings; a null map written
        // by writeMap comes back as null.
        extraMap = in.readHashMap(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(updateTime);
        dest.writeString(startHour);
        dest.writeString(endHour);
        dest.writeInt(frequency);
        dest.writeInt(position);
        dest.writeInt(channel);
        dest.writeLong(splashShowTime);
        dest.writeString(extraData);
        dest.writeMap(extraMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by getParcelableExtra when MessageManager.handleIntent reads the tapped message back.
     */
    public static final Creator<MessageModel> CREATOR = new Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel in) {
            return new MessageModel(in);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getStartHour() {
        return startHour;
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    public String getEndHour() {
        return endHour;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public long getSplashShowTime() {
        return splashShowTime;
    }

    public void setSplashShowTime(long splashShowTime) {
        this.splashShowTime = splashShowTime;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setExtraMap(Map<String, String> extraMap) {
        // Copies the map so later changes to the caller's map don't reach this model.
        this.extraMap = extraMap == null ? null : new HashMap<>(extraMap);
    }

    public String getExtraValue(String key) {
        return extraMap == null ? null : extraMap.get(key);
    }

    /**
     * Only id, type and updateTime, which is what MessageCenter's log prints for a message.
     */
    @Override
    public String toString() {
        return "MessageModel{id=" + id + ", type=" + type + ", updateTime=" + updateTime + "}";
    }
}
