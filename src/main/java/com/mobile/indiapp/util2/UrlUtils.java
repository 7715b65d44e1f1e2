/*
 * Provides URL helpers: a blocking HTTP reachability probe, the conversion of a market-style link
 * into a store details URL, and the appending and reading of query parameters. MarketLauncher uses
 * isUrlReachable and buildPlayStoreUrl.
 */
package com.mobile.indiapp.util2;

import android.text.TextUtils;

import android.net.Uri;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class UrlUtils {

    /**
     * Sends a request with the default method and 3-second connect and read timeouts. It returns
     * true only on status 200; any other status, an empty URL or an IOException gives false. It
     * blocks, so it belongs off the main thread.
     */
    public static boolean isUrlReachable(String url) {

        boolean result = false;

        if(!TextUtils.isEmpty(url)) {
            HttpURLConnection con = null;

            try
            {
                con = (HttpURLConnection) new URL(url).openConnection();

                con.setConnectTimeout(3000);
                con.setReadTimeout(3000);
                int responseCode = con.getResponseCode();

                if(responseCode == HttpURLConnection.HTTP_OK) {
                    result = true;
                }
            }
            catch (IOException exception)
            {
                exception.printStackTrace();
            }
            finally
            {
                if (con != null)
                    con.disconnect();
            }

        }

        return result;
    }

    public static String buildPlayStoreUrl(String url) {

        String result = "";

        if (TextUtils.isEmpty(url)) {
            return result;
        }

        int index = url.indexOf("=");
        if(index != -1) {
            result = "https://play.google.com/store/apps/details?id=" + url.substring(index+1);
        }

        return result;
    }

    /**
     * The url with the params appended as a URL-encoded query, after "?" or "&".
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                if (entry.getValue() != null) {
                    builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java platforms, so this exception is not expected.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    /**
     * Returns the decoded value of the first parameter named key, as Uri.getQueryParameter gives
     * it. An empty URL or an absent key gives defValue, while "key=" gives "".
     */
    public static String getQueryParam(String url, String key, String defValue) {
        if (TextUtils.isEmpty(url)) {
            return defValue;
        }
        String value = Uri.parse(url).getQueryParameter(key);
        return value == null ? defValue : value;
    }

}
