/*
 * Runs a single share to a social app and returns the outcome to the caller as an activity result.
 * A caller launches it with start, passing the share type, title, link and image in extras.
 * onCreate fills in defaults, ends at once on type 0 or no network, and either hands a local image
 * to ShareUtil or shows a progress layout and starts the Facebook share. That share goes through
 * the installed Facebook app's platform intent, or else through the mobile web feed dialog opened
 * by ThirdLoginActivity. Apart from the local-image path, outcomes end in finishWithResult, which
 * sets the result code, echoes the share type and shows a toast.
 */
package app.android.gamestoreru.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import app.android.gamestoreru.R;
import app.android.gamestoreru.biz.sdk.internal.SdkException;
import app.android.gamestoreru.biz.sdk.internal.SdkFailureException;
import app.android.gamestoreru.biz.sdk.internal.FacebookResultParser;
import app.android.gamestoreru.util.ShareUtil;
import app.android.gamestoreru.util.UiUtils;

import com.mobile.indiapp.util2.DeviceUtils;
import com.mobile.indiapp.util2.NetworkUtils;

import java.net.URLEncoder;
import java.util.UUID;

public class ThirdShareActivity extends Activity {
    /**
     * The same id is sent both as an intent extra to the Facebook app and as the app_id parameter
     * of the web dialog URL.
     */
    private static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    private String shareTitle;
    private String shareUrl;
    private String shareImageUrl;
    /**
     * 0 means no type and always fails. 2 runs the Facebook flow. 3 only has the local-image path,
     * so any other type-3 share ends as a failure.
     */
    private int shareType;
    private ProgressBar progressBar;

    /**
     * 启动第三方分享界面
     *
     * @param activity    起始Activity
     * @param shareType   分享类型
     * @param title       分享标题
     * @param url         分享链接
     * @param imageUrl    分享图片
     * @param requestCode 启动请求码
     */
    public static void start(Activity activity, int shareType, String title, String url, String imageUrl, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ThirdShareActivity.class);
        // These extra keys must match the ones read in onCreate. The caller gets intent_type back
        // in the result Intent.
        intent.putExtra("intent_type", shareType);
        intent.putExtra("intent_title", title);
        intent.putExtra("intent_url", url);
        intent.putExtra("intent_image_url", imageUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the app when its package is installed. Otherwise it falls back to the web dialog.
     */
    private void startFacebookShare() {
        if (DeviceUtils.isPackageInstalled(this, "com.facebook.katana")) {
            shareViaFacebookApp();
        } else {
            shareViaFacebookWeb();
        }
    }

    /**
     * A null result Intent, one with neither an error nor result data, or a non-failure SDK
     * error count as failure (-2). An SdkFailureException, or a "cancel" gesture, counts as a
     * cancel. A null or "post" gesture counts as success.
     */
    private void handleShareResult(int requestCode, int resultCode, Intent data) {
        // The outcome is decided from data alone. requestCode and resultCode are not consulted.
        if (data == null) {
            finishWithResult(-2, null);
        } else {
            SdkException sdkException = FacebookResultParser.toException(FacebookResultParser.getErrorData(data));
            if (null != sdkException) {
                // Example: an SdkFailureException gives RESULT_CANCELED (0) and the cancel toast.
                // Any other SdkException gives -2 and a fail or network toast.
                if (sdkException instanceof SdkFailureException) {
                    finishWithResult(RESULT_CANCELED, null);
                } else {
                    finishWithResult(-2, null);
                }
            } else {
                Bundle bundle = FacebookResultParser.getResultData(data);
                if (null != bundle) {
                    String gesture = FacebookResultParser.getResultGesture(bundle);
                    // Gestures are compared ignoring case. Example: "POST" gives RESULT_OK (-1),
                    // "Cancel" gives 0, and "share" gives -2.
                    if (null == gesture || "post".equalsIgnoreCase(gesture)) {
                        progressBar.setVisibility(View.VISIBLE);
                        finishWithResult(Activity.RESULT_OK, null);
                    } else if ("cancel".equalsIgnoreCase(gesture)) {
                        finishWithResult(RESULT_CANCELED, null);
                    } else {
                        finishWithResult(-2, null);
                    }
                } else {
                    finishWithResult(-2, null);
                }
            }
        }
    }

    private void finishWithResult(int resultCode, Parcelable resultValue) {
        Intent intent = new Intent();
        // resultValue may be null, and every caller here passes null. intent_type is always added
        // so the caller can tell which share finished.
        intent.putExtra("intent_result", resultValue);
        intent.putExtra("intent_type", this.shareType);
        this.setResult(resultCode, intent);

        if (resultCode == RESULT_OK) {
            UiUtils.showToastRes(R.string.activity_share_success);
        } else if (resultCode == RESULT_CANCELED) {
            UiUtils.showToastRes(R.string.activity_share_cancel);
        } else {
            // -2 is split by network state. With the network down the net_error_des toast is shown
            // instead of the share-fail toast.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                UiUtils.showToastRes(R.string.net_error_des);
            } else {
                UiUtils.showToastRes(R.string.activity_share_fail);
            }
        }
        this.finish();
    }

