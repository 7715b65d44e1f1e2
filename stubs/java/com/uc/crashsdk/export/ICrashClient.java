// Stand-in for the UC crash SDK's com.uc.crashsdk.export.ICrashClient (the app's callbacks).
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onCrashRestarting(boolean isJavaCrash);

    void onLogGenerated(File file, String url);

    String onGetCallbackInfo(String param);

    boolean onAddCrashStats(String processName, int statId, int statCount);
}
