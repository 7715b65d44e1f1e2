/*
 * Sends sync adapter analytics events through WaStats under "forced": one when the sync account is
 * created, and one per sync carrying the minutes since the previous sync.
 */
package app.android.gamestoreru.biz.syncadapter;

import com.wa.base.wa.WaEventBuilder;
import com.wa.base.wa.WaStats;

public class SyncReporter {
    public static void reportAccountCreated() {
        WaStats.stat("forced", WaEventBuilder.newInstance().category("sync_adapter").action("create_account"));
    }

    public static void reportSyncInterval(long minutes) {
        WaStats.stat("forced",
                WaEventBuilder.newInstance().category("sync_adapter").action("perform_sync").param("interval_time", String.valueOf(minutes)));
    }
}
