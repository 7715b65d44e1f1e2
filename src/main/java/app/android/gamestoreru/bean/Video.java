/*
 * Models one video entry with its name, URLs, tag, counters and an optional related AppInfo,
 * carried between components as a Parcel. The adTag predicates sort each entry into hot, new,
 * exclusive or normal, and a static helper formats second counts as apostrophe-marked durations.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Video implements Parcelable {

    public static final int ITEM_TYPE_APP = 100;
    public static final int ITEM_TYPE_TITLE = 101;
    public static final int ITEM_TYPE_VIDEO = 102;

    public int giftVideoId;// 资源ID
    public String name;
    public String thumbImageUrl;
    public String resourceUrl;
    public String youtubePlayUrl;
    public String urlTag;
    public AppInfo gameGiftItem;
    public String adTag;
    public int viewTimes;
    public long updateTime;
    public long likeTimes;
    public int duration;// 播放时长
    public int itemType;

    public Video() {

    }

    /**
     * Reads values in the same order writeToParcel writes them; strings, ints, longs and the
     * nested AppInfo are interleaved, so a misplaced read shifts every later field.
     */
    protected Video(Parcel in) {
        name = in.readString();
        thumbImageUrl = in.readString();
        giftVideoId = in.readInt();
        resourceUrl = in.readString();
        youtubePlayUrl = in.readString();
        urlTag = in.readString();
        duration = in.readInt();
        itemType = in.readInt();
        gameGiftItem = in.readParcelable(AppInfo.class.getClassLoader());
        viewTimes = in.readInt();
        adTag = in.readString();
        updateTime = in.readLong();
        likeTimes = in.readLong();
    }

    public boolean isHot() {
        return "HOT".equals(adTag);
    }

    public boolean isNew() {
        return "NEW".equals(adTag);
    }

    /**
     * True whenever adTag is null or anything except "EXCLUSIVE", "HOT" or "NEW", matched exactly
     * and case-sensitively.
     */
    public boolean isNormal() {
        return !isExclusive() && !isHot() && !isNew();
    }

    public boolean isExclusive() {
        return "EXCLUSIVE".equals(adTag);
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(thumbImageUrl);
        dest.writeInt(giftVideoId);
        dest.writeString(resourceUrl);
        dest.writeString(youtubePlayUrl);
        dest.writeString(urlTag);
        dest.writeInt(duration);
        dest.writeInt(itemType);
        dest.writeParcelable(gameGiftItem, flags);
        dest.writeInt(viewTimes);
        dest.writeString(adTag);
        dest.writeLong(updateTime);
        dest.writeLong(likeTimes);
    }

    /**
     * 格式化时间,不四舍五入
     */
    public static String getFormatTime(long second) {
        // Zero or negative input returns "0" with no marks.
        if (second <= 0) {
            return "0";
        }

        // Integer division gives whole units, e.g. 3725 splits into hour 1, minute 2, sec 5.
        int hour = (int) (second / 3600);
        int minute = (int) ((second % 3600) / 60);
        int sec = (int) ((second % 3600) % 60);

        StringBuilder builder = new StringBuilder();

        // Hours appear only when non-zero, padded to two digits and followed by one apostrophe; a
        // value of 100 or more prints in full.
        if (hour > 0) {
            if (hour < 10) {
                builder.append("0").append(hour);
            } else {
                builder.append(hour);
            }
            builder.append("'");
        }

        if (minute > 0) {
            if (minute < 10) {
                builder.append("0").append(minute);
            } else {
                builder.append(minute);
            }

            // Minutes take two apostrophes when hours are shown, else one, and seconds take three
            // or two, so 3725 gives "01'02''05'''" and 65 gives "01'05''".
            if (hour > 0) {
                builder.append("''");
            } else {
                builder.append("'");
            }
        } else {
            // Zero minutes still print as "00", so 3605 gives "01'00''05'''" and 5 gives
            // "00'05''".
            if (hour > 0) {
                builder.append("00''");
            } else {
                builder.append("00'");
            }
        }

        if (sec > 0) {
            if (sec < 10) {
                builder.append("0").append(sec);
            } else {
                builder.append(sec);
            }

            if (hour > 0) {
                builder.append("'''");
            } else {
                builder.append("''");
            }
        } else {
            // Zero seconds print too: 3600 gives "01'00''00'''" and 60 gives "01'00''".
            if (hour > 0) {
                builder.append("00'''");
            } else {
                builder.append("00''");
            }
        }

        return builder.toString();
    }
}
