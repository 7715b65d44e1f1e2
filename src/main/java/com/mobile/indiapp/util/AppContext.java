/*
 * Holds the context and the debug and test flags passed to init in static fields. Until init has
 * run, the getters return null or false.
 */
package com.mobile.indiapp.util;

import android.content.Context;

public class AppContext {

    private static Context context;

    private static boolean debug;

    private static boolean testMode;
    
    public static Context getContext() {
        return context;
    }

    public static void init(Context context, boolean debug, boolean testMode) {
        AppContext.context = context;
        AppContext.debug = debug;
        AppContext.testMode = testMode;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isTestMode() {
        return testMode;
    }
}
