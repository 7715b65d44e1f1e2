/*
 * Follows pulled messages from the API server through storage, notifications, the splash screen
 * and the lock screen. The server is started once per class, and before each test binds to
 * NineAppsService are answered with that service's own binder. A message arrives in one of three
 * ways: fetched by the worker's ten-minute task, parsed from a JSON string by
 * PullMessageProcessor, or inserted straight into MessageDao through message. MessageManager,
 * SplashMessageManager or the screen-off broadcast then pick it up. Notifications are posted under
 * their message ids, which is how the tests find them.
 */
package com.mobile.indiapp.message;

import static app.android.gamestoreru.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.LockDialogActivity;
import app.android.gamestoreru.service.AlarmIntentService;
import app.android.gamestoreru.service.NineAppsService;
import app.android.gamestoreru.service.WorkerService;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.dao.MessageDao;
import com.mobile.indiapp.message.manager.MessageManager;
import com.mobile.indiapp.message.manager.MessageQueue;
import com.mobile.indiapp.message.manager.SplashMessageManager;
import com.mobile.indiapp.message.other.NotificationStore;
import com.mobile.indiapp.message.pull.PullMessageProcessor;
import com.mobile.indiapp.route.RouteUrls;
import com.mobile.indiapp.util2.TimeUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import stubserver.ApiServer;

