/*
 * Service that the sync framework binds to in order to run the app's sync adapter. The adapter is
 * created once per process and shared by every service instance.
 */
package app.android.gamestoreru.biz.syncadapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mobile.indiapp.util2.Logger;

public class SyncService extends Service {
    /**
     * 用一个锁保证SyncAdapter只被初始化一次
     */
    private static final Object syncLock = new Object();
    /**
     * Static, so a recreated service reuses the same adapter. It is created under syncLock.
     */
    private static SyncAdapter syncAdapter = null;

    public SyncService() {
    }

    /**
     * Depends on onCreate having created the adapter, which the system runs before binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // 当其他Component尝试绑定SyncService时,返回SyncAdapter的IBinder对象
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.infoWithTag("SyncService", "Service Created");
        // The lock keeps two concurrent onCreate calls from building two adapters.
        synchronized (syncLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.infoWithTag("SyncService", "Service Destroyed");
    }
}
