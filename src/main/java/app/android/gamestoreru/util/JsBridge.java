/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface: the page can close the
 * hosting screen, request a share, read device, app and channel fields by key, send statistics
 * events and show toasts. Every call goes through the Context given at construction, and close
 * casts it to Activity, so the bridge must be built with an Activity for that call to work.
 * Sharing to WhatsApp runs on BackgroundWorker, because the image is downloaded and copied before
 * ShareUtil receives its path.
 */
package app.android.gamestoreru.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.android.gamestoreru.App;
import app.android.gamestoreru.common.BackgroundWorker;
import app.android.gamestoreru.common.manager.ValueNotifier;
import app.android.gamestoreru.service.NineAppsServiceConnector;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.mobile.indiapp.util2.ChannelConfig;
import com.mobile.indiapp.util2.ChannelUtils;
import com.mobile.indiapp.util2.DensityUtils;
import com.mobile.indiapp.util2.DeviceUtils;
import com.mobile.indiapp.util2.FileUtils;
import com.mobile.indiapp.util2.Logger;
import com.mobile.indiapp.util2.PrefsUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    /**
     * Returned unchanged to the page for the key apiVersionCode.
     */
    private String apiVersion = "1";

    /**
     * Used by close, showToast, the WhatsApp share and the first getField keys; most other keys
     * read from App.getAppContext() instead.
     */
    Context context;

    public JsBridge(Context context) {
        this.context = context;
    }

    @android.webkit.JavascriptInterface
    public void openAction(String str) {
    }

    @android.webkit.JavascriptInterface
    public void close() {
        ((Activity) context).finish();
    }

    @android.webkit.JavascriptInterface
    public void share(String json) {
        try {
            // Missing keys default to an empty string; an argument that is not a JSON object
            // throws JSONException, which is only logged.
            JSONObject jsonObject = new JSONObject(json);
            String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
            String desc = jsonObject.has("desc") ? jsonObject.getString("desc") : "";
            String shareUrl = jsonObject.has("shareUrl") ? jsonObject.getString("shareUrl") : "";
            String shareType = jsonObject.has("shareType") ? jsonObject.getString("shareType") : "";
            String imageUrl = jsonObject.has("imageUrl") ? jsonObject.getString("imageUrl") : "";
            String statF = jsonObject.has("statF") ? jsonObject.getString("statF") : "";

            if (TextUtils.isEmpty(shareType)) {
                String content = title + desc + " " + shareUrl;

            } else if ("WhatsApp".equalsIgnoreCase(shareType)) {

                // Title and desc are joined with no separator, then a space before the URL: title
                // "Game", desc " is out" and shareUrl "u" give "Game is out u".
                String message = title + desc + " " + shareUrl;
                shareToWhatsApp(imageUrl, message, "WhatsApp");

            } else if ("Facebook".equalsIgnoreCase(shareType)) {

            } else if ("Twitter".equalsIgnoreCase(shareType))
            {

            } else if ("VK".equalsIgnoreCase(shareType)) {
            } else {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void shareToWhatsApp(String imagePath, final String message, final String title) {

        // target.get() blocks until the download ends, so the whole job runs off the calling
        // thread.
        BackgroundWorker.post(new Runnable() {
            @Override
            public void run() {
                String wrapPath = null;
                // Integer.MIN_VALUE for width and height asks Glide for the image at its original
                // size.
                FutureTarget<File> target = Glide.with(App.getAppContext()).load(imagePath).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                try {
                    File file = target.get();
                    if (file != null) {
                        // The cached file is copied beside itself with ".png" appended, so
                        // ".../abc" becomes ".../abc.png"; wrapPath stays null if the copy fails.
                        wrapPath = FileUtils.copyFile(file.getPath(), file.getPath() + ".png") ? file.getPath() + ".png" : null;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                // A failed download or copy ends the job with only a logged stack trace and no
                // share.
                if (!TextUtils.isEmpty(wrapPath) && new File(wrapPath).exists()) {
                    ShareUtil.shareImage(context, message, "com.whatsapp", title, wrapPath);
                }
            }
        });

    }


    @android.webkit.JavascriptInterface
    public String getField(String key) {
        // Keys are matched in this order, ignoring case; an unknown or null key returns an empty
        // string, never null.
        if ("sid".equalsIgnoreCase(key)) {//IMEI
            return DeviceUtils.getImei(context);
        } else if ("versionCode".equalsIgnoreCase(key)) {// app版本号
            return String.valueOf(DeviceUtils.getVersionCode(context));
        } else if ("packageName".equalsIgnoreCase(key)) {//包名
            return DeviceUtils.getPackageName(context);
        } else if ("apiVersionCode".equalsIgnoreCase(key)) { //api版本号
            return apiVersion;
        } else if ("app".equalsIgnoreCase(key)) { //app Bid
            return ChannelConfig.getBid();
        } else if ("um_ch".equalsIgnoreCase(key)) {//渠道号
            return ChannelConfig.getChannel();
        } else if ("versionName".equalsIgnoreCase(key)) {//营销版本号
            return DeviceUtils.getVersionName(App.getAppContext());
        } else if ("gp".equalsIgnoreCase(key)) {
            // Yes/no answers reach the page as the text "1" or "0", as lowDevice also does.
            return ChannelUtils.shouldShowGp(App.getAppContext()) ? "1" : "0";  //1:展示google play btn 0:不展示google play
        } else if ("langCode".equalsIgnoreCase(key)) {
            return Locale.getDefault().getLanguage();
        } else if ("newUser".equalsIgnoreCase(key)) {
            return DeviceUtils.getNewUserFlag();
        } else if ("netWorkType".equalsIgnoreCase(key)) {
            return ValueNotifier.getInstance().getValue();
        } else if ("isAdult".equalsIgnoreCase(key)) {
            //成人标记位
            return String.valueOf(PrefsUtils.getInt(App.getAppContext(), "KEY_ADULT", 0));
        } else if ("ch_code".equalsIgnoreCase(key)) {  //推广渠道ch code
            return ChannelUtils.getOfferChannelCode(App.getAppContext());
        } else if ("imei".equalsIgnoreCase(key)) {
            return DeviceUtils.getImei(App.getAppContext());
        } else if ("imsi".equalsIgnoreCase(key)) {
            return DeviceUtils.getImsi(App.getAppContext());
        } else if ("uid".equalsIgnoreCase(key)) {
            return DeviceUtils.getUid(App.getAppContext());
        } else if ("mac".equalsIgnoreCase(key)) {
            return DeviceUtils.getMacAddress(App.getAppContext());
        } else if ("ua".equalsIgnoreCase(key)) {
            return android.os.Build.MODEL;
        } else if ("osver".equalsIgnoreCase(key)) {
            return android.os.Build.VERSION.RELEASE;
        } else if ("scr".equalsIgnoreCase(key)) { //分辨率
            return DensityUtils.getScreenSize(App.getAppContext());
        } else if ("lowDevice".equalsIgnoreCase(key)) {
            return DeviceUtils.isLowRamDevice(App.getAppContext()) ? "1" : "0";
        }
        return "";
    }

    @android.webkit.JavascriptInterface
    public void addStat(String logType, String logF, HashMap<String, String> logParams) {
        Logger.infoWithTag("js", "logType=" + logType + ",logF=" + logF);
        // Every call is logged first; an empty logType or logF stops here, so nothing goes to
        // NineAppsServiceConnector.
        if (TextUtils.isEmpty(logType) || TextUtils.isEmpty(logF)) {
            return;
        }
        // Each valid event is always forwarded as given; the check below may add a second one.
        NineAppsServiceConnector.getInstance().logEventWithType(logType, logF);

        // A logType of "10001" whose logF contains the marker also sends a page=detail event: logF
        // "164_6_0_0_42" gives resourceId "42" and a second event "164_4_0_0_42".
        if ("10001".equals(logType) && logF.contains("164_6_0_0_")) {
            try {
                // substring drops the marker's ten characters counted from the start of logF, so
                // the id comes out right only when logF begins with the marker.
                String resourceId = logF.substring("164_6_0_0_".length(), logF.length());
                Logger.infoWithTag("js", "资讯ID=" + resourceId);
                HashMap<String, String> mapParams = new HashMap<String, String>(1);
                mapParams.put("page", "detail");
                NineAppsServiceConnector.getInstance().logEventWithParams(logType, "164_4_0_0_{资讯id}".replace("{资讯id}", resourceId), null, mapParams);
            } catch (IndexOutOfBoundsException e) {

            }
        }


    }


    @android.webkit.JavascriptInterface
    public void showToast(String content) {
        // Uses the constructor's context, unlike the UiUtils helpers, which fall back to the
        // application context.
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

}
