/*
 * Describes a corner badge image for an app, holding an image URL plus a position string meant to
 * be one of the four corner constants. It is copied through a Parcel as two strings in a fixed
 * order.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * app角标
 */
public class AppSubscript implements Parcelable {

    // 角标位置常量
    // 左上
    public static final String LEFT_UP = "LEFT_UP";
    // 左下
    public static final String LEFT_DOWN = "LEFT_DOWN";
    // 右上
    public static final String RIGHT_UP = "RIGHT_UP";
    // 右下
    public static final String RIGHT_DOWN = "RIGHT_DOWN";

    public String imgUrl;
    /**
     * No check ties this to the four constants above, so any string is stored and parcelled as
     * given.
     */
    public String position;


    /**
     * Reads imgUrl and then position, the same order writeToParcel uses; a string written as null
     * comes back null.
     */
    protected AppSubscript(Parcel in) {
        imgUrl = in.readString();
        position = in.readString();
    }

    public static final Creator<AppSubscript> CREATOR = new Creator<AppSubscript>() {
        @Override
        public AppSubscript createFromParcel(Parcel in) {
            return new AppSubscript(in);
        }

        @Override
        public AppSubscript[] newArray(int size) {
            return new AppSubscript[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(position);
    }


}
