/*
 * Performs a one-time, process-wide SDK setup guarded by the class lock. The first init call
 * stores the application context, reads the package metadata and sets the app id. Later calls only
 * fire the optional callback. Because initialized is set last inside a synchronized method and
 * read under the same lock, isInitialized never reports true before the context and id are stored.
 */
package app.android.gamestoreru.biz.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class SdkInitializer {
    private static Context context;
    private static volatile String appId;
    private static Boolean initialized = false;

    /**
     * 初始化代码，不带回调。
     *
     * @param context 应用程序的Context。
     */
    public static synchronized void init(Context context) {
        initWithCallback(context, null);
    }

    /**
     * 初始化代码；若已经初始化，则调用回调。
     *
     * @param context 应用程序的Context。
     * @param callback 已经初始化时调用的回调。
     */
    public static synchronized void initWithCallback(final Context context, final InitCallback callback) {
        // On repeat calls the callback runs synchronously on the caller's thread while the class
        // lock is held. On the first call it is not invoked at all.
        if (initialized) {
            if (callback != null) {
                callback.onInitialized();
            }
            return;
        }

        // Keeps the application context rather than the passed one, so a short-lived context such
        // as an Activity is not held by this static field.
        SdkInitializer.context = context.getApplicationContext();

        loadMetadata(SdkInitializer.context);
        appId = "YOUR_FACEBOOK_APP_ID";
        initialized = true;
    }

    /**
     * 该函数用于判断 SDK 是否已经初始化。
     *
     * @return true 表示 SDK 已经初始化，false 表示 SDK 没有初始化。
     */
    public synchronized static boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns early when the context is null, the package lookup fails or the package has no
     * metadata bundle.
     */
    static void loadMetadata(final Context context) {
        if(context == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return ;
        }
        if (ai == null || ai.metaData == null) {
            return ;
        }
    }

    /**
     * SDK 初始化的回调接口。
     */
    public interface InitCallback {
        void onInitialized();
    }
}
