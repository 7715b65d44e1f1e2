/*
 * Groups configuration key names, the default values "1" and "2", and a signatures array with the
 * inherited Constants. A single type then gives access to both sets.
 */
package app.android.gamestoreru.common.config;

import com.mobile.indiapp.util.Constants;

public class ConfigKeys extends Constants {
    public static final String[] signatures = {
            "WieGXLSSjee82yQJDEg6FqP0NJLtcqZFh3GO6EGwZGxi8ZXIXVEG+a3lOgKHqEBr4/2utgn/bc1PsE/wTVfpSw==",
    };

    public static String configRequestTimeKey = "APP_CONFIG_REQUEST_TIME";

    public static String defaultTwo = "2";
    public static String  defaultOne = "1";

    /**
     * key:notify_update_all_show_time
     */
    public static String notifyUpdateShowTimeKey = "notify_update_all_show_time";

    /**
     * key:message_cache_skip_check_hours
     */
    public static String messageCacheSkipHoursKey="message_cache_skip_check_hours";

    /**
     * key:gcm_sender_ids
     */
    public static String gcmSenderIdsKey = "gcm_sender_ids";
}
