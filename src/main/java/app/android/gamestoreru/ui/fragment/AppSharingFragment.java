/*
 * Builds a sharing screen whose click handler sends the app's title and link, an image or the APK
 * to another app, starts a Bluetooth transfer activity, or opens a like page, and then logs a
 * stats event for the click. onCreate caches the host activity as mContext. onActivityCreated
 * reads the share data from the arguments bundle and fills each empty value with a default.
 * onClick is wired up by the generated view binding and reads those fields, so it relies on both
 * lifecycle steps having run first. getConfigValue builds the logged parameter from the share_type
 * or share_statf argument.
 */
package app.android.gamestoreru.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.android.gamestoreru.R;
import app.android.gamestoreru.base.StateFragment;
import app.android.gamestoreru.service.NineAppsServiceConnector;
import app.android.gamestoreru.ui.activity.SharingBlueActivity;
import app.android.gamestoreru.ui.activity.ThirdShareActivity;
import app.android.gamestoreru.ui.widget.BaseDialogView;
import app.android.gamestoreru.ui.widget.ChildHeaderBar;
import app.android.gamestoreru.util.ShareUtil;
import app.android.gamestoreru.util.UiUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;
import com.mobile.indiapp.util2.DeviceUtils;

/**
 * Lets the user share the app through other apps, Bluetooth or social networks.
 */
public class AppSharingFragment extends StateFragment {


    /**
     * Host activity, cached in onCreate and used for resources, toasts and starting activities.
     */
    private Context mContext;
    private String mTitle;
    private String mUrl;
    private String mPackage;
    private String mApkPath;
    private String mImageUrl;
    private String imagePath;
    private String shareType;
    /**
     * Starts as empty, but onActivityCreated overwrites it with whatever the bundle holds, which
     * may be null. getConfigValue tests it only with TextUtils.isEmpty, which treats null and
     * empty alike.
     */
    private String shareStatf = "";

    /**
     * Takes no arguments; all share data is read from the arguments bundle in onActivityCreated(), so callers must
     * attach it before the fragment is shown.
     */
    public static AppSharingFragment newInstance() {
        return new AppSharingFragment();
    }


    /**
     * Sends an APK when path is non-empty, otherwise plain text. viaSms takes effect only when
     * subject is non-empty, and then it pins the SMS app and sets sms_body.
     */
    private void shareToApp(Context context, String subject, String path, boolean viaSms) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri contentUri = null;
            if (!TextUtils.isEmpty(path)) {
                contentUri = Uri.parse(path);
            }
            // A non-empty path is sent as an EXTRA_STREAM with the package-archive MIME type;
            // otherwise the intent carries text only.
            if (contentUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent.setType("application/vnd.android.package-archive");
            } else {
                intent.setType("text/plain");
            }

