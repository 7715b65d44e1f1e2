/*
 * Groups an id with a list of Banner objects. Gson reads the list from the banners key, and a
 * Parcel copies the group as the id followed by a typed list.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 头图数据
 */

public class BannerGroup implements Parcelable {
    public int id;
    @SerializedName("banners")
    public List<Banner> banners;

    protected BannerGroup(Parcel in) {
        id = in.readInt();
        // Each Banner is rebuilt through Banner.CREATOR; a list written as null is read back as
        // null, not as an empty list.
        banners = in.createTypedArrayList(Banner.CREATOR);
    }

    public static final Creator<BannerGroup> CREATOR = new Creator<BannerGroup>() {
        @Override
        public BannerGroup createFromParcel(Parcel in) {
            return new BannerGroup(in);
        }

        @Override
        public BannerGroup[] newArray(int size) {
            return new BannerGroup[size];
        }
    };

    public BannerGroup() {

    }

    public List<Banner> getBanners() {
        return banners;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns true for a null or an empty list, so callers can skip a group with nothing to show
     * in one test.
     */
    public boolean isItemsEmpty() {
        return banners == null || banners.isEmpty();
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeTypedList(banners);
    }
}
