/*
 * Static helpers for Android runtime checks: API-level comparisons, whether an Activity or
 * Fragment can still be used, whether a link's host names a detail page, and the name of the
 * current process. The helpers hold no state, and each call reads fresh values from the platform.
 */
package com.mobile.indiapp.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class SystemUtils {

    /**
     * 用于比较API大于等于Build.VERSION_CODES.JELLY_BEAN时的版本
     */
    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * 判断Activity是否还存活
     */
    public static boolean isActivityAlive(Context context) {
        // Any context that is not an Activity, such as the application context, returns false.
        return context != null && (context instanceof Activity)
                && !((Activity) context).isFinishing();
    }

    /**
     * 判断Fragment是否还存活
     */
    public static boolean isFragmentAlive(Fragment fragment) {
        return fragment != null && fragment.getActivity() != null && !fragment.isDetached()
                && !fragment.isRemoving();
    }

    /**
     * 判断是否是详情类页面(应用、专题、分类)的链接地址
     */
    public static boolean isAppDetailLink(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            Uri target = Uri.parse(uri);
            String host = target.getHost();

            if (!TextUtils.isEmpty(host)
                    && (host.equalsIgnoreCase("AppDetail") || host
                            .equalsIgnoreCase("SpecialDetails") || host
                            .equalsIgnoreCase("CategoryDetails"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName(Context context) {
        // Tries three sources in order: the first line of /proc/self/cmdline, then the
        // running-process list on Lollipop and later, then the application's process name.
        File cmdline = new File("/proc/self/cmdline");
        if (cmdline.exists() && !cmdline.isDirectory()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(
                        new FileInputStream(cmdline)));
                String processName = reader.readLine();
                if (!TextUtils.isEmpty(processName)) {
                    // cmdline ends with NUL bytes, which trim removes because it strips every
                    // character at or below a space.
                    return processName.trim();
                }
            } catch (Exception e) {
                // A read failure is only logged, and the lookup falls through to the next source.
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager
                        .getRunningAppProcesses();
                if (processInfos != null) {
                    for (ActivityManager.RunningAppProcessInfo process : processInfos) {
                        // Finds this process by matching its pid among the app's running
                        // processes.
                        if (process.pid == android.os.Process.myPid()) {
                            return process.processName.trim();
                        }
                    }
                }
            }
        }
        // Last resort: the process name from the application's info, which names the application's
        // default process.
        return context.getApplicationInfo().processName;
    }


    /**
     * 用于比较API大于等于Build.VERSION_CODES.LOLLIPOP时的版本
     */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    /**
     * 判断是否是详情页的uri
     */
    public static boolean isAppDetailUri(String uri) {
        // Narrower than isAppDetailLink: only the AppDetail host matches, in any letter case.
        if (!TextUtils.isEmpty(uri)) {
            Uri target = Uri.parse(uri);
            String host = target.getHost();

            if (!TextUtils.isEmpty(host)
                    && (host.equalsIgnoreCase("AppDetail"))) {
                return true;
            }
        }
        return false;
    }

}