            if (!TextUtils.isEmpty(subject)) {
                intent.putExtra(Intent.EXTRA_TEXT, subject);
                if (viaSms) {
                    intent.setPackage("com.android.mms");
                    intent.putExtra("sms_body", subject);
                }
            }
            // NEW_TASK lets startActivity work with any Context, not only an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as ActivityNotFoundException when no app handles the intent, ends
            // in a toast rather than a crash.
            UiUtils.showToastWithContext(mContext, mContext.getString(R.string.no_app_shared));
        }

    }

    /**
     * Picks the id template for the stats log. share_type comes first; otherwise share_statf is
     * used with its '12_{A}_0_0_' prefix stripped; otherwise the result is an empty string.
     * ShareUtil.replaceId receives the template and the per-target value, such as '12_2_0_0_ID'.
     */
    private String getConfigValue(String value) {
        if (!TextUtils.isEmpty(shareType)) {
            return ShareUtil.replaceId(shareType, value);
        } else if (!TextUtils.isEmpty(shareStatf)) {
            return ShareUtil.replaceId(shareStatf.replace("12_{A}_0_0_", ""), value);
        }
        return "";
    }

    private String toFileUri(String pathName) {
        if (pathName.startsWith("file:/")) {
            return pathName;
        }
        return "file://" + pathName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because onActivityCreated and onClick both use it and run after onCreate.
        mContext = getActivity();
    }

    @Override
    protected BaseDialogView createHeaderWidget(Context context) {
        return new ChildHeaderBar(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_sharing,container,false);
        // Wires the @OnClick handler to the inflated views through the generated
        // AppSharingFragment_ViewBinding.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getHeaderWidget().setTitle(R.string.sharing_tittle);
        ((ChildHeaderBar) getHeaderWidget()).showBackIcon();
        ((ChildHeaderBar) getHeaderWidget()).setBackIcon(R.mipmap.header_bar_back_icon);
        ((ChildHeaderBar) getHeaderWidget()).applyDefaultStyle();
        // A key missing from the bundle leaves its field null, and a null bundle leaves every
        // field as it was. The empty checks below then supply defaults for the title, URL, package
        // and APK path only.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("share_title");
            mUrl = bundle.getString("share_url");
            mPackage = bundle.getString("share_packagename");
            mApkPath = bundle.getString("share_apk_path");
            mImageUrl = bundle.getString("share_image_url");
            imagePath = bundle.getString("share_image_path");
            shareType = bundle.getString("share_type");
            shareStatf = bundle.getString("share_statf");
        }

        if (TextUtils.isEmpty(mTitle)) {
            mTitle = mContext.getResources().getString(R.string.share_default_title);
        }
        if (TextUtils.isEmpty(mUrl)) {
            // The default link is the string resource with this app's package name appended
            // directly, with no separator.
            mUrl = mContext.getResources().getString(R.string.share_default_url) + mContext.getPackageName();
        }
        if (TextUtils.isEmpty(mPackage)) {
            mPackage = mContext.getPackageName();
        }
        if (TextUtils.isEmpty(mApkPath)) {
            // Runs after mPackage has its default, so the APK path is looked up either for the
            // given package or for this app.
            mApkPath = DeviceUtils.getApkPath(mContext, mPackage);
        }

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.rlLike_us_vk,R.id.rlLike_us_facebook,R.id.app_sharing_ok_column_layout,
    R.id.app_sharing_twitter_column_layout,R.id.app_sharing_bluetooth_column_layout,R.id.app_sharing_messenger_column_layout,
    R.id.app_sharing_others_column_layout,R.id.app_sharing_whatsapp_column_layout,R.id.app_sharing_facebook_column_layout,R.id.app_sharing_vk_column_layout})
    public void onClick(View view){
        // Stays empty for the like-us rows and for bound ids with no case (the ok and vk share
        // columns). The event at the end is still logged with that empty value.
        String config = "";
        switch (view.getId()) {
            case R.id.app_sharing_facebook_column_layout:
                config = getConfigValue("12_2_0_0_ID");
                // A non-empty local image path takes precedence over the image URL.
                if (TextUtils.isEmpty(imagePath)) {
                    ThirdShareActivity.start(getActivity(),2,mTitle, mUrl,mImageUrl,20004);
                } else {
                    ThirdShareActivity.start(getActivity(),2,mTitle, mUrl,imagePath,20004);
                }
                break;
            case R.id.app_sharing_whatsapp_column_layout:
                config = getConfigValue("12_1_0_0_ID");
                if (TextUtils.isEmpty(imagePath)) {
                    // The text branches send the title and link joined by one space; the image
                    // branches also pass imagePath.
                    ShareUtil.shareText(mContext, mTitle + " " + mUrl, "com.whatsapp", "WhatsApp");
                } else {
                    ShareUtil.shareImage(mContext, mTitle + " " + mUrl, "com.whatsapp", "WhatsApp", imagePath);
                }
                break;
            case R.id.app_sharing_messenger_column_layout:
                config = getConfigValue("12_7_0_0_ID");
                if (TextUtils.isEmpty(imagePath)) {
                    ShareUtil.shareText(mContext, mTitle + " " + mUrl, "com.facebook.orca", "Messenger");
                } else {
                    ShareUtil.shareImage(mContext, mTitle + " " + mUrl, "com.facebook.orca", "Messenger", imagePath);
                }
                break;
            case R.id.app_sharing_twitter_column_layout:
                config = getConfigValue("12_5_0_0_ID");
                if (TextUtils.isEmpty(imagePath)) {
                    ShareUtil.shareText(mContext, mTitle + " " + mUrl, "com.twitter.android", "Twitter");
                } else {
                    ShareUtil.shareImage(mContext, mTitle + " " + mUrl, "com.twitter.android", "Twitter", imagePath);
                }

                break;
            case R.id.app_sharing_bluetooth_column_layout:
                config = getConfigValue("12_3_0_0_ID");
                // Bluetooth sharing is handed to a separate activity, which receives the APK path
                // under the 'mSharingApkPath' extra.
                Intent intent = new Intent(mContext, SharingBlueActivity.class);
                intent.putExtra("mSharingApkPath", mApkPath);
                mContext.startActivity(intent);
                break;
            case R.id.app_sharing_others_column_layout:
                config = getConfigValue("12_6_0_0_ID");
                // With a null subject, shareToApp sends only the APK stream, and its SMS option
                // has no effect.
                shareToApp(mContext, null, toFileUri(mApkPath),
                        true);
                break;
            case R.id.rlLike_us_vk:
                ShareUtil.likeOnVk(mContext);
                break;
            case R.id.rlLike_us_facebook:
                ShareUtil.likeOnFacebook(mContext);
                break;
            default:
                break;
        }
        // Runs once for every click that reaches this handler, with event id '10001' and the
        // config computed above.
        NineAppsServiceConnector.getInstance().logEventWithParams("10001", config, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
