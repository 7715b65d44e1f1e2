/*
 * A share dialog that lists six targets in a four-column grid and handles each tap by position in
 * onItemClick. The constructor reads share type, title, link, image path and request code from the
 * Bundle. An empty title or link is filled from string-resource defaults, with this app's package
 * name appended to the default link. It also looks up this app's APK path, which the Bluetooth and
 * last targets send. Each tap logs an event with a tracking id derived from the share type and
 * then closes the dialog. Separate buttons run like actions, and a tap on the blank view dismisses
 * the dialog.
 */
package app.android.gamestoreru.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.android.gamestoreru.App;
import app.android.gamestoreru.R;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.activity.SharingBlueActivity;
import app.android.gamestoreru.ui.activity.ThirdShareActivity;
import app.android.gamestoreru.ui.adapter.ShareDialogAdapter;
import app.android.gamestoreru.util.ShareUtil;
import app.android.gamestoreru.util.UiUtils;
import com.mobile.indiapp.util2.DensityUtils;
import com.mobile.indiapp.util2.DeviceUtils;

/**
 * Share dialog, contains Facebook/Whatsapp/Messenger/Twitter/Bluetooth/More.
 */
public class ShareDialog extends Dialog implements ShareDialogAdapter.OnItemClickListener {
    /**
     * Bundle keys the caller uses to pass in the shared content; a missing key leaves a default
     * value.
     */
    public static String KEY_URL = "share_url";
    public static String KEY_TITLE = "share_title";
    public static String KEY_IMAGE = "share_image";
    public static String KEY_TYPE = "share_type";
    public static String KEY_REQUEST_CODE = "share_request_code";

    private Activity activity;
    private String url;
    private String title;
    private String imagePath;
    private String type;
    private int requestCode;
    private String packageName;
    private String apkPath;
    private ShareDialogAdapter adapter;
    private int[] iconRes;
    private int[] titleRes;

    public ShareDialog(Activity activity, Bundle data) {
        super(activity, R.style.MustHaveDialog);
        this.activity = activity;
        if (data != null) {
            // A missing string key becomes an empty string, and a missing request code reads as 0.
            type = data.containsKey(KEY_TYPE) ? data.getString(KEY_TYPE) : "";
            title = data.containsKey(KEY_TITLE) ? data.getString(KEY_TITLE) : "";
            url = data.containsKey(KEY_URL) ? data.getString(KEY_URL) : "";
            imagePath = data.containsKey(KEY_IMAGE) ? data.getString(KEY_IMAGE) : "";
            requestCode = data.getInt(KEY_REQUEST_CODE);
        }
        // This also covers a null Bundle, where title stays null and TextUtils.isEmpty treats it
        // as empty.
        if (TextUtils.isEmpty(title)) {
            title = App.getAppContext().getString(R.string.share_default_title);
        }
        if (TextUtils.isEmpty(url)) {
            url = App.getAppContext().getString(R.string.share_default_url) + getContext().getPackageName();
        }
        packageName = activity.getPackageName();
        // Path of this installed app's APK, sent by the Bluetooth case and as a file Uri by the
        // last case.
        apkPath = DeviceUtils.getApkPath(activity, packageName);
    }

