/*
 * Gathers device, identity and app facts: the ABI, a persistent random uid, telephony and Wi-Fi
 * identifiers, version code and name, country, a slash-joined user agent and low-RAM status. It
 * also has small helpers for intents, the clipboard and package lookups. Version code, version
 * name and uid are cached in static fields after the first successful lookup. The uid and the
 * first activation time are also persisted through PrefsUtils. Several lookups catch failures and
 * return null, 0 or false instead of throwing.
 */
package com.mobile.indiapp.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.mobile.indiapp.util.AppContext;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {

    /**
     * Zero means not yet loaded, so a failed lookup leaves 0 and is tried again on the next call.
     */
    private static int cachedVersionCode;
    private static String cachedVersionName;

    /**
     * On Lollipop and later this returns the first entry of Build.SUPPORTED_ABIS, the device's
     * preferred ABI. Any exception, such as an empty array, falls back to Build.CPU_ABI.
     */
    public static String getCpuAbi() {
        try {
            if(SystemUtils.isLollipopOrLater()) {
                final String[] abiArray = Build.SUPPORTED_ABIS;
                return abiArray[0];
            } else {
                return Build.CPU_ABI;
            }

        } catch (Exception e) {
            return Build.CPU_ABI;
        }
    }

    /**
     * Memory cache filled by getUid; null until its first call.
     */
    static String cachedUid = null;

    /**
     * Builds "0000", then a random UUID, then the current millis: 4 + 36 + 13 digits gives 53
     * characters. It stores the result under "uid". Each call makes and stores a new value,
     * replacing any earlier one; getUid calls it only when none is stored.
     */
    public static String createUid(Context context) {

        StringBuilder sb = new StringBuilder("0000");
        sb.append(UUID.randomUUID().toString()).append(System.currentTimeMillis());
        String uid = sb.toString();
        PrefsUtils.putString(context, "uid", uid);
        return uid;
    }

    private static String[] abiCache = null;

    private static final String SU_BINARY_PATH = File.separator + "system" + File.separator + "bin" + File.separator + "su";

    /**
     * Copies the intent's data URI under "_uri" and all extras into a new bundle. Extras are added
     * after the URI, so an extra named "_uri" replaces it. A null intent gives an empty bundle.
     */
    public static Bundle intentToBundle(Intent intent) {
        Bundle bundle = new Bundle();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                bundle.putParcelable("_uri", data);
            }

            if (intent.getExtras() != null) {
                bundle.putAll(intent.getExtras());
            }
        }

        return bundle;
    }

    /**
     * Returns the path of the installed APK file (sourceDir), or null when the package isn't
     * installed.
     */
    public static String getApkPath(Context context, String pkgName) {

        String path = null;
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            if (packageInfo != null) {
                path = packageInfo.applicationInfo.sourceDir;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Nothing is copied for null or empty text. The text is trimmed and set through the older text
     * ClipboardManager.
     */
    public static void copyToClipboard(String text, Context context) {

        if (text == null || TextUtils.isEmpty(text)) {
            return;
        }

        final ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText(text.trim());
    }

    /**
     * Returns null when there is no Wi-Fi service or no connection info, or on any exception.
     */
    public static String getMacAddress(Context context) {
        try {

            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            WifiInfo info = null;

            if (wifi != null) {
                info = wifi.getConnectionInfo();
            }

            if (info != null) {
                return info.getMacAddress();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only SecurityException, thrown when the phone-state permission is missing, is caught and
     * turned into null.
     */
    public static String getImsi(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = null;

        try {

            imsi = tm.getSubscriberId();
        } catch (SecurityException e) {
            imsi = null;
        }

        return imsi;
    }


    /**
     * Lookup order is the memory cache, then the stored "uid", then a new one. Once stored, the
     * same value is returned across process restarts.
     */
    public static String getUid(Context context) {
        if (cachedUid != null) {
            return cachedUid;
        }

        cachedUid = PrefsUtils.getString(context, "uid");

        if (cachedUid == null) {
            cachedUid = createUid(context);
        }

        return cachedUid;
    }

    /**
     * True only when the package manager returns info for the name. A null context, an empty name
     * or any lookup failure gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {

        boolean result = false;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return result;
        }

        try {

            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (pkgInfo != null) {
                result = true;

            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }


    /**
     * The first call records its own time as the activation time. After that it returns "1" while
     * the whole hours elapsed are at most KEY_NEW_USER_INTERVAL (default 24), and "0" after.
     * Example: 24h59m is 24 whole hours, not above 24, so "1"; 25h gives "0".
     */
    public static String getNewUserFlag() {

        long currentTime = System.currentTimeMillis();
        long activateTime = PrefsUtils.getLong(AppContext.getContext(), "KEY_APP_ACTIVATE_TIME", 0);


        if (activateTime == 0) {

            activateTime = currentTime;
            PrefsUtils.putLong(AppContext.getContext(), "KEY_APP_ACTIVATE_TIME", activateTime);
        }

        int interval = PrefsUtils.getInt(AppContext.getContext(), "KEY_NEW_USER_INTERVAL", 24);


        // Integer division truncates to whole hours before the comparison.
        if ((currentTime - activateTime) / (60 * 60 * 1000) > interval) {

            return "0";
        } else {

            return "1";
        }

    }

    /**
     * Any exception, including a missing permission, gives null.
     */
    public static String getImei(Context context) {

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }


    public static String getPackageName(Context context) {

        return context.getPackageName();
    }


    public static int getVersionCode(Context context) {

        if (cachedVersionCode != 0) {
            return cachedVersionCode;
        }

        try {

            cachedVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return cachedVersionCode;
    }

    /**
     * The cache is used after the first success. A failed lookup leaves both values null and
     * returns null.
     */
    public static String getVersionName(Context context) {

        String version = null;
        if (cachedVersionName != null) {

            return cachedVersionName;
        }

        try {

            version = cachedVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    public static String getNetworkCountryIso(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkCountryIso();
    }

    /**
     * Uses the network's country ISO, falling back to the default locale's country when it is
     * empty. The two sources can differ in letter case; ChannelUtils compares the result ignoring
     * case.
     */
    public static String getCountryCode(Context context) {
        String countryCode = getNetworkCountryIso(context);
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Locale.getDefault().getCountry();
        }
        return countryCode;
    }

    /**
     * return a userAgent info, built from client name, version code, version name, bid,
     * device model, system release, sdk level and device info, separated by "/"
     *
     * @return userAgent info
     */
    public static String getUserAgent() {
        final StringBuilder builder = new StringBuilder();
        builder.append("ANDROID")
                .append("/");
        builder.append("NineStoreClient")
                .append("/");
        builder.append(getVersionCode(AppContext.getContext()))
                .append("/");
        builder.append(getVersionName(AppContext.getContext()))
                .append("/");
        builder.append(ChannelConfig.getBid())
                .append("/");
        builder.append(android.os.Build.MODEL)
                .append("/");
        builder.append(android.os.Build.VERSION.RELEASE)
                .append("/")
                .append(Build.VERSION.SDK_INT)
                .append("/")
                .append(DensityUtils.getDeviceInfo(AppContext.getContext()));
        return builder.toString();
    }

    /**
     * From KitKat on, this asks ActivityManager, and a NoSuchMethodError counts as not low-RAM.
     * Before KitKat, only devices older than Honeycomb count as low-RAM.
     */
    public static boolean isLowRamDevice(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLowRamDevice = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                isLowRamDevice = am.isLowRamDevice();
            } catch (NoSuchMethodError e) {
                isLowRamDevice = false;
            }
        } else {
            isLowRamDevice = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
        }
        return isLowRamDevice;
    }
}
