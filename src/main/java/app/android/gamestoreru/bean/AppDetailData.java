/*
 * Parcelable container for an app and four optional detail sections (gifts, videos, news and
 * snapshots). Each section bean holds a list plus the number and order values that
 * AppDetail.parseAppDetailData uses to hide overflow rows and to position the section. Each class
 * here writes and reads its fields in one fixed sequence, and nothing else links writeToParcel to
 * the Parcel constructor, so adding a field means changing both in step.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AppDetailData implements Parcelable {

    /**
     * Any of these may be null; writeParcelable and readParcelable carry a null through the parcel
     * as null.
     */
    public AppInfo app;
    public GiftsBean gifts;
    public VideosBean videos;
    public NewsBean news;
    public SnapshotsBean snapshots;

    /**
     * Empty constructor for creating instances directly; each nested bean has only its Parcel
     * constructor.
     */
    public AppDetailData(){

    }

    protected AppDetailData(Parcel in) {
        // Each class loader is passed so the nested Parcelable types can be resolved when reading.
        app = in.readParcelable(AppInfo.class.getClassLoader());
        gifts = in.readParcelable(GiftsBean.class.getClassLoader());
        videos = in.readParcelable(VideosBean.class.getClassLoader());
        news = in.readParcelable(NewsBean.class.getClassLoader());
        snapshots = in.readParcelable(SnapshotsBean.class.getClassLoader());
    }

    public static final Creator<AppDetailData> CREATOR = new Creator<AppDetailData>() {
        @Override
        public AppDetailData createFromParcel(Parcel in) {
            return new AppDetailData(in);
        }

        @Override
        public AppDetailData[] newArray(int size) {
            return new AppDetailData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor above: app, gifts, videos, news, snapshots.
        dest.writeParcelable(app, flags);
        dest.writeParcelable(gifts, flags);
        dest.writeParcelable(videos, flags);
        dest.writeParcelable(news, flags);
        dest.writeParcelable(snapshots, flags);
    }

    static class SnapshotsBean implements Parcelable {

        public int number;
        public int order;
        public List<String> list;

        protected SnapshotsBean(Parcel in) {
            number = in.readInt();
            order = in.readInt();
            // createStringArrayList reverses the writeStringList call in writeToParcel.
            list = in.createStringArrayList();
        }

        public static final Creator<SnapshotsBean> CREATOR = new Creator<SnapshotsBean>() {
            @Override
            public SnapshotsBean createFromParcel(Parcel in) {
                return new SnapshotsBean(in);
            }

            @Override
            public SnapshotsBean[] newArray(int size) {
                return new SnapshotsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(number);
            dest.writeInt(order);
            dest.writeStringList(list);
        }
    }

    static class NewsBean implements Parcelable {

        /**
         * In AppDetail, number is how many rows stay visible before the show-more row, and order
         * is the section's 1-based position; values below 1 mean automatic placement.
         */
        public int number;
        public int order;
        public List<NewsItem> list;

        protected NewsBean(Parcel in) {
            number = in.readInt();
            order = in.readInt();
            // createTypedArrayList with NewsItem.CREATOR reverses writeTypedList and keeps the
            // element order.
            list = in.createTypedArrayList(NewsItem.CREATOR);
        }

        public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
            @Override
            public NewsBean createFromParcel(Parcel in) {
                return new NewsBean(in);
            }

            @Override
            public NewsBean[] newArray(int size) {
                return new NewsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(number);
            dest.writeInt(order);
            dest.writeTypedList(list);
        }
    }

    static class VideosBean implements Parcelable {

        public int number;
        public int order;
        public List<Video> list;

        protected VideosBean(Parcel in) {
            number = in.readInt();
            order = in.readInt();
            list = in.createTypedArrayList(Video.CREATOR);
        }

        public static final Creator<VideosBean> CREATOR = new Creator<VideosBean>() {
            @Override
            public VideosBean createFromParcel(Parcel in) {
                return new VideosBean(in);
            }

            @Override
            public VideosBean[] newArray(int size) {
                return new VideosBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(number);
            dest.writeInt(order);
            dest.writeTypedList(list);
        }
    }

    static class GiftsBean implements Parcelable {

        public int number;
        /**
         * Unlike the other fields, order has package access; AppDetail, in the same package, still
         * reads it.
         */
        int order;
        public List<GiftDetailItem> list;

        protected GiftsBean(Parcel in) {
            number = in.readInt();
            order = in.readInt();
            list = in.createTypedArrayList(GiftDetailItem.CREATOR);
        }

        public static final Creator<GiftsBean> CREATOR = new Creator<GiftsBean>() {
            @Override
            public GiftsBean createFromParcel(Parcel in) {
                return new GiftsBean(in);
            }

            @Override
            public GiftsBean[] newArray(int size) {
                return new GiftsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(number);
            dest.writeInt(order);
            dest.writeTypedList(list);
        }

    }
}
