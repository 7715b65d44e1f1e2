/*
 * Holds the discover tab payload: a list of page template items, read by Gson from the pageTpls
 * key, and a list of banners. Both travel through a Parcel as typed lists, with items first.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 发现tab数据
 */

public class FeatureData implements Parcelable {

    @SerializedName("pageTpls")
    public List<HomeDataItem> items;

    public List<Banner> banner;

    protected FeatureData(Parcel in) {
        // Must match writeToParcel, with items read before banner and each list rebuilt through
        // its own CREATOR.
        items = in.createTypedArrayList(HomeDataItem.CREATOR);
        banner = in.createTypedArrayList(Banner.CREATOR);
    }

    public static final Creator<FeatureData> CREATOR = new Creator<FeatureData>() {
        @Override
        public FeatureData createFromParcel(Parcel in) {
            return new FeatureData(in);
        }

        @Override
        public FeatureData[] newArray(int size) {
            return new FeatureData[size];
        }
    };

    public FeatureData() {

    }

    /**
     * Only items is checked, so data that has banners but no items still counts as empty.
     */
    public boolean isItemEmpty() {
        return items == null || items.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        dest.writeTypedList(banner);
    }
}
