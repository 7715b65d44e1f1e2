/*
 * Background service that starts the message system, keeps two repeating alarm tasks running and
 * reacts to the actions those alarms and other callers send. initMessaging gives AppProvider a
 * MessageParams bundle that names this class as the service. onCreate schedules the ten-minute and
 * one-hour tasks from timestamps saved in AppPreferences, then pulls messages and tries to run in
 * the foreground. Each alarm arrives in onStartCommand, which saves a new timestamp, sets the next
 * alarm and starts the matching work, so the chain repeats. onDestroy and START_STICKY both bring
 * the service back after it stops.
 */
package app.android.gamestoreru.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import app.android.gamestoreru.App;
import app.android.gamestoreru.common.config.ConfigKeys;
import app.android.gamestoreru.request.StatMessageImpl;

import com.mobile.indiapp.ipc.AppPreferences;
import com.mobile.indiapp.ipc.IpcBinder;
import com.mobile.indiapp.message.core.AppProvider;
import com.mobile.indiapp.message.MessageCenter;
import com.mobile.indiapp.message.bean.MessageParams;
import com.mobile.indiapp.message.gcm.GCMRegistrationIntentService;
import com.mobile.indiapp.message.gcm.GcmHelper;
import com.mobile.indiapp.message.log.MessageLogger;
import com.mobile.indiapp.message.other.MessageSyncer;
import com.mobile.indiapp.message.pull.PullMessageService;
import com.mobile.indiapp.util2.Logger;

public class WorkerService extends Service {

    public static final String TAG = WorkerService.class.getSimpleName();

    /**
     * The same binder is returned from onBind to every client.
     */
    private final IpcBinder binder = new IpcBinder();
    private AlarmManager alarmManager = (AlarmManager) App.getAppContext().getSystemService(Context
            .ALARM_SERVICE);

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT: the action is part of PendingIntent matching, so
     * each action gets its own PendingIntent and re-arming an action replaces its earlier alarm
     * instead of adding a second one.
     */
    public static PendingIntent createPendingIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setClass(context, WorkerService.class);
        return PendingIntent.getService(context, 0, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
    }

    public static void initMessaging() {

        // Collects the preference store, stats, network and message-center implementations plus
        // the GCM and pull switches, all consumed by AppProvider.init.
        MessageParams params = new MessageParams();
        params.preference = AppPreferences.getInstance();
        params.statService = new StatMessageImpl();
        params.network = new MessageSyncer();
        params.waMessage = new MessageCenter();

        params.serviceClass = WorkerService.class;

        // Needed by gcm
        params.senderID = getSenderId();
        params.gcmSwitch = true;

        // Needed by pull
        params.pullSwitch = true;
        params.context = App.getAppContext();
        AppProvider.getInstance().init(params);

    }

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * The intent carries no action, so onStartCommand only logs it; its effect is to create the
     * service if it is not running and deliver any extras.
     */
    public static void start(Context context, Bundle args) {
        Intent serviceIntent = new Intent(context, WorkerService.class);

        if (args != null) {
            serviceIntent.putExtras(args);
        }

        context.startService(serviceIntent);
    }

    private void scheduleTask(String action, long delay) {
        // The timestamp stored under the action name is what scheduleRecurringTasks later reads to
        // work out how much of the interval has already passed.
        AppPreferences.getInstance().putLong(action, System.currentTimeMillis());
        PendingIntent pending = createPendingIntent(this, action);
        // RTC_WAKEUP fires at a wall-clock time and wakes the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pending);
    }

    /**
     * Get the GCM SENDER ID.
     */
    public static String getSenderId() {

        // Sender ids are stored as one comma-separated string and only the first is used, for
        // example "111,222" gives "111"; a missing value or an empty first entry, as in ",222",
        // falls through to the fixed default.
        String senderIds = AppPreferences.getInstance().getString(ConfigKeys.gcmSenderIdsKey, null);

        if (!TextUtils.isEmpty(senderIds)) {
            String[] idArray = senderIds.split(",");
            if (idArray != null && idArray.length > 0 && !TextUtils.isEmpty(idArray[0])) {
                Logger.debugWithTag(TAG, "SenderId " + idArray[0]);
                return idArray[0];
            }
        }

        return "YOUR_GCM_SENDER_ID";

    }

