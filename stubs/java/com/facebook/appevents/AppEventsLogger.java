// Stand-in for Facebook's com.facebook.appevents.AppEventsLogger: no events leave the device.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}
