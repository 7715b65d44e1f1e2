package com.mobile.indiapp.util2;

import android.text.TextUtils;

import java.util.regex.Pattern;

public abstract class NumberUtils {
    static final Pattern URL_QUERY_PATTERN = Pattern.compile("\\S*[?]\\S*");

    /**
     * Get the long value of the specified text.
     *
     * @param text The specified text to be converted.
     * @return the parsed value, or 0 if the text is empty or not all digits
     */

    public static long parseLong(String text) {
        // A leading sign or any non-digit gives 0, e.g. "-5" → 0. A digit string larger than
        // Long.MAX_VALUE still throws NumberFormatException.
        if (!TextUtils.isEmpty(text)
                && TextUtils.isDigitsOnly(text)) {
            return Long.parseLong(text);
        } else {
            return 0;
        }
    }
}
