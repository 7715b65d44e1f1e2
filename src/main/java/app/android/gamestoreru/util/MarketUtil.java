package app.android.gamestoreru.util;

import android.content.Context;

import com.mobile.indiapp.util2.MarketLauncher;

/**
 * Opens an app's page in the store.
 */
public class MarketUtil {

    public static void openMarket(Context context, String packageName) {
        MarketLauncher.openInStore(context, "market://details?id=" + packageName);
    }
}
