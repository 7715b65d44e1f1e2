/*
 * Decides, from stored preferences and the bid, whether the gp feature is shown and which offer
 * channel code applies. The gp app code, the app nature and the enabled flag come from the private
 * "9apps_sp" preferences file. The offer code comes from PrefsUtils. Both public decisions first
 * compare ChannelConfig.getBid() with the gp app code, ignoring case.
 */
package com.mobile.indiapp.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mobile.indiapp.util.AppContext;

@SuppressLint("NewApi")
public class ChannelUtils {


    /**
     * When the bid matches the gp app code, returns the stored app nature, "0" if unset. Otherwise
     * it returns the "key_um_offer_ch_code" preference, or "5" when that is empty or missing.
     */
    public static String getOfferChannelCode(Context context) {

        String appNature = null;

        if (ChannelConfig.getBid().equalsIgnoreCase(getGpAppCode(context))) {
            final SharedPreferences preferences = context.getSharedPreferences(KEY_APP_SP, Context.MODE_PRIVATE);
            appNature = preferences.getString(KEY_APP_NATURE, KEY_APP_NATURE_DEFAULT_VALUE);
        } else {
            String channel = PrefsUtils.getString(AppContext.getContext(), "key_um_offer_ch_code");
            if (TextUtils.isEmpty(channel)) {
                channel = NO_OFFER_CH;
            }
            appNature = channel;
        }
        return appNature;
    }

    /**
     * Read once, when the class initialises, so a flag stored later is not seen until the process
     * restarts.
     */
    static int gpEnabled = 0;

    static {
        gpEnabled = getGpEnabledFlag(AppContext.getContext());
    }

    /**
     * Returns false when the bid differs from the gp app code. On a match it returns true, unless
     * the flag is nonzero and the country is not "us"; then it is true only if the offer channel
     * code is "0". Example: flag 1, country "in" and app nature "0" give true, while app nature
     * "2" gives false.
     */
    public static boolean shouldShowGp(Context context) {

        final String appCode = getGpAppCode(context);

        boolean canShowGp = true;
        if (!ChannelConfig.getBid().equalsIgnoreCase(appCode)) {
            canShowGp = false;
        } else if (ChannelUtils.gpEnabled != 0
                && !DeviceUtils.getCountryCode(AppContext.getContext()).equalsIgnoreCase(KEY_US)) {
            canShowGp = getOfferChannelCode(context).equals(KEY_NORMAL_CH);
        }
        return canShowGp;

    }


    public static String getGpAppCode(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(KEY_APP_SP, Context.MODE_PRIVATE);
        // "555" is returned when no code has been stored.
        return preferences.getString(KEY_GP_APP_CODE, "555");
    }

    public static int getGpEnabledFlag(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(KEY_APP_SP, Context.MODE_PRIVATE);
        return preferences.getInt(KEY_GP_ENABLED, 0);
    }

    private static final String KEY_APP_SP = "9apps_sp";
    private static final String KEY_APP_NATURE = "appNature";
    private static final String KEY_APP_NATURE_DEFAULT_VALUE = "0";
    private static final String KEY_GP_APP_CODE = "gp_app_";
    private static final String KEY_GP_ENABLED = "gp_app_gpenable";

    private static final String KEY_US = "us";

    private static final String NO_OFFER_CH = "5";
    private static final String KEY_NORMAL_CH = "0";
}
