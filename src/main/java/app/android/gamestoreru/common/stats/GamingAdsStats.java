/*
 * Reports a gaming_ads event whose action is the given name, adding any extra pairs, through
 * WaStats with the "forced" tag.
 */
package app.android.gamestoreru.common.stats;

import com.wa.base.wa.WaEventBuilder;
import com.wa.base.wa.WaStats;

import java.util.HashMap;

public class GamingAdsStats {

    public static void reportGamingAd(String name, HashMap<String, String> values) {
        WaEventBuilder builder = WaEventBuilder.create().category("gaming_ads").action(name);
        // With null values the event carries only its category and action.
        if (values != null) {
            builder.putAll(values);
        }
        WaStats.report("forced", builder);
    }
}
