/*
 * Builds a colour from another colour's RGB with a new alpha.
 */
package app.android.gamestoreru.util;

import android.graphics.Color;

public class ColorUtil {

    /**
     * The colour with its alpha set to the fraction, kept within 0..1.
     */
    public static int withAlpha(float fraction, int color) {
        float alpha = Math.max(0f, Math.min(1f, fraction));
        // A fraction of 0.5 gives alpha (int) 127.5 = 127, and the input's own alpha is dropped.
        return Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
