/*
 * Checks whether packages are installed, launches them and fetches their icons as bitmaps.
 * isAppInstalled and isPackageAvailable both report whether getPackageInfo succeeds.
 * isPlayStoreInstalled applies that check to the store package, and MarketLauncher relies on it.
 */
package com.mobile.indiapp.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.mobile.indiapp.util.R;

public class PackageUtils {

    public static boolean isPlayStoreInstalled(Context context) {
        return isAppInstalled(context, "com.android.vending");
    }

    /**
     * True only when getPackageInfo returns info. A null context, an empty name or any exception
     * gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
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
     * Applies the same rule as isAppInstalled: null context, empty name or any failure gives
     * false.
     */
    public static boolean isPackageAvailable(Context context, String packageName) {
        boolean result = false;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return result;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * When the package has no launcher intent, as with a missing package or one with no launcher
     * activity, a short toast with not_open_sys_app is shown instead.
     */
    public static void launchApp(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.not_open_sys_app, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null when the package is not found. An icon that is not a BitmapDrawable, such as an
     * adaptive or vector icon, is drawn into a new bitmap of its own size.
     */
    public static Bitmap getAppIcon(Context context, String packageName) {
        Bitmap bitmap = null;
        PackageManager pm = context.getPackageManager();
        try {
            Drawable icon = pm.getApplicationIcon(packageName);
            if (icon instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) icon).getBitmap();
            } else {
                // A drawable with no intrinsic size reports -1, and createBitmap throws
                // IllegalArgumentException for that; it is not caught here.
                bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                icon.draw(new Canvas(bitmap));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
