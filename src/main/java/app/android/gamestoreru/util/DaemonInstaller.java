package app.android.gamestoreru.util;

import android.content.Context;

import app.android.gamestoreru.service.WorkerService;

import com.mobile.indiapp.util2.Logger;

/**
 * 启动常驻的WorkerService（它被销毁时会自行重启），与同步账号一起保活
 */
public class DaemonInstaller {

    public static void startDaemon(Context context) {
        try {
            WorkerService.start(context);
        } catch (Exception e) {
            Logger.error("start daemon failed", e);
        }
    }
}
