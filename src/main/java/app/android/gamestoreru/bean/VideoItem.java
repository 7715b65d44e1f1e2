/*
 * A Parcelable row for the video list. Its fields are written and read back in one fixed order so
 * an item survives being passed in an Intent or in saved state.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A row of the video list. typeItem is the row's view type: 2 a module, 3 the list title, 4 a
 * pair of videos.
 */
public class VideoItem implements Parcelable {

    public int typeItem;

    /**
     * Goes through the parcel's typed-list calls with Video.CREATOR, so Video must itself be
     * Parcelable.
     */
    public List<Video> videos;

    public int id;

    public String title;

    public String iconUrl;

    public VideoItem() {

    }

    protected VideoItem(Parcel in) {
        // Reads must follow writeToParcel's order exactly (typeItem, videos, id, title, iconUrl);
        // swapping two reads misreads every field after them.
        typeItem = in.readInt();
        videos = in.createTypedArrayList(Video.CREATOR);
        id = in.readInt();
        title = in.readString();
        iconUrl = in.readString();
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typeItem);
        dest.writeTypedList(videos);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(iconUrl);
    }
}
