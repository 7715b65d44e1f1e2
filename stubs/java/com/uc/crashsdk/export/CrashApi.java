// Stand-in for the UC crash SDK's com.uc.crashsdk.export.CrashApi (a native crash catcher, not
// served here). It catches no crash (so it counts none and has no logs to upload) and reports
// the last run as a normal exit (1), unless a test's own call to setLastExitType says otherwise.
package com.uc.crashsdk.export;

import android.content.Context;

public class CrashApi {
    private static int lastExitType = 1;

    private CrashApi() {
    }

    public static CrashApi createInstance(Context context, CustomInfo customInfo, VersionInfo versionInfo,
                                          ICrashClient client, String uploadUrl, boolean enableJavaLog,
                                          boolean enableNativeLog, boolean enableUnexpLog) {
        return new CrashApi();
    }

    /** Test hook: how the previous run ended. */
    public static void setLastExitType(int exitType) {
        lastExitType = exitType;
    }

    public void registerThread(int type, String threadName) {
    }

    public void crashSoLoaded() {
    }

    public void setMainProcess() {
    }

    public void setNewInstall() {
    }

    public void addHeaderInfo(String key, String value) {
    }

    public void setForeground(boolean isForeground) {
    }

    /** No crash was caught, so there are no counts to hand to the client. */
    public void reportCrashStats(boolean currentProcessOnly) {
    }

    public void onExit() {
    }

    /** No crash log is ever written, so nothing is uploaded. */
    public void uploadCrashLogs() {
    }

    public int getLastExitType() {
        return lastExitType;
    }
}
