/*
 * Gson-mapped group of News items with a title, icon, id and module type, which can also be passed
 * between Android components as a Parcel. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsModule implements Parcelable {

    public int id;
    public String title;
    public String iconUrl;
    public String moduleType;

    /**
     * Gson fills this list from the JSON key "news", not "infos".
     */
    @SerializedName("news")
    public List<News> infos;

    public NewsModule() {

    }

    protected NewsModule(Parcel in) {
        iconUrl = in.readString();
        moduleType = in.readString();
        title = in.readString();
        infos = in.createTypedArrayList(News.CREATOR);
        id = in.readInt();
    }

    /**
     * Only the exact, case-sensitive string "HOT" counts; a null or any other module type gives
     * false.
     */
    public boolean isHotModule() {
        return "HOT".equals(moduleType);
    }

    public static final Creator<NewsModule> CREATOR = new Creator<NewsModule>() {
        @Override
        public NewsModule createFromParcel(Parcel in) {
            return new NewsModule(in);
        }

        @Override
        public NewsModule[] newArray(int size) {
            return new NewsModule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(moduleType);
        dest.writeString(title);
        dest.writeTypedList(infos);
        dest.writeInt(id);
    }
}
