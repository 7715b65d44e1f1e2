/*
 * Wraps the native crash SDK in a lazily created singleton that is also the SDK's callback client.
 * The private constructor builds the shared static crashApi from fixed log and version settings.
 * It then runs init, which loads the native library, marks the main process and thread, flags a
 * first launch and adds device header fields. The later public methods forward to crashApi only
 * when isDisabled allows it. The callbacks log events and turn numeric crash-stat ids into named
 * counts sent through ForcedStats.
 */
package app.android.gamestoreru.common;

import android.content.Context;

import app.android.gamestoreru.App;
import app.android.gamestoreru.common.stats.wa.ForcedStats;
import app.android.gamestoreru.util.NativeLibUtils;

import com.mobile.indiapp.util2.DeviceUtils;
import com.mobile.indiapp.util2.FileUtils;
import com.mobile.indiapp.util2.Logger;
import com.uc.crashsdk.export.CrashApi;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.uc.crashsdk.export.VersionInfo;
import com.wa.base.wa.WaStats;

import java.io.File;
import java.io.IOException;

public class CrashReporter implements ICrashClient {
    /**
     * Volatile so the unlocked null check in getInstance sees a fully built reporter; crashApi is
     * set once by the constructor and shared by every method.
     */
    private static volatile CrashReporter instance = null;
    private static CrashApi crashApi = null;
    private static boolean foreground = false;

    private static final String CRASH_SERVER_URL = "http://crash-upload.example:8012/upload";
    private static final String CRASH_LOG_PREFIX = "ninegameru";

    private Context context;


    {
        // Instance initializers run before the constructor body, so context is already set when
        // the constructor passes it to CrashApi.createInstance.
        context = App.getAppContext();
    }

    /**
     * Returns false, so each guarded call reaches crashApi; if it returned true the constructor
     * would also skip creating crashApi and running init.
     */
    private boolean isDisabled() {
        return false;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the reporter exists, and the
     * inner check stops two racing threads from each creating an SDK instance.
     */
    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }

