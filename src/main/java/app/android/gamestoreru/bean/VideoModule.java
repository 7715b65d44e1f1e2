/*
 * Titled group of videos with an icon, id and module type, Parcelable so it can be passed between
 * components; it has the same shape as NewsModule but holds Video items.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoModule implements Parcelable {

    public String iconUrl;

    public String title;

    public int id;

    public String moduleType;

    public List<Video> videos;

    public VideoModule() {

    }

    /**
     * Reads title before moduleType, matching writeToParcel here, while NewsModule orders those
     * two the other way round.
     */
    protected VideoModule(Parcel in) {
        iconUrl = in.readString();
        title = in.readString();
        moduleType = in.readString();
        videos = in.createTypedArrayList(Video.CREATOR);
        id = in.readInt();
    }

    /**
     * Exact, case-sensitive match on "HOT"; a null moduleType gives false.
     */
    public boolean isHotModule() {
        return "HOT".equals(moduleType);
    }

    public static final Creator<VideoModule> CREATOR = new Creator<VideoModule>() {
        @Override
        public VideoModule createFromParcel(Parcel in) {
            return new VideoModule(in);
        }

        @Override
        public VideoModule[] newArray(int size) {
            return new VideoModule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(title);
        dest.writeString(moduleType);
        dest.writeTypedList(videos);
        dest.writeInt(id);
    }
}
