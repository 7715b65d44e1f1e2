/*
 * Builds request URLs and headers: buildUrl joins a host, or the client's static host when none is
 * given, with a path. It then appends a fresh set of common device, app and locale parameters
 * merged with the caller's arguments; buildEncryptedUrl adds gzip and encryption flags before
 * that. The mcc value is read from external storage when the class loads, and read again on each
 * build while it is still empty.
 */
package com.mobile.indiapp.http;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.mobile.indiapp.util.AppContext;
import com.mobile.indiapp.util2.ChannelConfig;
import com.mobile.indiapp.util2.DeviceUtils;
import com.mobile.indiapp.util2.Logger;
import com.mobile.indiapp.util2.Md5Utils;
import com.mobile.indiapp.util2.NetworkUtils;
import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.util2.UrlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class RequestBuilder {
    private static Map<String, String> headers;
    public static String mcc = readMccFromFile();

    public static String buildUrl(String host, String url, Map<String, String> args) {
        if (TextUtils.isEmpty(host)) {
            url = AppHttpClient.getHost() + url;
        } else {
            url = host + url;
        }

        // A new map is made on each call and putAll runs after it, so a caller argument with the
        // same key as a common parameter, such as v, replaces it.
        Map<String, String> params = buildCommonParams();
        if (args != null) {
            params.putAll(args);
        }

        return UrlUtils.appendParams(url, params);
    }

    public static String buildEncryptedUrl(String host, String url, Map<String, String> args, boolean zip, boolean encrypt,
                                           String type) {

        // A supplied args map is changed in place, so the caller's own map ends up holding gzip
        // and encryptType.
        if (args == null) {
            args = new HashMap<String, String>();
        }

        if (zip) {
            args.put("gzip", "2");
        } else {
            args.put("gzip", "0");
        }

        if (encrypt) {
            args.put("encryptType", type);
        }
        return buildUrl(host, url, args);
    }

    public static Map<String, String> getHeaders() {

        // The same map instance is returned to every caller and is rebuilt only when it is null or
        // empty.
        if (headers == null || headers.isEmpty()) {
            headers = new HashMap<String, String>();
            headers.put("User-Agent", DeviceUtils.getUserAgent());
            headers.put("Accept-Encoding", "gzip");
        }

        return headers;
    }


    public static boolean isLongText(String str) {
        // Only strings longer than 1000 characters count as long: a 1000-character string gives
        // false, a 1001-character string gives true, and null or empty gives false.
        return !TextUtils.isEmpty(str) && str.length() > 1000;
    }

    private static Map<String, String> buildCommonParams() {

        Context context = AppContext.getContext();
        Map<String, String> result = new HashMap<String, String>();
        int platformId = 1;
        result.put("platformId", String.valueOf(platformId));

        String bId = ChannelConfig.getBid();
        result.put("app", bId);

        String channel = ChannelConfig.getChannel();
        result.put("um_ch", channel);

        String versionName = String.valueOf(DeviceUtils
                .getVersionName(context));
        result.put("versionName", versionName);

        String versionCode = String.valueOf(DeviceUtils
                .getVersionCode(context));
        result.put("versionCode", versionCode);

        String testMode = AppContext.isTestMode() ? "1" : "0";
        result.put("gp", testMode);

        // The read at class load may have failed, so each build tries again; the result, even
        // null, is stored back in the shared field.
        if (TextUtils.isEmpty(mcc)) {
            mcc = readMccFromFile();
        }

        result.put("mcc", mcc);

        String language = Locale.getDefault().getLanguage();
        result.put("langCode", language);



        result.put("v", "2");

        String newUser = DeviceUtils.getNewUserFlag();
        result.put("newUser", newUser);

        String netWorkType = NetworkUtils.getNetworkType(context);
        result.put("netWorkType", netWorkType);

        int isAdult = PrefsUtils.getInt(context, "KEY_ADULT", 0);
        result.put("isAdult", String.valueOf(isAdult));

        String imei = DeviceUtils.getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            // The IMEI is not sent as is: the 16 characters from index 8 up to 24 of its MD5
            // string go out as rnd, and the key is left out when there is no IMEI.
            imei = Md5Utils.md5(imei.getBytes()).substring(8, 24);
            result.put("rnd", imei);
        }

        String packageName = DeviceUtils.getPackageName(context);
        result.put("appPackageName", packageName);

        return result;
    }

    private static String readMccFromFile() {
        File file = new File(Environment.getExternalStorageDirectory(),
                "//mcc.txt");
        FileInputStream input = null;
        String mccString = null;
        try {
            input = new FileInputStream(file);
            // The buffer is sized from available(). A zero-byte read or any exception leads to
            // null, and the text is kept untrimmed in the platform default charset.
            byte[] bytes = new byte[input.available()];
            int readSize = input.read(bytes);
            if (readSize > 0) {
                mccString = new String(bytes);
                Logger.infoWithTag("mcc", "mcc=" + mccString);
                return mccString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
}
