package app.android.gamestoreru.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * One shared low-priority HandlerThread for the whole process. Posted tasks run one at a time, in
 * posting order, on its looper.
 */
public class BackgroundWorker extends HandlerThread {

    private static BackgroundWorker instance;
    private static volatile Handler handler;

    private BackgroundWorker() {
        super("BackgroundThread", Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * Creates the thread on the first post. start must come before getLooper, which waits until
     * the started thread has its looper. The handler, set last, tells that setup is done.
     */
    private static void ensureStarted() {
        if (handler == null) {
            synchronized (BackgroundWorker.class) {
                if (instance == null) {
                    instance = new BackgroundWorker();
                    instance.start();
                    handler = new Handler(instance.getLooper());
                }
            }
        }
    }

    public static void post(Runnable r) {
        ensureStarted();
        handler.post(r);
    }

    public static void postDelayed(Runnable r, long millis) {
        ensureStarted();
        handler.postDelayed(r, millis);
    }
}
