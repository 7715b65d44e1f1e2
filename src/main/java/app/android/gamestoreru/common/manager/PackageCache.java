/*
 * Process-wide singleton, created on the first getInstance call, holding a string-keyed map of
 * PackageInfo and a list of AppInfo, both empty at construction. As an Android Observable it
 * accepts registered observers, and it also serves as a request callback.
 */
package app.android.gamestoreru.common.manager;

import android.content.pm.PackageInfo;
import android.database.Observable;
import android.support.v4.util.ArrayMap;

import app.android.gamestoreru.bean.AppInfo;

import com.mobile.indiapp.http.RequestCallbacks;

import java.util.ArrayList;

/**
 * Manages local packages cache
 */
public class PackageCache extends Observable<Object> implements RequestCallbacks.RequestCallback {
    /**
     * volatile makes the fully constructed instance visible to threads that skip the lock.
     */
    private static volatile PackageCache instance = null;
    private static final Object LOCK = new Object();

    private ArrayMap<String, PackageInfo> packageInfoMap;
    private ArrayList<AppInfo> appInfoList;

    private PackageCache() {
        packageInfoMap = new ArrayMap<>();
        appInfoList = new ArrayList<>();
    }



    public static PackageCache getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                // The second check under the lock stops two threads that both saw null from
                // building two instances.
                if (instance == null) {
                    instance = new PackageCache();
                }
            }
        }
        return instance;
    }

    @Override
    public void onSuccess(Object requestData, Object userCbTag, boolean isHitCache) {
    }

    @Override
    public void onFailure(Exception exception, Object userCbTag) {
    }
}
