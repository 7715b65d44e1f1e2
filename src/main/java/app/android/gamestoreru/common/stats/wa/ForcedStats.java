/*
 * Sends fixed-shape events to the stats library on the "forced" channel. The events cover the exit
 * type, the start time and crash counts per kind, each with its number converted to a string
 * parameter.
 */
package app.android.gamestoreru.common.stats.wa;

import com.wa.base.wa.WaEventBuilder;
import com.wa.base.wa.WaStats;

public class ForcedStats {
    public static void reportExitType(int exitType) {
        WaEventBuilder eb = WaEventBuilder.create().category("crash").action("exitType").param("exitType", String.valueOf(exitType));
        WaStats.report("forced", eb);
    }

    public static void reportStartTime(long startTimeUsed) {
        // Unlike the crash events, startApp has no action.
        WaEventBuilder eb = WaEventBuilder.create().category("startApp").param("startTime", String.valueOf(startTimeUsed));
        WaStats.report("forced", eb);
    }

    /**
     * The key becomes the action under category "crash"; ("javaBg", 2) sends action javaBg with
     * count "2".
     */
    public static void reportCrashCount(String key, int count) {
        WaEventBuilder eb = WaEventBuilder.create().category("crash").action(key).param("count", String.valueOf(count));
        WaStats.report("forced", eb);
    }
}
