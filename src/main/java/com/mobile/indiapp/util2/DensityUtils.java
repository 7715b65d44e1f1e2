/*
 * Reads the display metrics of a context's resources to convert dp to pixels and to describe the
 * screen as text; getDeviceInfo builds on getScreenSize, which builds on the width and height
 * getters.
 */
package com.mobile.indiapp.util2;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.0, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width by height in pixels, e.g. "1080x1920".
     */
    public static String getScreenSize(Context context) {
        return getScreenWidth(context) + "x" + getScreenHeight(context);
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's own status bar dimension by name; getIdentifier returns 0 when
        // it is absent, and the method then reports 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The screen part of the user agent: size and density dpi, e.g. "1080x1920/480".
     */
    public static String getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // densityDpi is the density bucket, such as 480, not a measured physical dpi.
        return getScreenSize(context) + "/" + metrics.densityDpi;
    }
}
