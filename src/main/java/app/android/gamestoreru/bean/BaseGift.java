/*
 * Base gift model whose only state is adTag. The three is-methods test this label string by exact,
 * case-sensitive match, and it travels through a Parcel as a single string.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼包基类
 */
public class BaseGift implements Parcelable {
    /**
     * 礼包分类
     */
    public static final int GIFT_TYPE_EXCLUSIVE = 200;
    public static final int GIFT_TYPE_NEW = 201;
    public static final int GIFT_TYPE_HOT = 202;
    public static final int GIFT_TYPE_NORMAL = 203;

    public String adTag;

    /**
     * Putting the constant first in the equals call means a null adTag yields false instead of
     * throwing.
     */
    public boolean isExclusive() {
        return "EXCLUSIVE".equals(adTag);
    }

    public boolean isHot() {
        return "HOT".equals(adTag);
    }

    public boolean isNew() {
        return "NEW".equals(adTag);
    }

    /**
     * True whenever adTag is none of the three labels, which includes null and any differently
     * cased value; an adTag of "hot" makes isHot false and isNormal true.
     */
    public boolean isNormal() {
        return !isExclusive() && !isHot() && !isNew();
    }

    protected BaseGift(Parcel in) {
        adTag = in.readString();
    }

    public static final Creator<BaseGift> CREATOR = new Creator<BaseGift>() {
        @Override
        public BaseGift createFromParcel(Parcel in) {
            return new BaseGift(in);
        }

        @Override
        public BaseGift[] newArray(int size) {
            return new BaseGift[size];
        }
    };

    /**
     * Protected, so only subclasses and code in this package can create instances without a
     * Parcel.
     */
    protected BaseGift() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adTag);
    }
}