    public static void scheduleRetry(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context
                .ALARM_SERVICE);
        Intent intent = new Intent("nineapps.intent.action.PULL_RETRY_TASK");
        intent.setClass(AppProvider.getContext(), AppProvider.getRetryReceiverClass());
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
        // 300000 ms is five minutes; the alarm delivers the PULL_RETRY_TASK action, which
        // onStartCommand answers with another pull.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300000L,
                pendingIntent);
    }

    private void registerGcm() {
        Context context = getApplicationContext();
        GcmHelper.register(context);
    }

    private void uploadGcmToken() {
        Context context = getApplicationContext();
        String token = GcmHelper.getToken(context);
        boolean tokenUploaded = GcmHelper.isTokenUploaded(context);
        // Skips the upload when there is no token yet or it has already been sent.
        if (!TextUtils.isEmpty(token) && !tokenUploaded) {
            // Upload the token to server.
            GCMRegistrationIntentService.startRegistration(token);
        }
    }

    private void scheduleRecurringTasks() {

        long now = System.currentTimeMillis();
        long lastUpdatedOfHour = AppPreferences.getInstance().getLong(
                "nineapps.intent.action.ONE_HOUR_TASK", 0);
        // A stored time of 0 or less means the task never ran and counts as no time elapsed, so
        // the full hour is waited.
        long offsetWithHour = lastUpdatedOfHour <= 0 ? 0 : now - lastUpdatedOfHour;

        PendingIntent pendingIntent = createPendingIntent(getApplication(),
                "nineapps.intent.action.ONE_HOUR_TASK");
        // Example: a last run 20 minutes ago gives an offset of 1,200,000, so the alarm is set
        // 2,400,000 ms (40 minutes) ahead; at an hour or more the intent is sent at once, and
        // onStartCommand then records the time and re-arms.
        if (offsetWithHour < 3600000L) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, now +
                    3600000L - offsetWithHour, pendingIntent);
        } else {
            try {
                // If the send is cancelled the exception is printed and no alarm is armed for this
                // task here.
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }

        long lastUpdatedOfTenMin = AppPreferences.getInstance().getLong(
                "nineapps.intent.action.TEN_MIN_TASK", 0);
        // Same rule with a ten-minute interval of 600,000 ms.
        long offsetWithTen = lastUpdatedOfTenMin <= 0 ? 0 : now - lastUpdatedOfTenMin;

        PendingIntent pendingIntentTask = createPendingIntent(this,
                "nineapps.intent.action.TEN_MIN_TASK");

        if (offsetWithTen < 600000L) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 600000L
                    - offsetWithTen, pendingIntentTask);
        } else {
            try {
                pendingIntentTask.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }

        // Messages are pulled and the GCM refresh scheduled on every creation, whatever state the
        // alarms are in.
        PullMessageService.getInstance().pull();
        GcmHelper.scheduleRefresh(this);
    }

    private void startForegroundKeepAlive() {

        // Three SDK bands: from 18 up to below 25 the service is promoted through
        // WorkerEcmoService and that service is started; 25 and above does nothing; below 18 it
        // calls startForeground with an empty Notification. Failures are only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                try {
                    WorkerEcmoService.promoteToForeground(this);
                    Logger.debugWithTag(TAG, "Start EcmoService to keep the live longer via " +
                            "foreground notification");
                    startService(new Intent(this, WorkerEcmoService.class));
                } catch (Exception e) {
                    Logger.debugWithTag(TAG, "failed " + e.getMessage());
                }
            }
        } else {
            try {
                startForeground(WorkerEcmoService.FOREGROUND_ID, new Notification());
            } catch (Exception e) {
                Logger.debugWithTag(TAG, "failed " + e.getMessage());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Register and preload messages.
        this.scheduleRecurringTasks();
        this.startForegroundKeepAlive();
    }

    @Override
    public void onDestroy() {
        // Starting again here relaunches the service each time it is destroyed, on top of the
        // sticky restart.
        super.onDestroy();
        // Restart the service.
        WorkerService.start(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart can deliver a null intent, so only a non-null intent is dispatched;
        // START_STICKY is returned either way.
        if (intent != null) {

            String action = intent.getAction();
            MessageLogger.log("WorkerService.onStartCommand [action:%s]", action);

            if ("nineapps.intent.action.TEN_MIN_TASK".equals(action)) {
                // Each periodic branch re-arms its own alarm before starting its work, so the next
                // run is already scheduled if that work fails.
                this.scheduleTask("nineapps.intent.action.TEN_MIN_TASK", 600000L);
                AlarmIntentService.startWithAction(this, "ACTION_CHECK_MESSAGES");
            } else if ("nineapps.intent.action.ONE_HOUR_TASK".equals(action)) {
                this.scheduleTask("nineapps.intent.action.ONE_HOUR_TASK", 3600000L);
                AlarmIntentService.startWithAction(this, "ACTION_PRELOAD_MESSAGES");
                PullMessageService.getInstance().pull();
                // Only the hourly branch also starts NineAppsService.
                NineAppsService.start(this);
            } else if ("nineapps.intent.action.GCM_REGISTER".equals(action)) {
                this.registerGcm();
            } else if ("nineapps.intent.action.GCM_UPLOAD_TOKEN".equals(action)) {
                this.uploadGcmToken();
            } else if ("nineapps.intent.action.PULL_RETRY_TASK".equals(action)) {
                PullMessageService.getInstance().pull();
            }
        }

        return Service.START_STICKY;
    }


}
