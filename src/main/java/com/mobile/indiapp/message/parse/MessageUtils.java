/*
 * Checks applied to parsed MessageModel objects, plus small string and counter helpers. isValid
 * chains the null, id, time-window and type checks in that order. parseIdList turns the
 * comma-separated splashStyle extra into a descending id list used by the view styles.
 * isFromNineGaming filters pulled messages by their summary extra, and onMessageShown keeps a
 * persistent counter in preferences.
 */
package com.mobile.indiapp.message.parse;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.util2.PrefsUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description : 消息工具类<br>
 */
public class MessageUtils {


    /**
     * 获取异常提示
     */
    public static String getErrorMessage(Exception ex) {
        // Returns an empty string rather than null, so callers can log or concatenate the result
        // directly.
        if (ex == null || ex.getMessage() == null) {
            return "";
        }
        return ex.getMessage();
    }

    /**
     * 解析逗号拼接的number字符串
     * eg: "1,2" -> List<Integer>
     */
    public static List<Integer> parseIdList(String value) {
        // Null or empty input yields null, while input with no usable token yields an empty list.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        List<Integer> splashStyles = new ArrayList<>();
        String[] splits = value.split(",");
        if (splits != null && splits.length > 0) {
            for (int i = 0, len = splits.length; i < len; i++) {
                String splash = splits[i];
                try {
                    // Tokens are not trimmed, so " 2" or "-1" fail isDigitsOnly and are skipped.
                    // An all-digit token too large for int throws, and the catch skips it.
                    if (TextUtils.isEmpty(splash) || !TextUtils.isDigitsOnly(splash)) {
                        continue;
                    }
                    splashStyles.add(Integer.parseInt(splash));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Descending order lets callers try the highest id first, so "1,3,2" becomes [3, 2, 1].
        if (!splashStyles.isEmpty()) {
            // 逆序排序
            Collections.sort(splashStyles, new Comparator<Integer>() {
                @Override
                public int compare(Integer lhs, Integer rhs) {
                    return rhs - lhs;
                }
            });
        }
        return splashStyles;
    }

    /**
     * 根据ID判断消息是否有效
     */
    public static boolean hasValidId(MessageModel message) {
        return message.getId() > 0;
    }

    /**
     * 检查消息是否为空
     */
    public static boolean isNull(MessageModel message) {
        return message == null;
    }

    /**
     * 检查消息是否有效
     */
    public static boolean isValid(MessageModel message) {
        // The null check comes first so that the later checks, which dereference the message,
        // never see null.
        return !isNull(message) && hasValidId(message) && isTimeValid(message) && isTypeKnown(message);
    }

    /**
     * 检查消息类型
     */
    public static boolean isTypeKnown(MessageModel message) {
        // Compares the type against the int value of each field declared in MessageModel.Type,
        // read statically through reflection. Fields that cannot be accessed are skipped.
        boolean contains = false;
        Field[] fields = MessageModel.Type.class.getDeclaredFields();
        for (Field field : fields) {
            int type;
            try {
                type = field.getInt(null);
                if (type == message.getType()) {
                    contains = true;
                    break;
                }
            } catch (IllegalAccessException ignore) {
            }
        }
        return contains;
    }

    /**
     * 检查消息中的时间是否符合
     *
     * @param message 消息实体
     * @return boolean
     */
    public static boolean isTimeValid(MessageModel message) {
        long startTime = message.getStartTime();
        long endTime = message.getEndTime();
        long now = System.currentTimeMillis();
        // Example with now = 1000: start 0 and end 2000 is valid. Start 500 and end 0 is rejected,
        // because a lone start must lie after now. Start 500 and end 1500 is valid.
        return ((startTime <= 0 && endTime <= 0) ||                                             // 1.当没有设置时间范围时
                (startTime <= 0 ? endTime > now :                                               // 2.单独设置:截至时间，在当前之后
                        (endTime <= 0 ? startTime > now :                                       // 3.单独设置:起始时间，在当前之后
                                (endTime > now && endTime > startTime))));                      // 4.同时设置:截至，起始，需满足:当前 < 截至时间 & 截止 > 开始
    }

    /**
     * 判断消息是否来源为9gaming:
     *
     * @param message
     * @return true是来源为9gaming:
     */
    public static boolean isFromNineGaming(MessageModel message) {
        String summary = message.getExtraValue("summary");
        return !TextUtils.isEmpty(summary) && summary.contains("(9gaming)");
    }

    /**
     * Counts a lock-screen message shown; the pull request reports the count (lockCloseCount).
     */
    public static void onMessageShown(Context context) {
        // Reads the stored count, defaulting to 0, and writes back that count plus one.
        PrefsUtils.putInt(context, "key_screen_close_count", PrefsUtils.getInt(context, "key_screen_close_count", 0) + 1);
    }

}
