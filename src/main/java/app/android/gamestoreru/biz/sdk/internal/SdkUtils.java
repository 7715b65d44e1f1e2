/*
 * Parses query-style strings into an Android Bundle, using a null-or-empty string check as its
 * guard.
 */
package app.android.gamestoreru.biz.sdk.internal;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkUtils {
    private static final String[] settingKeys = new String[]{
            "supports_implicit_sdk_logging",
            "gdpv4_nux_content",
            "gdpv4_nux_enabled",
            "gdpv4_chrome_custom_tabs_enabled",
            "android_dialog_configs",
            "android_sdk_error_categories",
            "app_events_session_timeout"
    };

    private static AtomicBoolean flagged = new AtomicBoolean(false);
    private static int counter = 0;
    private static long startTimeMs = -1;
    private static long endTimeMs = -1;
    private static long sessionTimeMs = -1;
    private static String cachedValue="";
    private static String cachedName="";
    private static String carrierName = "NoCarrier";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Splits on '&' and then on '=', URL-decodes both sides as UTF-8 and stores every value as a
     * string. For example, "a=1&b&c=x%20y" gives a="1", b="" and c="x y". A pair with more than
     * one '=', such as "k=a=b", splits into three pieces and is dropped. A later duplicate key
     * overwrites the earlier one, and null or empty input yields an empty Bundle.
     */
    public static Bundle parseParams(String paramsString) {
        Bundle params = new Bundle();

        if (!SdkUtils.isEmpty(paramsString)) {
            String array[] = paramsString.split("&");
            for (String parameter : array) {
                String keyValue[] = parameter.split("=");

                // A malformed escape such as "%zz" makes URLDecoder throw
                // IllegalArgumentException, which is not caught here and reaches the caller.
                try {
                    if (keyValue.length == 2) {
                        params.putString(
                                URLDecoder.decode(keyValue[0], "UTF-8"),
                                URLDecoder.decode(keyValue[1], "UTF-8"));
                    } else if (keyValue.length == 1) {
                        params.putString(
                                URLDecoder.decode(keyValue[0], "UTF-8"), "");
                    }
                } catch (UnsupportedEncodingException e) {
                    // shouldn't happen
                }
            }
        }
        return params;
    }
}
