// Stand-in for AppsFlyer's com.appsflyer.AppsFlyerLib: no attribution is sent anywhere.
package com.appsflyer;

import android.app.Application;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void startTracking(Application application, String devKey) {
    }
}
