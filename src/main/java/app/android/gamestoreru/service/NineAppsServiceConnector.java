/*
 * Logs events by building backtick-delimited parameter strings and handing them to a bound
 * NineAppsService for queueing. The single shared instance binds the service when it is first
 * created, and the connection callbacks set or clear the service reference that every dispatch
 * reads. logEventWithType and logEventWithParams build the string with buildLogParams and pass it
 * to logEvent, which calls dispatchLog with dispatchNow false. If the service is not bound yet,
 * dispatch moves to a pool thread that polls for the binding before enqueueing.
 */
package app.android.gamestoreru.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import app.android.gamestoreru.App;
import app.android.gamestoreru.common.ThreadPool;
import app.android.gamestoreru.common.stats.params.QueryParams;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class NineAppsServiceConnector {

    /**
     * Volatile, so a thread that sees a non-null instance in getInstance's unlocked check also
     * sees it fully constructed.
     */
    private static volatile NineAppsServiceConnector instance;

    private Context context;
    private NineAppsService nineAppsService;
    /**
     * Android runs these callbacks on the main thread; nineAppsService stays null from
     * construction until onServiceConnected fires, which is why dispatchLog has a waiting path.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only because the service runs in this process and returns its
            // NineAppsService.LocalBinder.
            NineAppsService.LocalBinder binder = (NineAppsService.LocalBinder) service;
            nineAppsService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            nineAppsService = null;
        }
    };

    /**
     * Binds with the application context so the binding is not tied to an activity;
     * BIND_AUTO_CREATE creates the service if it is not already running.
     */
    private NineAppsServiceConnector() {
        context = App.getAppContext();
        context.bindService(new Intent(context, NineAppsService.class), connection, Context
                .BIND_AUTO_CREATE);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the first check from each binding the
     * service.
     */
    public static NineAppsServiceConnector getInstance() {
        if (instance == null) {
            synchronized (NineAppsServiceConnector.class) {
                if (instance == null) {
                    instance = new NineAppsServiceConnector();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a backtick-delimited key=value string and appends QueryParams.buildQuery() at the
     * end. Empty arguments are skipped. Example: logType "click" and from "home" give
     * "`logtype=click`f=home`" followed by the query. The order of logParams follows the map's
     * iteration.
     */
    public static String buildLogParams(Context context, String logType, String from, String
            localId, Map<String, String> logParams) {
        StringBuilder builder = new StringBuilder();
        builder.append("`");

        if (!TextUtils.isEmpty(logType)) {
            builder.append("logtype=").append(logType).append("`");
        }

        if (!TextUtils.isEmpty(from)) {
            builder.append("f=").append(from).append("`");
        }
        if (!TextUtils.isEmpty(localId)) {
            builder.append("localid=").append(localId).append("`");
        }

        if (logParams != null && logParams.size() > 0) {
            for (String key : logParams.keySet()) {
                builder.append(key).append("=").append(logParams.get(key)).append("`");
            }
        }

        // The query is appended straight after the last backtick, with no separator of its own.
        builder.append(QueryParams.buildQuery());

        recordLogEvent(from, logType);

        return builder.toString();
    }

    private static void recordLogEvent(String from, String logType) {
    }

    private void dispatchLog(final String logParams, final boolean dispatchNow) {

        // Fast path: the service is already bound, so the string is queued directly.
        if (nineAppsService != null) {
            nineAppsService.enqueueLog(logParams, dispatchNow);
        } else {
            ThreadPool.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Wait for the service to be bound, giving up after five attempts.
                    int retry = 5;
                    // retry drops 5, 4, 3, 2, 1, 0 with a 500 ms sleep after each step and the
                    // task returns at -1, so it waits at most about 2.5 seconds and the log string
                    // is dropped if the service never binds.
                    do {
                        retry--;
                        if (retry < 0) {
                            return;
                        }
                        try {
                            TimeUnit.MILLISECONDS.sleep(500);
                        } catch (InterruptedException e) {
                            // An interrupt is only printed; the loop carries on waiting.
                            e.printStackTrace();
                        }
                    } while (nineAppsService == null);

                    // Reached only when the loop condition saw a non-null service.
                    nineAppsService.enqueueLog(logParams, dispatchNow);
                }
            });
        }
    }

    public void logEvent(String logParams) {
        this.dispatchLog(logParams, false);
    }

    public void logEventWithType(String logType, String from) {
        logEventWithParams(logType, from, null, null);
    }

    public void logEventWithParams(String logType, String from, String localId, Map<String,
            String> logParams) {
        this.logEvent(buildLogParams(context, logType, from, localId, logParams));
    }
}
