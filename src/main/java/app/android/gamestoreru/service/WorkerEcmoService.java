/*
 * On creation it takes foreground id FOREGROUND_ID with an empty Notification, then leaves the
 * foreground state with its notification removed and stops itself. It offers no binding.
 */
package app.android.gamestoreru.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps WorkerService in the foreground without a visible notification: both services take the
 * same foreground id, then this one stops and takes the notification with it.
 */
public class WorkerEcmoService extends Service {

    static final int FOREGROUND_ID = 1220;

    public static void promoteToForeground(Service service) {
        service.startForeground(FOREGROUND_ID, new Notification());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        promoteToForeground(this);
        stopForeground(true);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
