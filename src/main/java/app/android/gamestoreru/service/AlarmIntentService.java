/*
 * Runs alarm-triggered message jobs on the IntentService worker thread, one Intent at a time. One
 * action has MessageManager check the stored messages; the other preloads the pictures of valid
 * stored messages into ImageCache.
 */
package app.android.gamestoreru.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.dao.MessageDao;
import com.mobile.indiapp.message.manager.MessageManager;
import com.mobile.indiapp.message.parse.ImageCache;
import com.mobile.indiapp.message.parse.MessageUtils;

/**
 * The alarm work on the stored messages: every ten minutes the due ones are posted, every hour
 * their pictures are fetched.
 */
public class AlarmIntentService extends IntentService {

    public AlarmIntentService() {
        super("AlarmIntentService");
    }

    public static void startWithAction(Context context, String action) {
        // The action must be one of the two strings checked in onHandleIntent. Any other action
        // does no work, but the intent is still completed.
        context.startService(new Intent(context, AlarmIntentService.class).setAction(action));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if ("ACTION_CHECK_MESSAGES".equals(intent.getAction())) {
            MessageManager.getInstance().checkMessages();
        } else if ("ACTION_PRELOAD_MESSAGES".equals(intent.getAction())) {
            for (MessageModel model : MessageDao.getInstance(this).getMessages()) {
                // Invalid messages are skipped. For each valid one, both the big picture and the
                // normal picture are preloaded.
                if (MessageUtils.isValid(model)) {
                    ImageCache.getInstance().preload(model.getExtraValue("bigPicUrl"));
                    ImageCache.getInstance().preload(model.getExtraValue("pictureUrl"));
                }
            }
        }
        // Releases the wake lock if a WakefulBroadcastReceiver started this intent. Intents from
        // startWithAction carry no wake lock, and then the call does nothing.
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
