/*
 * Posts one notification on a fixed low-importance channel; a tap starts the target activity and
 * removes the notification.
 */
package app.android.gamestoreru.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * A notification that opens the given screen of the app when tapped.
 */
public class NotificationHelper {

    private static final String CHANNEL = "app";

    public static void showNotification(Context context, String title, int iconRes, Class<? extends Activity> target) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 (API 26) on. Creating the channel again on later
        // calls is allowed, and the title is used as its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_LOW));
        }
        // NEW_TASK lets a non-activity context, such as a service, start the activity.
        Intent intent = new Intent(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is always CHANNEL.hashCode(), so each new notification replaces the one before
        // it.
        manager.notify(CHANNEL.hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }
}