    private void shareViaFacebookWeb() {
        StringBuilder sb = new StringBuilder();
        // Each user value is URL-encoded so it stays one parameter. Example: a title "A&B" becomes
        // "A%26B" and does not split into a new parameter.
        sb.append("https://m.facebook.com/v2.8/dialog/feed?");
        // title
        sb.append("&name=" + URLEncoder.encode(shareTitle));
        sb.append("&app_id=" + FACEBOOK_APP_ID);
        // url
        sb.append("&link=" + URLEncoder.encode(shareUrl));
        sb.append("&picture=" + URLEncoder.encode(shareImageUrl));
        sb.append("&sdk=sdk=android-4.16.1");
        sb.append("&redirect_uri=" + URLEncoder.encode("fbconnect://success"));

        // The built URL is handed to ThirdLoginActivity with type 7.
        ThirdLoginActivity.start(this, 7, sb.toString());
    }

    private void shareViaFacebookApp() {
        Intent intent = new Intent();
        intent.setAction("com.facebook.platform.PLATFORM_ACTIVITY");
        intent.setPackage("com.facebook.katana");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The protocol version, action and application id go in as top-level extras. The bridge
        // and method arguments go in as nested Bundles.
        intent.putExtra("com.facebook.platform.protocol.PROTOCOL_VERSION", 20160327)
                .putExtra("com.facebook.platform.protocol.PROTOCOL_ACTION", "com.facebook.platform.action.request.FEED_DIALOG")
                .putExtra("com.facebook.platform.extra.APPLICATION_ID", FACEBOOK_APP_ID);

        // ACTION_ID
        Bundle protocolBundle = new Bundle();
        // A fresh random UUID is made on each launch, so no two requests share an action id.
        protocolBundle.putString("action_id", UUID.randomUUID().toString());
        intent.putExtra("com.facebook.platform.protocol.BRIDGE_ARGS", protocolBundle);

        // share parameters
        Bundle protocolParams = new Bundle();
        protocolParams.putBoolean("DATA_FAILURES_FATAL", false);
        protocolParams.putString("LINK", shareUrl);
        protocolParams.putString("TITLE", shareTitle);
        protocolParams.putString("IMAGE", shareImageUrl);
        intent.putExtra("com.facebook.platform.protocol.METHOD_ARGS", protocolParams);

        // The app's reply arrives in onActivityResult under request code 11000.
        startActivityForResult(intent, 11000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for type 2 are parsed. Results for any other type are ignored here.
        if (shareType == 2) {
            handleShareResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // This sets RESULT_CANCELED and calls finish before super.onBackPressed runs.
        finishWithResult(RESULT_CANCELED, null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing string extras become "" and a missing type becomes 0, which the check below
        // turns into a failure.
        if (getIntent() != null) {
            shareType = getIntent().getIntExtra("intent_type", 0);
            shareTitle = getIntent().hasExtra("intent_title") ? getIntent().getStringExtra("intent_title") : "";
            shareUrl = getIntent().hasExtra("intent_url") ? getIntent().getStringExtra("intent_url") : "";
            shareImageUrl = getIntent().hasExtra("intent_image_url") ? getIntent().getStringExtra("intent_image_url") : "";
        }
        // An image extra that is present but null is turned into "" so that startsWith and URL
        // encoding never see null.
        if (null == shareImageUrl) {
            shareImageUrl = "";
        }

        // 分享链接为空时，用默认链接拼接包名
        if (TextUtils.isEmpty(shareUrl)) {
            // The package name is appended to the default link string.
            shareUrl = getResources().getString(R.string.share_default_url) + getPackageName();
        }
        // 分享标题为空时，用默认标题
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getResources().getString(R.string.share_default_title);
        }

        // Both cases end here with -2, and the toast depends on network state.
        if (shareType == 0
                || !NetworkUtils.isNetworkAvailable(this)) {
            finishWithResult(-2, null);
        } else {
            switch (shareType) {
                case 2:
                    if (!TextUtils.isEmpty(shareImageUrl) && !shareImageUrl.startsWith("http")) {
                        ShareUtil.shareImage(this, shareTitle + shareUrl, "com.facebook.katana", "FaceBook", shareImageUrl);
                        // No result is set here, so the caller gets Android's default
                        // RESULT_CANCELED.
                        finish();
                        return;
                    }
                    break;
                case 3:
                    // Same local-image test as type 2, aimed at the type-3 target package.
                    if (!TextUtils.isEmpty(shareImageUrl) && !shareImageUrl.startsWith("http")) {
                        ShareUtil.shareImage(this, shareTitle + shareUrl, "ru.ok.android", "OK", shareImageUrl);
                        finish();
                        return;
                    }
                    break;
                default:
                    break;
            }
            // The progress layout is only shown for the remaining flows. progressBar must be set
            // here because handleShareResult makes it visible on success.
            setContentView(R.layout.login_progress_layout);
            progressBar = (ProgressBar) findViewById(R.id.progress);

            switch (shareType) {
                case 2:
                    startFacebookShare();
                    break;
                default:
                    // No other type has a share to start here, so it ends as a failure.
                    finishWithResult(-2, null);
                    break;
            }
        }
    }


}
