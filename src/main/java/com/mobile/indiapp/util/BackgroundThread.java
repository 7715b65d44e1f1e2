/*
 * Runs posted tasks one after another on a single shared low-priority HandlerThread. The first
 * call to any of the three static methods creates it.
 */
package com.mobile.indiapp.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class BackgroundThread extends HandlerThread
{

    public static void post(Runnable runnable)
    {
        ensureStarted();
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis)
    {
        ensureStarted();
        handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable)
    {
        ensureStarted();
        handler.removeCallbacks(runnable);
    }

    // Lazily creates and starts the shared thread and its handler; the handler, set last, tells
    // that setup is done.
    private static void ensureStarted()
    {
        // The unlocked check skips the lock once setup is done. HandlerThread.getLooper waits
        // until the started thread has its looper, so the handler never wraps a null looper.
        if (handler == null)
        {
            synchronized (BackgroundThread.class)
            {
                if (instance == null)
                {
                    instance = new BackgroundThread();
                    instance.start();
                    handler = new Handler(instance.getLooper());
                }
            }
        }
    }

    private static volatile Handler handler;
    private static BackgroundThread instance;

    private BackgroundThread()
    {
        super("BackgroundThread", Process.THREAD_PRIORITY_BACKGROUND);
    }
}
