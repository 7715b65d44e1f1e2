package app.android.gamestoreru.common.stats.wa;

import com.wa.base.wa.b_2;
import com.wa.base.wa.c_2;

/**
 * Every report goes to the "forced" category with no extra arguments. Exit type and crash counts
 * both use the "crash" event.
 */
public class ForcedStats {
    public static void reportExitType(int exitType) {
        b_2 eb = b_2.a().a("crash").b("exitType").a("exitType", String.valueOf(exitType));
        c_2.a("forced", eb, new String[0]);
    }

    public static void reportStartTime(long startTimeUsed) {
        // Unlike the crash events, startApp has no b() sub-key.
        b_2 eb = b_2.a().a("startApp").a("startTime", String.valueOf(startTimeUsed));
        c_2.a("forced", eb, new String[0]);
    }

    public static void reportCrashCount(String key, int count) {
        b_2 eb = b_2.a().a("crash").b(key).a("count", String.valueOf(count));
        c_2.a("forced", eb, new String[0]);
    }
}
