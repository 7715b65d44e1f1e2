/*
 * Listens for the screen turning off and, one second later, shows the queued lock-screen message
 * if there is one. onReceive only reschedules lockTask on BackgroundThread. The task then asks
 * MessageQueue for the lock message, dispatches a message_launch_lock event and starts
 * LockDialogActivity.
 */
package app.android.gamestoreru.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.android.gamestoreru.App;
import app.android.gamestoreru.base.LockDialogActivity;

import com.mobile.indiapp.message.MessageCenter;
import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.bean.MessageWrapper;
import com.mobile.indiapp.message.log.MessageLogger;
import com.mobile.indiapp.message.manager.MessageQueue;
import com.mobile.indiapp.util.BackgroundThread;

public class ScreenOffReceiver extends BroadcastReceiver {

    /**
     * Each call creates and registers a new instance with the application context.
     */
    public static void registerScreenOffReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        ScreenOffReceiver receiver = new ScreenOffReceiver();
        App.getAppContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                resetLockTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetLockTimer() {
        // Removing the pending task before posting means screen-off events less than a second
        // apart collapse into a single run of lockTask.
        BackgroundThread.removeCallbacks(lockTask);
        BackgroundThread.postDelayed(lockTask, 1000L);
    }

    private Runnable lockTask = new Runnable() {

        @Override
        public void run() {
            MessageModel message = MessageQueue.getInstance().getLockMessage();
            MessageLogger.log("ScreenOffReceiver.onReceive [message:%s]", message);
            // A null message means nothing is queued, so neither the event nor the dialog is
            // produced.
            if (message != null) {
                MessageCenter.getInstance().dispatch(MessageWrapper.get("message_launch_lock", message));
                LockDialogActivity.start(App.getAppContext(), message);
            }

        }
    };
}
