/*
 * Handles notification broadcasts by action. The delete action drops the notification's entry from
 * NotificationStore, and the install-click and refresh-download-click actions both open
 * MainActivity. Any action that MessageManager recognises is passed to it whole. Actions matching
 * none of these are ignored, and any exception, including a null action, is printed and swallowed.
 */
package app.android.gamestoreru.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.android.gamestoreru.ui.activity.MainActivity;

import com.mobile.indiapp.message.manager.MessageManager;
import com.mobile.indiapp.message.other.NotificationStore;

/***
 * @desc 通知栏点击事件接收者
 *
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationStore store = NotificationStore.getInstance();
        String action = intent.getAction();
        try {
            if (action.equals("ACTION_DELETE_NOTIFICATION_NEW")) {

                // getIntExtra returns 0 when the extra is absent, so an id of 0 is treated as
                // missing and nothing is removed.
                int notificationId = intent.getIntExtra(
                        "notificationId", 0);
                if (notificationId != 0) {
                    store.getNotifications().remove(notificationId);
                }

            } else if (action.equals("ACTION_INSTALL_CLICK_NOTIFICATION_NEW")) {
                MainActivity.start(context);
            } else if (action.equals("ACTION_REFRESHDOWNLOAD_CLICK_NOTIFICATION_NEW")) {
                MainActivity.start(context);
            } else if (MessageManager.getInstance().isMessageAction(action)) {
                MessageManager.getInstance().handleIntent(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
