/*
 * Reports a permission event whose action is the given name through WaStats with the "forced" tag.
 */
package app.android.gamestoreru.common.stats;

import com.wa.base.wa.WaEventBuilder;
import com.wa.base.wa.WaStats;

/**
 * reportPermission
 */

public class PermissionStats {


    /**
     * 上报
     */
    public static void reportPermission(String name) {
        WaEventBuilder builder = WaEventBuilder.create().category("permission").action(name);
        WaStats.report("forced", builder);
    }
}
