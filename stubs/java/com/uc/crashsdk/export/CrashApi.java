// Stand-in for the UC crash SDK's com.uc.crashsdk.export.CrashApi (a native crash catcher, not
// served here). It records what it is told, catches no crash (so it counts none and has no logs
// to upload) and reports the last run as a normal exit (1), unless a test's own call to
// setLastExitType says otherwise.
package com.uc.crashsdk.export;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CrashApi {
    private static int lastExitType = 1;

    private final ICrashClient client;
    private final String uploadUrl;
    private final Map<Integer, String> threads = new HashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean soLoaded;
    private boolean mainProcess;
    private boolean newInstall;
    private boolean foreground;
    private boolean exited;

    private CrashApi(ICrashClient client, String uploadUrl) {
        this.client = client;
        this.uploadUrl = uploadUrl;
    }

    public static CrashApi createInstance(Context context, CustomInfo customInfo, VersionInfo versionInfo,
                                          ICrashClient client, String uploadUrl, boolean enableJavaLog,
                                          boolean enableNativeLog, boolean enableUnexpLog) {
        return new CrashApi(client, uploadUrl);
    }

    /** Test hook: how the previous run ended. */
    public static void setLastExitType(int exitType) {
        lastExitType = exitType;
    }

    public void registerThread(int type, String threadName) {
        threads.put(type, threadName);
    }

    public void crashSoLoaded() {
        soLoaded = true;
    }

    public void setMainProcess() {
        mainProcess = true;
    }

    public void setNewInstall() {
        newInstall = true;
    }

    public void addHeaderInfo(String key, String value) {
        headers.put(key, value);
    }

    public void setForeground(boolean isForeground) {
        foreground = isForeground;
    }

    /** No crash was caught, so there are no counts to hand to the client. */
    public void reportCrashStats(boolean currentProcessOnly) {
    }

    public void onExit() {
        exited = true;
    }

    /** No crash log is ever written, so nothing is uploaded. */
    public void uploadCrashLogs() {
    }

    public int getLastExitType() {
        return lastExitType;
    }
}
