/*
 * Keeps pulled messages in one SQLite table and turns rows back into MessageModel objects, newest
 * first. Each row also carries three times, splash show, notification post and lock-screen show,
 * where 0 means not yet; the managers select on these columns and set them through the record
 * methods as they show a message. One shared helper per application context serves every caller.
 */
package com.mobile.indiapp.message.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.parse.MessageParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The stored messages (SQLite), with when each was shown as splash, posted as a notification
 * and shown on the lock screen.
 */
public class MessageDao extends SQLiteOpenHelper {

    private static final String TABLE = "messages";

    private static MessageDao instance;

    private final Context appContext;

    private MessageDao(Context context) {
        super(context, "messages.db", null, 1);
        appContext = context;
    }

    /**
     * Synchronized so concurrent first calls build one helper; the application context is kept
     * rather than the caller's, e.g. an activity.
     */
    public static synchronized MessageDao getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new MessageDao(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The three time columns default to 0, which getUnnotified and getNotShownOnLock read as
        // never done.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, type INTEGER, start_time INTEGER,"
                + " end_time INTEGER, update_time INTEGER, start_hour TEXT, end_hour TEXT, frequency INTEGER,"
                + " position INTEGER, channel INTEGER, extra_data TEXT, splash_show_time INTEGER DEFAULT 0,"
                + " notify_time INTEGER DEFAULT 0, lock_show_time INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the message, replacing an older one with its id; 1 when stored, else 0.
     */
    public int insert(MessageModel model) {
        ContentValues values = new ContentValues();
        values.put("id", model.getId());
        values.put("type", model.getType());
        values.put("start_time", model.getStartTime());
        values.put("end_time", model.getEndTime());
        values.put("update_time", model.getUpdateTime());
        values.put("start_hour", model.getStartHour());
        values.put("end_hour", model.getEndHour());
        values.put("frequency", model.getFrequency());
        values.put("position", model.getPosition());
        values.put("channel", model.getChannel());
        values.put("extra_data", model.getExtraData());
        // REPLACE deletes the old row with the same id and inserts anew, so its splash, notify and
        // lock times go back to 0 and the message can be shown again.
        long row = getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // id is INTEGER PRIMARY KEY, so the returned row id is the message id itself: -1 on
        // failure, but also 0 or below for a stored message whose id isn't positive.
        return row > 0 ? 1 : 0;
    }

    public MessageModel find(int id) {
        List<MessageModel> list = query("id = ?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Every stored message, the newest first.
     */
    public List<MessageModel> getMessages() {
        return query(null);
    }

    public List<MessageModel> getUnnotified() {
        return query("notify_time = 0");
    }

    public List<MessageModel> getNotShownOnLock() {
        // Only rows never returned by MessageQueue.getLockMessage, which sets lock_show_time.
        return query("lock_show_time = 0");
    }

    /**
     * Records a splash show; the number of messages updated.
     */
    public int recordShow(int messageId, long time) {
        return record("splash_show_time", messageId, time);
    }

    public int recordNotify(int messageId, long time) {
        return record("notify_time", messageId, time);
    }

    public int recordLockShow(int messageId, long time) {
        return record("lock_show_time", messageId, time);
    }

    /**
     * Sets one time column of the row with that id; returns 0 when no row has it, 1 otherwise.
     */
    private int record(String column, int messageId, long time) {
        ContentValues values = new ContentValues();
        values.put(column, time);
        return getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(messageId)});
    }

    private List<MessageModel> query(String selection, String... args) {
        List<MessageModel> list = new ArrayList<>();
        // An empty args array is sent as null, since a selection without placeholders takes no
        // arguments. Order is larger update_time first, then larger id, e.g. rows (update 5, id
        // 2), (5, 3), (9, 1) come back as ids 1, 3, 2.
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args.length == 0 ? null : args,
                null, null, "update_time DESC, id DESC");
        try {
            while (cursor.moveToNext()) {
                MessageModel model = new MessageModel();
                model.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                model.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                model.setStartTime(cursor.getLong(cursor.getColumnIndexOrThrow("start_time")));
                model.setEndTime(cursor.getLong(cursor.getColumnIndexOrThrow("end_time")));
                model.setUpdateTime(cursor.getLong(cursor.getColumnIndexOrThrow("update_time")));
                model.setStartHour(cursor.getString(cursor.getColumnIndexOrThrow("start_hour")));
                model.setEndHour(cursor.getString(cursor.getColumnIndexOrThrow("end_hour")));
                model.setFrequency(cursor.getInt(cursor.getColumnIndexOrThrow("frequency")));
                model.setPosition(cursor.getInt(cursor.getColumnIndexOrThrow("position")));
                model.setChannel(cursor.getInt(cursor.getColumnIndexOrThrow("channel")));
                // notify_time and lock_show_time are only used in selections and aren't loaded
                // into the model.
                model.setSplashShowTime(cursor.getLong(cursor.getColumnIndexOrThrow("splash_show_time")));
                String extra = cursor.getString(cursor.getColumnIndexOrThrow("extra_data"));
                // A row without extra_data leaves extraData and extraMap null, so every
                // getExtraValue returns null.
                if (extra != null) {
                    model.setExtraData(extra);
                    model.setExtraMap(MessageParser.parseExtraMap(new JSONObject(extra)));
                }
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list;
    }
}
