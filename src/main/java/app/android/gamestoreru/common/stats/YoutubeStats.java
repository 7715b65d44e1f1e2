/*
 * Reports youtube category events through WaStats with the "forced" tag. The one-argument form
 * sends only the action, while the two-argument form can add extra pairs.
 */
package app.android.gamestoreru.common.stats;

import com.wa.base.wa.WaEventBuilder;
import com.wa.base.wa.WaStats;

import java.util.HashMap;

/**
 * YoutubeStats
 */

public class YoutubeStats {

    /**
     * 上报
     */
    public static void reportYoutube(String name) {
        // Passing null means no extra pairs are added.
        reportYoutube(name, null);
    }


    /**
     * 上报
     */
    public static void reportYoutube(String name, HashMap<String, String> values) {
        WaEventBuilder builder = WaEventBuilder.create().category("youtube").action(name);
        if (values != null) {
            builder.putAll(values);
        }
        WaStats.report("forced", builder);
    }

}
