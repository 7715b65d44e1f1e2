/*
 * Describes an exclusive advertising block for gifts. It holds both a list of apps and a single
 * app, and type, compared against TYPE_SINGLE, decides whether an empty list still counts as
 * content. The Parcel constructor and writeToParcel share a fixed field order. The single app goes
 * through writeParcelable and readParcelable, while the list goes through the typed-list calls.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 礼包独家广告配置
 */
public class ExclusiveAd implements Parcelable {

    public static final String TYPE_SINGLE = "APP_SINGLE";

    public static final String TYPE_AREA = "APP_AREA";

    public int id;

    public String title;
    public List<AppInfo> apps;
    public String backgroundImgUrl;
    public String titleImgUrl;
    public String type;
    public int specialId;
    public AppInfo app;
    public int tagEnabled;
    public String tagImgUrl;
    public String tagText;
    public String description;

    /**
     * Must match writeToParcel field by field, including app between specialId and tagEnabled.
     */
    protected ExclusiveAd(Parcel in) {
        id = in.readInt();
        title = in.readString();
        apps = in.createTypedArrayList(AppInfo.CREATOR);
        backgroundImgUrl = in.readString();
        titleImgUrl = in.readString();
        type = in.readString();
        specialId = in.readInt();
        // Rebuilt with AppInfo's class loader. writeParcelable records null as well, so app may
        // come back null.
        app = in.readParcelable(AppInfo.class.getClassLoader());
        tagEnabled = in.readInt();
        tagImgUrl = in.readString();
        tagText = in.readString();
        description = in.readString();
    }

    public static final Creator<ExclusiveAd> CREATOR = new Creator<ExclusiveAd>() {
        @Override
        public ExclusiveAd createFromParcel(Parcel in) {
            return new ExclusiveAd(in);
        }

        @Override
        public ExclusiveAd[] newArray(int size) {
            return new ExclusiveAd[size];
        }
    };

    /**
     * Returns true only when the list is null or empty and type is not APP_SINGLE in any letter
     * case. Type "app_single" with no apps gives false, because a single-app block is not judged
     * by its list. Type "APP_AREA" with no apps gives true, and so does a null type with no apps,
     * since equalsIgnoreCase(null) is false.
     */
    public boolean isItemsEmpty() {
        return (apps == null || apps.isEmpty()) && !TYPE_SINGLE.equalsIgnoreCase(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        // Writes a count plus each AppInfo, or a null marker, matching createTypedArrayList in the
        // constructor.
        dest.writeTypedList(apps);
        dest.writeString(backgroundImgUrl);
        dest.writeString(titleImgUrl);
        dest.writeString(type);
        dest.writeInt(specialId);
        // writeParcelable stores the class name before the data, which is what lets readParcelable
        // rebuild the object with AppInfo's loader.
        dest.writeParcelable(app, flags);
        dest.writeInt(tagEnabled);
        dest.writeString(tagImgUrl);
        dest.writeString(tagText);
        dest.writeString(description);
    }
}
