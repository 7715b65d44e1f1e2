/*
 * Picks how to open a url by its scheme, in a fixed order. Ninegame urls go to UrlHelper.startUrl
 * as in-app intents. Http and https urls are checked for reachability on the shared background
 * thread, then either opened or replaced by the main page. Market urls go to MarketLauncher. Any
 * bundle travels with the url as intent extras.
 */
package com.mobile.indiapp.route;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mobile.indiapp.util.BackgroundThread;
import com.mobile.indiapp.util2.MarketLauncher;
import com.mobile.indiapp.util2.UrlUtils;

/**
 * Router starts urls inside or outside the app. Urls with the ninegame
 * scheme are started as intents within the app; http(s) and market urls
 * are opened externally.
 */
public class Router {

    public static void open(final Context context, final String url) {
        route(context, url, null);
    }

    /**
     * Like open, but puts logF under the "logF" key of a fresh bundle so the started screen can
     * read it.
     */
    public static void openWithLog(final Context context, final String url, final String logF) {
        Bundle bundle = new Bundle();
        bundle.putString("logF", logF);
        route(context, url, bundle);
    }

    /**
     * A null or empty url does nothing. A null bundle is created only when a web view url needs
     * extras.
     */
    public static void route(final Context context, final String url, Bundle bundle) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            if (UrlHelper.isNineGameUrl(url)) {
                if (UrlHelper.isCommonWebView(url)) {
                    // The web page screen reads the page and its title from its arguments.
                    Uri uri = Uri.parse(url);
                    bundle = bundle == null ? new Bundle() : bundle;
                    bundle.putString("url", uri.getQueryParameter("url"));
                    bundle.putString("title", uri.getQueryParameter("title"));
                    UrlHelper.startUrl(context, url, bundle);
                } else if (UrlHelper.isSilentDownload(url)) {
                    Uri uri = Uri.parse(url);
                    String publicId = uri.getQueryParameter("publicId");

                    if (!TextUtils.isEmpty(publicId)) {
                    }
                } else {
                    UrlHelper.startUrl(context, url, bundle);
                }
            } else if (UrlHelper.isHttpUrl(url)) {
                // The check and the start run later, so this method returns at once and the catch
                // below never sees errors thrown inside run.
                BackgroundThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!UrlUtils.isUrlReachable(url)) {
                            UrlHelper.startUrl(context, RouteUrls.MAIN_URL, null);
                        } else {
                            MarketLauncher.openUrl(context, url);
                        }
                    }
                });
            } else if (UrlHelper.isMarketUrl(url)) {
                MarketLauncher.openInStore(context, url);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
