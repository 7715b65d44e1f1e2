/*
 * Wraps one gift list entry: a gift module, a gift item, a title, and an itemType code meant to be
 * ITEM_TYPE_MODEL or ITEM_TYPE_NORMAL. In a Parcel the module and item come first through
 * writeParcelable, so either may be null, followed by title and itemType.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼包及礼包模型
 */

public class Gift implements Parcelable {
    public static final int ITEM_TYPE_MODEL = 100;
    public static final int ITEM_TYPE_NORMAL = 101;

    public GiftModule gameGiftModule;
    public GiftItem gameGiftItem;
    public String title;
    /**
     * Nothing in this class ties itemType to which of the two nested objects is set.
     */
    public int itemType;

    public Gift() {

    }

    /**
     * Reads in writeToParcel's order; each nested object is rebuilt with its own class's loader
     * and comes back null if it was written as null.
     */
    protected Gift(Parcel in) {
        gameGiftModule = in.readParcelable(GiftModule.class.getClassLoader());
        gameGiftItem = in.readParcelable(GiftItem.class.getClassLoader());
        title = in.readString();
        itemType = in.readInt();
    }

    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(gameGiftModule, flags);
        dest.writeParcelable(gameGiftItem, flags);
        dest.writeString(title);
        dest.writeInt(itemType);
    }
}
