package com.mobile.indiapp.route;

/**
 * Urls of the app's inner pages.
 */
public class RouteUrls {

    // main page.
    public static String MAIN_URL = "ninegame://Main";

    // gift page.
    public static String GIFT_URL = "ninegame://Main?subfragment=GIFT";

    // video page.
    public static String VIDEO_URL = "ninegame://Main?subfragment=VIDEO";
}
