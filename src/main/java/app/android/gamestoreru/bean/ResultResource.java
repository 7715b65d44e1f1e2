/*
 * Holds three int resource ids, one drawable and two descriptions, with getters, setters and
 * Parcel support so the set can be passed between Android components.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultResource implements Parcelable {

    public int mDrawableId;
    public int mSubDesId;
    public int mDesId;

    /**
     * Arguments are drawable, main description, sub-description, which is not the Parcel order of
     * drawable, sub-description, main description.
     */
    public ResultResource(int mDrawableId, int mDesId, int mSubDesId) {
        this.mDrawableId = mDrawableId;
        this.mSubDesId = mSubDesId;
        this.mDesId = mDesId;
    }

    /**
     * Reads drawable, sub-description, then main description, the order writeToParcel uses; since
     * both description ids are ints, swapping two reads would silently exchange them.
     */
    protected ResultResource(Parcel in) {
        mDrawableId = in.readInt();
        mSubDesId = in.readInt();
        mDesId = in.readInt();
    }

    public static final Creator<ResultResource> CREATOR = new Creator<ResultResource>() {
        @Override
        public ResultResource createFromParcel(Parcel in) {
            return new ResultResource(in);
        }

        @Override
        public ResultResource[] newArray(int size) {
            return new ResultResource[size];
        }
    };

    public int getDesId() {
        return mDesId;
    }

    public int getDrawableId() {
        return mDrawableId;
    }

    public int getSubDesId() {
        return mSubDesId;
    }

    public void setDesId(int mDesId) {
        this.mDesId = mDesId;
    }

    public void setDrawableId(int mDrawableId) {
        this.mDrawableId = mDrawableId;
    }

    public void setSubDesId(int mSubDesId) {
        this.mSubDesId = mSubDesId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDrawableId);
        dest.writeInt(mSubDesId);
        dest.writeInt(mDesId);
    }
}
