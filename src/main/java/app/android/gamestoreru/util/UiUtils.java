/*
 * Static UI helpers that build coloured text spans, show short toasts, spin a view without end and
 * shorten counts for display. None keep state. The toast helpers use App.getAppContext() when no
 * context is given.
 */
package app.android.gamestoreru.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import app.android.gamestoreru.App;

public class UiUtils {

    public static Spannable buildFormattedSpan(Context context, int patternId, int colorId, int span, Object... args) {
        if (context == null) {
            return null;
        }
        // The pattern is formatted with args, then span characters are coloured from where
        // args[0]'s text first appears: pattern "%1$s downloads" with args 12 and span 2 colours
        // "12". args needs at least one element, since args[0] is read outside the try.
        String str = context.getResources().getString(patternId, args);
        Spannable spannable = new SpannableString(str);
        if (!TextUtils.isEmpty(str)) {
            int start = str.indexOf(args[0].toString());
            // If args[0]'s text is not found, start is -1, and a range outside the text throws
            // IndexOutOfBoundsException; it is swallowed and the plain string is returned.
            try {
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), start, start + span, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (IndexOutOfBoundsException e) {

            }
            return spannable;
        }
        return null;
    }

    public static Spannable buildColorSpan(Context context, String str, int colorId, String target) {
        if (context == null || TextUtils.isEmpty(str)) {
            return null;
        }
        Spannable spannable = new SpannableString(str);
        // Only the first occurrence of target is coloured; an empty or absent target returns the
        // text uncoloured.
        if (!TextUtils.isEmpty(target) && str.contains(target)) {
            int start = str.indexOf(target);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), start, start + target.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannable;
    }

    public static void showToastRes(int resId) {
        Toast.makeText(App.getAppContext(), App.getAppContext().getResources().getString(resId),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty text shows nothing; a null context falls back to the application context through
     * showToastText.
     */
    public static void showToastWithContext(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            if (context != null) {
                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            } else {
                showToastText(str);
            }
        }
    }

    public static void startRotateAnimation(View view) {
        if (view != null) {
            // Pivots of 0.5 relative to the view turn it about its centre, one turn per 1000 ms,
            // repeating until its animation is cleared.
            Animation rotateAnimation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(linearInterpolator);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setFillAfter(true);
            view.startAnimation(rotateAnimation);
        }
    }


    public static void showToastText(String str) {
        if (!TextUtils.isEmpty(str)) {
            Toast.makeText(App.getAppContext(), str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Worked values: 0 or less gives "", 999 gives "999", 1500 gives "1 k" because integer
     * division drops the remainder, 998999 gives "998 k", and 999000 or more gives "999k+".
     */
    public static String formatCount(int count) {

        if (count <= 0) {
            return ""; // 为0则不展示
        }

        if (count < 1000 && count > 0) {
            return String.valueOf(count);
        }

        if (count >= 1000 && count < 999000) {
            return count / 1000 + " k";
        }

        return "999k+";
    }
}