    private String getTrackingId(final String fromType) {
        // Without a share type no id is built, and the event is logged with an empty id.
        return !TextUtils.isEmpty(type) ? ShareUtil.replaceId(type, fromType) : "";
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Sends an ACTION_SEND intent. An image path becomes an EXTRA_STREAM Uri with the APK MIME
     * type; otherwise the type is plain text. With non-empty desc, specifySmsApp pins the
     * messaging package and copies desc into sms_body. Any failure, such as no app handling the
     * intent, shows a toast instead.
     */
    private void shareWithIntent(Context context, String desc, String imagePath, boolean specifySmsApp) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri = null;
            if (!TextUtils.isEmpty(imagePath)) {
                uri = Uri.parse(imagePath);
            }
            if (uri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("application/vnd.android");
            } else {
                intent.setType("text/plain");
            }
            if (!TextUtils.isEmpty(desc)) {
                intent.putExtra(Intent.EXTRA_TEXT, desc);
                if (specifySmsApp) {
                    intent.setPackage("com.android.mms");
                    intent.putExtra("sms_body", desc);
                }
            }
            // NEW_TASK lets the start succeed even when the context passed in is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            UiUtils.showToastWithContext(this.activity, this.activity.getString(R.string.no_app_shared));
        }
    }

    // 把路径统一转成能识别的 file:/ schema
    private String toFileUri(String uri) {
        if (!uri.startsWith("file:/")) {
            uri = "file://" + uri;
        }
        return uri;
    }

    @Override
    public void onItemClick(int pos) {
        String trackingId = "";
        // Each case follows the icon and title order set in onCreate. A position outside 0 to 5
        // matches no case, yet it is still logged with an empty id and the dialog is dismissed.
        switch (pos) {
            case 0:
                trackingId = getTrackingId("12_2_0_0_ID");
                // The share is delegated to ThirdShareActivity, passing the request code read from
                // the Bundle.
                ThirdShareActivity.start(activity, 2, title, url, imagePath, requestCode);
                break;
            case 1:
                trackingId = getTrackingId("12_1_0_0_ID");
                //whatsapp分享
                if (TextUtils.isEmpty(imagePath)) {
                    ShareUtil.shareText(activity, title + " " + url, "com.whatsapp", "WhatsApp");
                } else {
                    ShareUtil.shareImage(activity, title + " " + url, "com.whatsapp", "WhatsApp", imagePath);
                }
                break;
            case 2:
                trackingId = getTrackingId("12_7_0_0_ID");
                //facebook messenger分享
                if (TextUtils.isEmpty(imagePath)) {
                    ShareUtil.shareText(activity, title + " " + url, "com.facebook.orca", "Messenger");
                } else {
                    ShareUtil.shareImage(activity, title + " " + url, "com.facebook.orca", "Messenger", imagePath);
                }
                break;
            case 3:
                trackingId = getTrackingId("12_5_0_0_ID");
                // The title field itself is overwritten here, not a local copy.
                title = App.getAppContext().getString(R.string.twitter_share_default_title);
                //twitter分享
                if (TextUtils.isEmpty(imagePath)) {
                    ShareUtil.shareText(activity, title + " " + url, "com.twitter.android", "Twitter");
                } else {
                    ShareUtil.shareImage(activity, title + " " + url, "com.twitter.android", "Twitter", imagePath);
                }
                break;
            case 4:
                trackingId = getTrackingId("12_3_0_0_ID");
                Intent intent = new Intent(activity, SharingBlueActivity.class);
                intent.putExtra("mSharingApkPath", apkPath);
                activity.startActivity(intent);
                break;
            case 5:
                trackingId = getTrackingId("12_6_0_0_ID");
                // Sends the APK as a file Uri with no text, so desc is null.
                shareWithIntent(activity, null, toFileUri(apkPath), true);
                break;
        }
        // Logged for every tap after the switch, including positions with an empty tracking id.
        NineAppsServiceConnector.getInstance().logEventWithType("10001", trackingId);
        dismissIfShowing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The two arrays share one order, and the switch in onItemClick follows that order case by
        // case.
        iconRes = new int[]{
                R.mipmap.sharing_ic_facebook_big,
                R.mipmap.sharing_ic_whatsapp_big,
                R.mipmap.sharing_ic_messenger_big,
                R.mipmap.sharing_ic_twitter_big,
                R.mipmap.sharing_ic_bluetooth_big,
                R.mipmap.sharing_ic_more_big
        };
        titleRes = new int[]{
                R.string.sharing_by_facebook,
                R.string.sharing_by_whatsapp,
                R.string.sharing_by_messenger,
                R.string.sharing_by_twitter,
                R.string.sharing_by_bluetooth,
                R.string.sharing_by_more
        };
        // The VK like button is hidden in this dialog.
        findViewById(R.id.btn_like_vk).setVisibility(View.GONE);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Four cells of 60 dp leave the rest of the width for five gaps. Example: a 1080 px screen
        // at density 3 gives (1080 - 4 * 180) / 5 = 72 px, which the decoration applies to both
        // edges and between cells.
        int spacing = (DensityUtils.getScreenWidth(getContext()) - DensityUtils.dip2px(getContext(), 60.0F) * 4) / 5;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, spacing, true));
        adapter = new ShareDialogAdapter(getContext(), titleRes, iconRes, this);
        recyclerView.setAdapter(adapter);
        // A tap on the blank view closes the dialog without sharing or logging.
        findViewById(R.id.blank_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissIfShowing();
            }
        });
        findViewById(R.id.btn_like_vk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.likeOnVk(activity);
                dismissIfShowing();
            }
        });
        findViewById(R.id.btn_like_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.likeOnFacebook(activity);
                dismissIfShowing();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
