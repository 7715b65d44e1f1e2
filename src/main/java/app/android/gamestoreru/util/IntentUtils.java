/*
 * Opens links from app code: a URL whose query has isBrowser=1 goes to an external viewer through
 * an ACTION_VIEW intent, and any other URL goes to openWithOptions.
 */
package app.android.gamestoreru.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mobile.indiapp.util2.UrlUtils;

public final class IntentUtils {


  /**
   * 打开外部浏览器
   *
   */
  public static void openUrl(Context context, String url) {
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(uri);
    // NEW_TASK lets this be started from a non-Activity context such as the application context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public static void openLink(Context context, String url) {
    openUrlOrBrowser(context, url, "");
  }

  public static void openUrlOrBrowser(Context context, String url, String title) {
        // Any exception, such as no app handling the intent, is swallowed, so a bad link never
        // reaches the caller.
        try {
            if (isBrowserLink(url)) {
                openUrl(context, url);
            } else {
                openWithOptions(context, url, null, title);
            }

        } catch (Exception e) {

        }


    }

    public static void openWithOptions(Context context, String url, String title, String noresonsemsg) {
    }

    private static boolean isBrowserLink(String url) {
        String isBrowser = UrlUtils.getQueryParam(url, "isBrowser", null);
        // Only the value 1 counts; an absent parameter gives null and so false.
        if (!TextUtils.isEmpty(isBrowser) && isBrowser.equalsIgnoreCase("1")) {
            return true;
        }
        return false;
    }
}
