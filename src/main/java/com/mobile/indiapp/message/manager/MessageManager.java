/*
 * Registers with MessageNotifier when started and, on each new message, posts as notifications the
 * stored messages that are valid, started and never posted. Each post is recorded in MessageDao
 * and kept in NotificationStore by message id; the click intent carries the whole model, which
 * handleIntent reads back to count the tap and open the main screen.
 */
package com.mobile.indiapp.message.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.mobile.indiapp.message.MessageCenter;
import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.bean.MessageWrapper;
import com.mobile.indiapp.message.core.AppProvider;
import com.mobile.indiapp.message.dao.MessageDao;
import com.mobile.indiapp.message.other.BitmapDecoder;
import com.mobile.indiapp.message.other.NotificationStore;
import com.mobile.indiapp.message.parse.ImageCache;
import com.mobile.indiapp.message.parse.MessageUtils;
import com.mobile.indiapp.message.process.MessageNotifier;
import com.mobile.indiapp.route.Router;
import com.mobile.indiapp.route.RouteUrls;

/**
 * Posts the stored messages as notifications once they are due, and routes a tap on one.
 */
public class MessageManager implements MessageNotifier.Listener {

    public static final String ACTION_CLICK = "ACTION_MESSAGE_CLICK_NOTIFICATION_NEW";
    private static final String CHANNEL = "messages";

    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        MessageNotifier.getInstance().add(this);
    }

    @Override
    public void onNewMessage(MessageModel message) {
        // Ignores the given message and rescans the table, which also posts any message whose
        // start time has passed since the last check.
        checkMessages();
    }

    /**
     * Posts every valid message whose start has come and that wasn't posted yet.
     */
    public synchronized void checkMessages() {
        Context context = AppProvider.getContext();
        MessageDao dao = MessageDao.getInstance(context);
        long now = System.currentTimeMillis();
        // Synchronized so two overlapping checks can't both read a message as unposted and post it
        // twice.
        for (MessageModel model : dao.getUnnotified()) {
            // A message not yet started stays unposted and is picked up by a later check; one that
            // isn't valid is skipped and stays unposted.
            if (MessageUtils.isValid(model) && model.getStartTime() <= now) {
                postNotification(context, model);
                // Recorded after posting, so a post that throws leaves the message for the next
                // check.
                dao.recordNotify(model.getId(), now);
            }
        }
    }

    private void postNotification(Context context, MessageModel model) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 every notification needs a channel; it is made on each post, named after
            // the app.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = model.getId();
        Intent click = new Intent(ACTION_CLICK).setPackage(context.getPackageName())
                .putExtra(MessageModel.class.getName(), model);
        Intent delete = new Intent("ACTION_DELETE_NOTIFICATION_NEW").setPackage(context.getPackageName())
                .putExtra("notificationId", id);
        // Request codes id and -id keep each message's click and delete PendingIntents apart from
        // other messages', and FLAG_UPDATE_CURRENT refreshes the extras of a matching one; e.g.
        // message 7 uses 7 and -7.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(model.getExtraValue("title"))
                .setContentText(model.getExtraValue("summary"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, click, PendingIntent.FLAG_UPDATE_CURRENT))
                .setDeleteIntent(PendingIntent.getBroadcast(context, -id, delete, PendingIntent.FLAG_UPDATE_CURRENT));
        String icon = model.getExtraValue("pictureUrl");
        // Only a picture ImageCache already holds is used; nothing is downloaded while posting.
        if (!TextUtils.isEmpty(icon) && ImageCache.isCached(icon)) {
            Bitmap bitmap = BitmapDecoder.loadBitmap(ImageCache.getFile(icon).getPath(), false, 0, 0);
            builder.setLargeIcon(bitmap);
        }
        // The message id doubles as the notification id, so a message with the same id replaces
        // the one on show.
        manager.notify(id, builder.build());
        NotificationStore.getInstance().getNotifications().put(id, model);
    }

    public boolean isMessageAction(String action) {
        return ACTION_CLICK.equals(action);
    }

    /**
     * A tap on a message notification: counted, then the app's main screen opens.
     */
    public void handleIntent(Intent intent) {
        MessageModel model = intent.getParcelableExtra(MessageModel.class.getName());
        if (model == null) {
            return;
        }
        NotificationStore.getInstance().getNotifications().remove(model.getId());
        // The tap is counted before the main screen opens; the model is the parcel copy read from
        // the intent.
        MessageCenter.getInstance().dispatch(MessageWrapper.get("message_click", model));
        Router.open(AppProvider.getContext(), RouteUrls.MAIN_URL);
    }
}