/**
 * Pulled messages: fetched from the stand-in server's catalog, stored, posted, offered as splash
 * and lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFlowTest {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86 400 000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    /**
     * The log service that the message events go to answers its binding.
     */
    @Before
    public void bindLogService() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created through Robolectric so its real binder is handed to anything
        // binding by that component name.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NineAppsService.class),
                Robolectric.buildService(NineAppsService.class).create().get().onBind(null));
    }

    @Test
    public void tenMinuteAlarmStoresAndPostsTheCatalogMessages() {
        Application app = RuntimeEnvironment.getApplication();
        // The worker handles the ten-minute action by starting other services; the loop skips them
        // until the one aimed at AlarmIntentService.
        Robolectric.buildService(WorkerService.class, new Intent("nineapps.intent.action.TEN_MIN_TASK"))
                .create().startCommand(0, 1);
        Intent check = shadowOf(app).getNextStartedService();
        while (!AlarmIntentService.class.getName().equals(check.getComponent().getClassName())) {
            check = shadowOf(app).getNextStartedService();
        }
        assertEquals("ACTION_CHECK_MESSAGES", check.getAction());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Message 2 from the catalog is posted after a background fetch, so the test waits for its
        // notification.
        await(() -> shadowOf(manager).getNotification(2) != null);
        assertEquals("New gift codes", MessageDao.getInstance(app).find(1).getExtraValue("title"));
        Notification posted = shadowOf(manager).getNotification(2);
        assertEquals("Hero Arena season two", shadowOf(posted).getContentTitle());
        assertEquals("A new season (9gaming)", shadowOf(posted).getContentText());
        // Its picture was fetched from the server before the post.
        assertNotNull(posted.getLargeIcon());
    }

    @Test
    public void tapOnAMessageNotificationOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A type-5 message valid for one more day is stored directly, so checkMessages posts it
        // without any fetch.
        MessageDao.getInstance(app).insert(message(51, 5, System.currentTimeMillis() + DAY, "title", "Tap me", "", ""));
        MessageManager.getInstance().checkMessages();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the content intent and idling the main looper runs the tap handling.
        shadowOf(manager).getNotification(51).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Uri.parse(RouteUrls.MAIN_URL), shadowOf(app).getNextStartedActivity().getData());
        // After the tap, the notification is no longer kept in NotificationStore.
        assertNull(NotificationStore.getInstance().getNotifications().get(51));
    }

    @Test
    public void screenOffShowsTheLockMessageInItsStyleOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A type-13 message with lockStyle 13 is what screen-off is expected to show.
        MessageDao.getInstance(app).insert(message(61, 13, System.currentTimeMillis() + DAY, "lockStyle", "13", "", ""));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast's handling continues off the main thread, so after idling the looper the
        // test polls for up to five seconds for the started lock activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent lock = null;
        for (long giveUp = System.currentTimeMillis() + 5000; lock == null && System.currentTimeMillis() < giveUp; ) {
            Thread.sleep(10);
            lock = shadowOf(app).getNextStartedActivity();
        }

        // The lock activity is built from the intent that was actually started, so it reads the
        // same extras.
        LockDialogActivity activity = Robolectric.buildActivity(LockDialogActivity.class, lock).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.lock_screen_content);
        assertTrue(content.getChildAt(0).findViewById(R.id.message_image) instanceof ImageView);
        // The lock message is taken off the queue once shown, which keeps it from showing twice.
        assertNull(MessageQueue.getInstance().getLockMessage());
    }

    @Test
    public void splashIsOfferedInsideItsWindowOnce() {
        // Windows are built around the current hour. At 14, for example, message 31 gets 15:00 to
        // 16:00 and message 32 gets 14:00 to 15:00.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        MessageDao dao = MessageDao.getInstance(RuntimeEnvironment.getApplication());
        dao.insert(message(31, 4, System.currentTimeMillis() + DAY, "splashStyle", "4",
                hour(hour + 1), hour(hour + 2)));
        dao.insert(message(32, 4, System.currentTimeMillis() + DAY, "splashStyle", "4",
                hour(hour), hour(hour + 1)));

        // Only 32's window holds the current hour, so it is the one offered.
        assertEquals(32, SplashMessageManager.getInstance().getMessage().getId());
        // Shown today, with a frequency of one day.
        assertNull(SplashMessageManager.getInstance().getMessage());
    }

    @Test
    public void splashFrequencyCountsDaysAcrossTheYearsEnd() {
        Calendar lastDay = Calendar.getInstance();
        lastDay.set(2025, Calendar.DECEMBER, 31, 12, 0);
        // Noon on a year's last day and noon a day later are one day apart although the later time
        // falls in a new year. The second check passes the later time first and still expects 1.
        assertEquals(1, TimeUtils.getDayDifference(lastDay.getTimeInMillis(), lastDay.getTimeInMillis() + DAY));
        lastDay.set(2024, Calendar.DECEMBER, 31, 12, 0);
        assertEquals(1, TimeUtils.getDayDifference(lastDay.getTimeInMillis() + DAY, lastDay.getTimeInMillis()));
    }

    @Test
    public void invalidExpiredAndDuplicateMessagesAreDropped() {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + DAY;
        // Six entries: a zero id, an end time a day gone, an unknown type 99, a valid 43, a second
        // 43, and a valid 44. Only the first 43 and the 44 should remain.
        String response = "[" + json(0, 4, end, "zero id") + "," + json(41, 4, System.currentTimeMillis() - DAY, "expired")
                + "," + json(42, 99, end, "unknown type") + "," + json(43, 4, end, "kept")
                + "," + json(43, 4, end, "same again") + "," + json(44, 5, end, "last") + "]";
        new PullMessageProcessor(app, response).process();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).getNotification(44) != null);
        MessageDao dao = MessageDao.getInstance(app);
        // Two messages are stored, the first copy of 43 is the one kept, and exactly two
        // notifications are posted.
        assertEquals(2, dao.getMessages().size());
        assertEquals("kept", dao.find(43).getExtraValue("title"));
        assertEquals(2, shadowOf(manager).size());
    }

    /**
     * Formats an hour as HH:00, wrapping past midnight: hour(24) gives 00:00 and hour(25) gives
     * 01:00.
     */
    private static String hour(int hour) {
        return String.format("%02d:00", hour % 24);
    }

    /**
     * Builds one message in the server's JSON shape with a fixed updateTime. The title is inserted
     * without escaping, so titles must not contain double quotes.
     */
    private static String json(int id, int type, long endTime, String title) {
        return "{\"id\":" + id + ",\"type\":" + type + ",\"endTime\":" + endTime + ",\"updateTime\":5,"
                + "\"extraData\":{\"title\":\"" + title + "\",\"summary\":\"(9gaming)\"}}";
    }

    /**
     * Builds a stored message with a frequency of one day. The single extra key is set both as a
     * JSON string and as a map, so either form gives the same value.
     */
    static MessageModel message(int id, int type, long endTime, String key, String value, String startHour, String endHour) {
        MessageModel model = new MessageModel();
        model.setId(id);
        model.setType(type);
        model.setEndTime(endTime);
        model.setFrequency(1);
        model.setStartHour(startHour);
        model.setEndHour(endHour);
        Map<String, String> extra = new HashMap<>();
        extra.put(key, value);
        model.setExtraData("{\"" + key + "\":\"" + value + "\"}");
        model.setExtraMap(extra);
        return model;
    }
}
