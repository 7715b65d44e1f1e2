/*
 * Each share builds an ACTION_SEND intent bound to one package, so no chooser appears. send() then
 * starts it and turns a failure, such as a missing app, into a toast that names appLabel.
 */
package app.android.gamestoreru.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.android.gamestoreru.R;
import app.android.gamestoreru.ui.activity.AppSharingActivity;

import com.mobile.indiapp.util2.MarketLauncher;

/**
 * Shares text or an image to one app by package name, opens the sharing screen, and opens the
 * "like us" pages.
 */
public class ShareUtil {

    /**
     * The tracking template's "ID" part becomes id, e.g. ("4", "12_1_0_0_ID") gives "12_1_0_0_4".
     */
    public static String replaceId(String id, String template) {
        // Every "ID" in the template is replaced, not only the first.
        return template.replace("ID", id);
    }

    public static void shareText(Context context, String text, String packageName, String appLabel) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        send(context, intent, packageName, appLabel);
    }

    public static void shareImage(Context context, String text, String packageName, String appLabel, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath.startsWith("file:/") ? imagePath : "file://" + imagePath));
        send(context, intent, packageName, appLabel);
    }

    private static void send(Context context, Intent intent, String packageName, String appLabel) {
        // setPackage restricts the intent to that one app, and NEW_TASK lets a non-activity
        // context start it.
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Reached when the package can't take the intent, for example when the app isn't
            // installed.
            UiUtils.showToastWithContext(context, appLabel + ": " + context.getString(R.string.no_app_shared));
        }
    }

    /**
     * from becomes the sharing screen's share_type, which fills the "ID" of its tracking ids.
     */
    public static void openSharingActivity(Context context, String from) {
        Intent intent = new Intent(context, AppSharingActivity.class);
        intent.putExtra("share_type", from);
        // NEW_TASK lets the sharing screen start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void likeOnFacebook(Context context) {
        openPage(context, R.string.like_us_facebook_url);
    }

    public static void likeOnVk(Context context) {
        openPage(context, R.string.like_us_vk_url);
    }

    /**
     * The page URL comes from a string resource; any failure to open it shows the no-app toast,
     * without an app label.
     */
    private static void openPage(Context context, int urlRes) {
        try {
            MarketLauncher.openUrl(context, context.getString(urlRes));
        } catch (Exception e) {
            UiUtils.showToastWithContext(context, context.getString(R.string.no_app_shared));
        }
    }
}
