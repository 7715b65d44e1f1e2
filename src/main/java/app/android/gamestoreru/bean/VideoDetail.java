/*
 * Bundles a video, its related app and a list of recommended videos, and round-trips them through
 * a Parcel in the order app, recommendations, video.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoDetail implements Parcelable {

    public Video video;

    /**
     * Gson fills this field from the JSON key "app".
     */
    @SerializedName("app")
    public AppInfo appGameInfo;

    public List<Video> recommendVideos;

    public VideoDetail() {

    }

    /**
     * Reads must stay in the write order; the recommended list is rebuilt with Video.CREATOR,
     * while the two single objects use their own class loaders.
     */
    protected VideoDetail(Parcel in) {
        appGameInfo = in.readParcelable(AppInfo.class.getClassLoader());
        recommendVideos = in.createTypedArrayList(Video.CREATOR);
        video = in.readParcelable(Video.class.getClassLoader());
    }

    public static final Creator<VideoDetail> CREATOR = new Creator<VideoDetail>() {
        @Override
        public VideoDetail createFromParcel(Parcel in) {
            return new VideoDetail(in);
        }

        @Override
        public VideoDetail[] newArray(int size) {
            return new VideoDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(appGameInfo, flags);
        dest.writeTypedList(recommendVideos);
        dest.writeParcelable(video, flags);
    }
}
