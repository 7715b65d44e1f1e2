/*
 * Batches log lines in memory and sends each batch as one JSON array in a single request. Callers
 * bind through LocalBinder and call enqueueLog, while start commands flush whatever is waiting.
 * The queue is guarded by the service's monitor because enqueueLog, dispatch and the request
 * callbacks may run on different threads. A failed batch goes back at the front, so lines keep
 * their order.
 */
package app.android.gamestoreru.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.android.gamestoreru.biz.uae.request.UaeStatRequest;

import com.mobile.indiapp.http.RequestCallbacks;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the log lines that NineAppsServiceConnector hands in and sends them to the stat logger
 * in batches: when BATCH_SIZE lines wait, when a line asks to go at once, and on each start
 * (WorkerService starts it every hour). A batch that fails goes back to the queue.
 */
public class NineAppsService extends Service {

    public static final int BATCH_SIZE = 20;

    /**
     * Only touched inside synchronized methods. It lives only in memory, so lines still waiting
     * here are lost if the process dies.
     */
    private final List<String> queue = new ArrayList<>();
    private final LocalBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public NineAppsService getService() {
            return NineAppsService.this;
        }
    }

    public static void start(Context context) {
        context.startService(new Intent(context, NineAppsService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        dispatch();
        // Android does not restart the service by itself after the process is killed.
        return START_NOT_STICKY;
    }

    public synchronized void enqueueLog(String logParams, boolean dispatchNow) {
        queue.add(logParams);
        // Example: with 19 lines waiting, the 20th triggers one send of all 20.
        if (dispatchNow || queue.size() >= BATCH_SIZE) {
            dispatch();
        }
    }

    private synchronized void dispatch() {
        if (queue.isEmpty()) {
            return;
        }
        // The queue is copied and cleared in one step, so lines that arrive while the request is
        // in flight start a new batch.
        final List<String> batch = new ArrayList<>(queue);
        queue.clear();
        String body = UaeStatRequest.buildLog(this, new JSONArray(batch).toString());
        UaeStatRequest.createRequest(body, new RequestCallbacks.RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean sent, Object request, boolean fromCache) {
                // A null or false reply is treated the same as a failure.
                if (!Boolean.TRUE.equals(sent)) {
                    requeue(batch);
                }
            }

            @Override
            public void onFailure(Exception e, Object request) {
                requeue(batch);
            }
        }).sendRequest();
    }

    private synchronized void requeue(List<String> batch) {
        // Prepending keeps the failed lines ahead of newer ones. There is no retry limit; they
        // wait for the next dispatch.
        queue.addAll(0, batch);
    }
}
