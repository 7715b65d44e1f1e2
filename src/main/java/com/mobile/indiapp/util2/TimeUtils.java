/*
 * Provides Calendar-based time helpers in the default time zone. It can count the calendar days
 * between two instants, test whether the current clock time lies inside an hour:minute window, and
 * parse an "H:m" string into {hour, minute}.
 */
package com.mobile.indiapp.util2;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间操作工具类
 */
public class TimeUtils {
    //格式化时间用
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());


    /** 求时间差 */
    public static int getDayDifference(long olderTime, long lastTime) {
        // Counts calendar-day boundaries, not 24-hour periods, so 23:00 and 01:00 the next day
        // give 1. Within one year it is the difference in day-of-year. Across years it is the year
        // gap times the earlier year's length, plus the day difference. Example: day 364 of a
        // 365-day year to day 2 of the next gives 1 × 365 + 2 − 364 = 3.
        Calendar olderCalendar = Calendar.getInstance();
        olderCalendar.setTimeInMillis(olderTime);
        int olderYear = olderCalendar.get(Calendar.YEAR);
        int olderDays2 = olderCalendar.get(Calendar.DAY_OF_YEAR);
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(lastTime);
        int lastYear = lastCalendar.get(Calendar.YEAR);
        int lastDays = lastCalendar.get(Calendar.DAY_OF_YEAR);
        // The earlier year's own length, 366 in a leap year.
        int offset = (olderYear < lastYear ? olderCalendar : lastCalendar).getActualMaximum(Calendar.DAY_OF_YEAR);
        if (olderYear > lastYear) {
            return Math.abs((olderYear - lastYear) * offset + olderDays2
                    - lastDays);
        } else if (lastYear > olderYear) {
            return Math.abs((lastYear - olderYear) * offset + lastDays
                    - olderDays2);
        } else {
            return Math.abs(olderDays2 - lastDays);
        }
    }


    //当前时间在规定时间之内 (start/end as {hour, minute}); invalid arguments give false
    public static boolean isInTimeWindow(int[] start, int[] end) {
        boolean in = true;
        if (start == null || end == null || start.length != 2 || end.length != 2) {
            return false;
        }
        // The start is inclusive and the end exclusive. For {9,0} to {17,30}, 9:00 and 17:29 are
        // inside, 17:30 and 8:59 are outside. At 12:15 both hour tests fail, so the time stays
        // inside.
        Calendar c = Calendar.getInstance();
        int currentHour = c.get(Calendar.HOUR_OF_DAY);
        int currentMinute = c.get(Calendar.MINUTE);
        boolean outsideMinutes;
        if (start[0] == currentHour && end[0] == currentHour) {
            outsideMinutes = start[1] > currentMinute || end[1] <= currentMinute;
        } else if (start[0] == currentHour) {
            outsideMinutes = start[1] > currentMinute;
        } else {
            outsideMinutes = end[0] != currentHour || end[1] <= currentMinute;
        }
        // Reports outside only when the hour is at or before the start hour, or at or after the
        // end hour, and the minute checks also fail.
        if ((start[0] >= currentHour || end[0] <= currentHour) && outsideMinutes) {
            in = false;
        }
        return in;
    }

    //时间按照"23：10"的格式传入,返回时间数组{23,10}
    public static int[] parseTimeRange(String timeStr) {
        // A missing or non-digit part stays 0, e.g. "7" gives {7,0}, "ab:5" gives {0,5} and ""
        // gives {0,0}. Parts after the second are ignored. A null string throws
        // NullPointerException.
        int[] timeNum = new int[2];
        String[] parts = timeStr.split(":");
        if (parts != null) {
            if (parts.length >= 1) {
                String hour = parts[0];
                if (!TextUtils.isEmpty(hour) && TextUtils.isDigitsOnly(hour)) {
                    timeNum[0] = Integer.parseInt(hour);
                }
            }
            if (parts.length >= 2) {
                String minute = parts[1];
                if (!TextUtils.isEmpty(minute) && TextUtils.isDigitsOnly(minute)) {
                    timeNum[1] = Integer.parseInt(minute);
                }
            }
        }
        return timeNum;
    }
}
