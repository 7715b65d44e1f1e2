/*
 * Describes one promoted item, with a type code, how often it may show, an image URL and a jump
 * URL, and is Parcelable so it can be passed between components.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Variety implements Parcelable {

    // 分享
    public static final int TYPE_SHARE = 1;
    // 应用更新
    public static final int TYPE_UPDATE = 2;
    //  清理垃圾
    public static final int TYPE_CLEAN = 3;

    /**
     * Expected to hold one of the TYPE_ constants, but nothing here checks it; an unset value
     * stays 0, which matches none of them.
     */
    public int varietyType;
    public int frequency;//弹框频率
    public String imgUrl;
    public String jumpUrl;

    public Variety() {

    }

    /**
     * The read order must match writeToParcel: the two ints first, then the two strings.
     */
    protected Variety(Parcel in) {
        varietyType = in.readInt();
        frequency = in.readInt();
        imgUrl = in.readString();
        jumpUrl = in.readString();
    }

    public static final Creator<Variety> CREATOR = new Creator<Variety>() {
        @Override
        public Variety createFromParcel(Parcel in) {
            return new Variety(in);
        }

        @Override
        public Variety[] newArray(int size) {
            return new Variety[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(varietyType);
        dest.writeInt(frequency);
        dest.writeString(imgUrl);
        dest.writeString(jumpUrl);
    }
}
