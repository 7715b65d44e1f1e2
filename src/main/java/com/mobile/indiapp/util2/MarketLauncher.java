/*
 * Opens links either in the store app, in this app or on the main page. openInStore does its
 * checks and the launch on BackgroundThread, because it can make a blocking network request.
 * openUrl hands any URL to the system on the calling thread.
 */
package com.mobile.indiapp.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mobile.indiapp.util.BackgroundThread;
import com.mobile.indiapp.route.RouteUrls;
import com.mobile.indiapp.route.UrlHelper;

public class MarketLauncher {

    /**
     * Acts only on market URLs; others are ignored. If the store app is installed and the derived
     * details page answers HTTP 200, the original URL opens in that app. If the page is
     * unreachable, the app routes to RouteUrls.MAIN_URL instead. Without the store app, the URL is
     * sent to an activity of this package.
     */
    public static void openInStore(final Context context, final String url) {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                if(UrlHelper.isMarketUrl(url)) {
                    final String playUrl = UrlUtils.buildPlayStoreUrl(url);

                    if(PackageUtils.isPlayStoreInstalled(context)) {

                        // This can block for up to 3 s connecting plus 3 s reading, which is why
                        // it runs on the background thread.
                        final boolean isReachable = UrlUtils.isUrlReachable(playUrl);
                        if (!isReachable) {
                            UrlHelper.startUrl(context, RouteUrls.MAIN_URL, null);

                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            // NEW_TASK is needed because the context may not be an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setPackage("com.android.vending");

                            context.startActivity(intent);

                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        intent.setPackage(context.getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Nothing checks that an app can handle the URL, so an ActivityNotFoundException reaches the
     * caller.
     */
    public static void openUrl(Context context, String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
