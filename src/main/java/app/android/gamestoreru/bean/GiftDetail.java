/*
 * Gift detail payload pairing one app, read by Gson from the app key, with its list of gift
 * entries. A Parcel copy stores the app first, then the list.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 礼包详情
 */
public class GiftDetail implements Parcelable {

    @SerializedName("app")
    public AppInfo appGameInfo;
    public List<GiftDetailItem> gifts;

    protected GiftDetail(Parcel in) {
        // The app is written with writeParcelable, so a null app round-trips as null. The list
        // follows as a typed list rebuilt by GiftDetailItem.CREATOR.
        appGameInfo = in.readParcelable(AppInfo.class.getClassLoader());
        gifts = in.createTypedArrayList(GiftDetailItem.CREATOR);
    }


    public static final Creator<GiftDetail> CREATOR = new Creator<GiftDetail>() {
        @Override
        public GiftDetail createFromParcel(Parcel in) {
            return new GiftDetail(in);
        }

        @Override
        public GiftDetail[] newArray(int size) {
            return new GiftDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(appGameInfo, flags);
        dest.writeTypedList(gifts);
    }
}
