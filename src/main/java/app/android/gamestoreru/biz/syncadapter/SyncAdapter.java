/*
 * Runs when the framework syncs the app's account. It only measures and reports the time since the
 * previous sync, keeping the last sync time in preferences.
 */
package app.android.gamestoreru.biz.syncadapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.mobile.indiapp.util2.Logger;
import com.mobile.indiapp.util2.PrefsUtils;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    /**
     * Preference key used for both the read and the write in onPerformSync.
     */
    public static String syncTimeKey = "sync_time";
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Logger.infoWithTag("SyncAdapter", "onPerformSync");
        // 上报距上次同步的间隔（分钟），并记录本次同步时间
        long last = PrefsUtils.getLong(getContext(), syncTimeKey);
        // Skips the report when no positive time is stored. For example, a last sync at 10:00:00
        // and a current time of 11:05:30 gives 65 minutes, because integer division truncates the
        // seconds.
        if (last > 0) {
            long minutes = (System.currentTimeMillis() - last) / 1000 / 60;
            SyncReporter.reportSyncInterval(minutes);
        }
        PrefsUtils.putLong(getContext(), syncTimeKey, System.currentTimeMillis());
    }
}
