/*
 * Starts the worker service from a context and keeps any start failure away from the caller.
 */
package app.android.gamestoreru.util;

import android.content.Context;

import app.android.gamestoreru.service.WorkerService;

import com.mobile.indiapp.util2.Logger;

/**
 * Starts the long-running WorkerService, which starts itself again when it is destroyed.
 */
public class DaemonInstaller {

    public static void startDaemon(Context context) {
        // Any exception is logged and swallowed.
        try {
            WorkerService.start(context);
        } catch (Exception e) {
            Logger.error("start daemon failed", e);
        }
    }
}