        return instance;
    }

    /**
     * Tries four sources in order: path plus the file name (path must end with a separator), then
     * System.loadLibrary, then the app's native lib directory, copying the library there first
     * when it is missing. Link errors from the fallbacks are printed rather than thrown; the first
     * System.load has no catch.
     */
    private static void loadCrashLibrary(String path) {
        String crashSdkPath = path + "libcrashsdk.so";
        if (new File(crashSdkPath).exists()) {
            System.load(crashSdkPath);
        } else {
            try {
                System.loadLibrary("crashsdk");
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                // Fall back to the app's own native library directory
                String libPath = NativeLibUtils.getLibDir(App.getAppContext()) + File.separator + "libcrashsdk.so";
                String crashLibName = "libcrashsdk.so";
                if (FileUtils.isFileExists(libPath)) {
                    try {
                        System.load(libPath);
                    } catch (UnsatisfiedLinkError e2) {
                        e2.printStackTrace();
                    }
                } else {
                    // A load from libPath is attempted only when the copy reports success;
                    // otherwise the library stays unloaded and no error is raised.
                    boolean result = NativeLibUtils.copyNativeLib(App.getAppContext(), crashLibName);
                    if (result) {
                        try {
                            System.load(libPath);
                        } catch (UnsatisfiedLinkError e2) {
                            e2.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    private static CustomInfo createCustomInfo() {
        CustomInfo info = new CustomInfo();
        info.mCrashLogPrefix = CRASH_LOG_PREFIX;
        info.mUnexpOnlyAnr = true;
        info.mUploadUcebuCrashLog = true;
        info.mCopyCrashLogToSdcard = false;
        info.mZipLog = true;
        info.mOverrideLibcMalloc = false;
        info.mDebugCrashSDK = true;

        return info;
    }

    private static VersionInfo createVersionInfo() {
        VersionInfo info = new VersionInfo();
        info.mVersion = DeviceUtils.getVersionName(App.getAppContext());
        info.mSubVersion = "release";
        info.mBuildSeq = "170408031200";

        return info;
    }

    /**
     * Returns true when the NewInstall marker exists, which is deleted so it counts once, or when
     * HasStarted is absent, which is then created. On a first launch HasStarted is missing, so the
     * method creates it and returns true; later launches return false unless NewInstall reappears.
     * If createNewFile fails, the result is still true, and the next launch sees no marker and
     * reports true again.
     */
    private static boolean isNewInstall() {
        boolean rc = false;

        File f = new File(App.getAppContext().getApplicationInfo().dataDir + "/NewInstall");
        if (f.exists()) {
            f.delete();
            rc = true;
        }
        File f2 = new File(App.getAppContext().getApplicationInfo().dataDir + "/HasStarted");
        if (!f2.exists()) {
            try {
                f2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            rc = true;      // 安装后第一次启动
        }

        return rc;
    }

    /**
     * createInstance must run before init, because init calls crashApi methods straight away.
     */
    private CrashReporter() {
        if (isDisabled()) {
            return;
        }

        crashApi = CrashApi.createInstance(context, createCustomInfo(), createVersionInfo(), this, CRASH_SERVER_URL, true, true, true);
        // The path ends with File.separator because loadCrashLibrary appends the library file name
        // directly to it.
        init(context.getApplicationInfo().dataDir + File.separator + "lib" + File.separator, isNewInstall());
    }

    public void registerThread(String threadName) {
        if (!isDisabled()) {
            crashApi.registerThread(17, threadName);
        }
    }

    public void init(String path, boolean isNewInstall) {
        loadCrashLibrary(path);
        crashApi.crashSoLoaded();
        registerThread(null);
        crashApi.setMainProcess();
        if (isNewInstall) {
            crashApi.setNewInstall();
        }

        crashApi.addHeaderInfo("imei", DeviceUtils.getImei(App.getAppContext()));
        crashApi.addHeaderInfo("country", DeviceUtils.getCountryCode(App.getAppContext()));
    }

    public void setForeground(boolean isForeground) {
        foreground = isForeground;
        if (!isDisabled()) {
            crashApi.setForeground(isForeground);
        }
    }

    public void markNewInstall() {
        if (!isDisabled()) {
            crashApi.setNewInstall();
        }
    }

    public void reportCrashStats(boolean report) {
        if (!isDisabled()) {
            crashApi.reportCrashStats(report);
        }
    }

    public void onExit() {
        if (!isDisabled()) {
            crashApi.onExit();
        }
    }

    public void uploadCrashLogs() {
        if (!isDisabled()) {
            crashApi.uploadCrashLogs();
        }
    }

    /**
     * Gives 1 when the reporter is disabled, otherwise whatever value the SDK reports.
     */
    public int getLastExitType() {
        int rc = 1;
        if (!isDisabled()) {
            rc = crashApi.getLastExitType();
        }

        return rc;
    }

    /**
     * Clears only the singleton reference; crashApi stays set. The next getInstance builds a new
     * reporter, which calls createInstance and init again.
     */
    public void releaseInstance() {
        CrashReporter.instance = null;
    }

    @Override
    public void onCrashRestarting(boolean isJavacrash) {
        Logger.error("onCrashRestarting, isJava: " + isJavacrash);
    }

    @Override
    public void onLogGenerated(File file, String url) {
        Logger.error("CrashDataManager:onLogGenerated");
        WaStats.trigger(8);
    }

    @Override
    public String onGetCallbackInfo(String param) {
        Logger.error("CrashDataManager:onGetCallbackInfo");
        return null;
    }

    /**
     * Maps the SDK's stat ids to count names. For example, id 7 with count 3 reports "nativeFg"
     * with count "3". The ids 1–4, 7, 8 and 10–12 report and return true; any other id sends
     * nothing and returns false.
     */
    @Override
    public boolean onAddCrashStats(String name, int stat_id, int stat_count) {
        boolean rc = true;
        if (stat_id == 1) {
            ForcedStats.reportCrashCount("allCrash", stat_count);
        } else if (stat_id == 2) {
            ForcedStats.reportCrashCount("foreground", stat_count);
        } else if (stat_id == 3) {
            ForcedStats.reportCrashCount("javaFg", stat_count);
        } else if (stat_id == 4) {
            ForcedStats.reportCrashCount("javaBg", stat_count);
        } else if (stat_id == 7) {
            ForcedStats.reportCrashCount("nativeFg", stat_count);
        } else if (stat_id == 8) {
            ForcedStats.reportCrashCount("nativeBg", stat_count);
        } else if (stat_id == 11) {
            ForcedStats.reportCrashCount("unexpFg", stat_count);
        } else if (stat_id == 12) {
            ForcedStats.reportCrashCount("unexpBg", stat_count);
        } else if (stat_id == 10) {
            ForcedStats.reportCrashCount("unexpAnr", stat_count);
        } else {
            rc = false;
        }

        return rc;
    }
}
