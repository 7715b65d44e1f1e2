/*
 * Sets up the process in onCreate, then acts as a static hub for the rest of the app. It publishes
 * the application instance and a main-looper Handler through static fields, measures start-up time
 * once, and keeps the list of open activities that callers maintain through addActivity and
 * removeActivity. The start-up steps run in a fixed order because later ones reach the context
 * through getAppContext, which reads instance. The activity list is a plain ArrayList with no
 * synchronization.
 */
package app.android.gamestoreru;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import app.android.gamestoreru.common.CrashReporter;
import app.android.gamestoreru.common.stats.wa.ForcedStats;
import app.android.gamestoreru.common.stats.wa.WaStatUploader;
import app.android.gamestoreru.receiver.ScreenOffReceiver;
import app.android.gamestoreru.service.WorkerService;

import com.mobile.indiapp.http.AppHttpClient;
import com.mobile.indiapp.message.parse.ProcessHelper;
import com.mobile.indiapp.util.AppContext;
import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.util2.SystemUtils;
import com.wa.base.wa.WaEventBuilder;
import com.wa.base.wa.WaStats;

import java.util.ArrayList;
import java.util.List;

/**
 * The application object: runs the start-up wiring, keeps the stack of open activities and hosts
 * the main-thread handler.
 */
public class App extends Application {

    /**
     * Set first in onCreate. getAppContext and every static helper below dereference it, so none
     * of them may run before onCreate.
     */
    private static App instance;

    private static Handler mainHandler;

    /**
     * Holds elapsedRealtime at onCreate. That clock keeps counting through deep sleep, so the
     * start-up figure includes any time the device slept.
     */
    private static long startTime;

    /**
     * Reset in onCreate so the start-up time is reported at most once per process.
     */
    private static boolean startupLogged;

    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before isReleaseBuild and initServerHost, which read the context through
        // instance.
        instance = this;
        startTime = SystemClock.elapsedRealtime();
        startupLogged = false;
        // Bound to the main looper, so runnables posted through postToMainHandler run on the UI
        // thread whichever thread posts them.
        mainHandler = new Handler(Looper.getMainLooper());
        AppContext.init(this, !isReleaseBuild(), false);
        WaStats.init(new WaStatUploader());
        CrashReporter.getInstance();
        // Runs before WorkerService starts, so the request layer already points at the chosen host
        // when background work begins.
        initServerHost();
        ProcessHelper.detectProcess(SystemUtils.getProcessName(this));
        WorkerService.initMessaging();
        WorkerService.start(this);
        ScreenOffReceiver.registerScreenOffReceiver();
    }

    /**
     * Points the request layer at the API host that a probe task switched to (pref
     * KEY_SERVER_HOST), else at the default host.
     */
    public static void initServerHost() {
        // Calling this again later re-reads the pref, so a host switch needs only the pref write
        // followed by this call.
        String host = PrefsUtils.getString(getAppContext(), "KEY_SERVER_HOST");
        if (TextUtils.isEmpty(host)) {
            host = getAppContext().getString(R.string.default_server_host);
        }
        AppHttpClient.setHost(host);
    }

    public static void postToMainHandler(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postToMainHandlerDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static boolean isReleaseBuild() {
        // Only the debuggable bit of the installed package decides: if the bit is clear, the build
        // counts as release.
        return (getAppContext().getApplicationInfo().flags
                & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    public static boolean isTrialBuild() {
        return false;
    }

    /**
     * Milliseconds from the application's start to the first screen that logs it.
     */
    public static void logStartupTime(Activity activity) {
        // Only the first caller per process counts; screens that call later return here.
        if (startupLogged) {
            return;
        }
        startupLogged = true;
        // Example: onCreate at 10000 ms and the first screen at 12500 ms report 2500.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        ForcedStats.reportStartTime(elapsed);
    }

    /**
     * A page (activity or fragment) that closes, reported by its class name.
     */
    public static void logEvent(Object page) {
        // The event goes out under the "forced" category with the page's simple class name as the
        // action, e.g. "VideoDetailActivity".
        WaStats.report("forced", WaEventBuilder.create().category("page").action(page.getClass().getSimpleName()));
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public boolean isLastActivity() {
        // True for an empty list as well as for a single activity.
        return activities.size() <= 1;
    }

    public void finishAllActivities() {
        // Iterates a copy, so removeActivity calls made during the loop cannot break the
        // iteration. clear then empties the list even before the activities are destroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
