/*
 * Formats epoch milliseconds with a pattern in the device locale, building a new formatter on each
 * call.
 */
package app.android.gamestoreru.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    public static String formatDate(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
