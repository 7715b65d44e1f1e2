/*
 * App record filled from JSON, where SerializedName maps the snake_case keys, and passed between
 * components as a Parcelable. Beyond plain fields, it resolves the package name from two possible
 * fields and loads corner badge images from its subscripts through Glide, hiding the badge view
 * when no subscript matches. The Parcel constructor and writeToParcel must list the fields in the
 * same sequence.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.android.gamestoreru.R;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppInfo implements Parcelable {

    public String title;

    public int id;

    public int fileSize;

    /**
     * The package name has two spellings; getPackageName prefers package_name and falls back to
     * packageName.
     */
    private String package_name;

    private String packageName;

    public float rate;

    @SerializedName("download_total")
    public int downloadTotal;

    public int giftPackCount;

    public String pictureUrl;

    public List<String> snapshotsUrls;

    public int likeTimes;

    public String aWordDetail;

    public String detail;

    public List<String> thumbnailUrls;

    /**
     * Badge descriptors that setLeftUp and setRightDown search by position.
     */
    private AppSubscript[] subscripts;

    public String iconUrl;

    public int versionCode;

    public String versionName;

    public String size;

    public String changelog;
    public boolean isExclusive = false;
    @SerializedName("rate_score")
    public float rateScore = 0;
    public String icon;
    @SerializedName("download_address")
    public String downloadAddress;
    public int tag=0;


    public static final int STATE_NONE = 0;
    public static final int STATE_OPEN = 3 ;
    public static final int STATE_UPDATE = 5;

    public static final String HOT = "1";
    public static final String NEW = "2";
    public static final String NORMAL = "0";
    //1 hot 2new 0 normal

    public int state;

    public String getPackageName() {
        // TextUtils.isEmpty treats null and "" alike, so an empty package_name also falls back.
        // setPackageName writes only packageName, so while package_name is non-empty the value set
        // is not the one returned.
        return TextUtils.isEmpty(package_name) ? packageName : package_name;
    }


    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLeftUp(RequestManager glide, ImageView image) {
        if (image != null) {
            if (subscripts != null && subscripts.length != 0) {
                // The first subscript whose position equals LEFT_UP, ignoring case, wins; null
                // entries and blank positions are skipped. With a null RequestManager the badge is
                // still made visible, but no image is loaded.
                for (AppSubscript appSubscript : subscripts) {
                    if (appSubscript == null || TextUtils.isEmpty(appSubscript.position)) {
                        continue;
                    }
                    if ("LEFT_UP".equalsIgnoreCase(appSubscript.position)) {
                        if (glide != null) {
                            glide.load(appSubscript.imgUrl).into(image);
                        }
                        image.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
            // Reached when there are no subscripts or none matches, so a badge shown earlier on
            // this view is hidden.
            image.setVisibility(View.GONE);
        }
    }

    public void setRightDown(RequestManager glide, ImageView image) {
        if (image != null) {
            if (subscripts != null && subscripts.length != 0) {
                for (AppSubscript appSubscript : subscripts) {
                    if (appSubscript == null || TextUtils.isEmpty(appSubscript.position)) {
                        continue;
                    }
                    if ("RIGHT_DOWN".equalsIgnoreCase(appSubscript.position)) {
                        if (glide != null) {
                            // The badge is loaded as a bitmap, with logo_label shown as a
                            // placeholder while it loads.
                            glide.asBitmap().load(appSubscript.imgUrl).apply(RequestOptions.placeholderOf(R.mipmap.logo_label)).into(image);
                        }
                        image.setVisibility(View.VISIBLE);
                        // A RIGHT_DOWN badge marks the app exclusive. Nothing here resets the
                        // flag, and it is written to the parcel.
                        this.isExclusive = true;
                        return;
                    }
                }
            }
            image.setVisibility(View.GONE);
        }
    }


    public AppInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected AppInfo(Parcel in) {
        state = in.readInt();
        id = in.readInt();
        package_name = in.readString();
        packageName = in.readString();
        title = in.readString();
        versionCode = in.readInt();
        versionName = in.readString();
        fileSize = in.readInt();
        iconUrl = in.readString();
        rate = in.readFloat();
        downloadTotal = in.readInt();
        giftPackCount = in.readInt();
        pictureUrl = in.readString();
        snapshotsUrls = in.createStringArrayList();
        likeTimes = in.readInt();
        aWordDetail = in.readString();
        detail = in.readString();
        thumbnailUrls = in.createStringArrayList();
        // Read with AppSubscript.CREATOR to match the writeTypedArray call.
        subscripts = in.createTypedArray(AppSubscript.CREATOR);
        // The boolean travels as a byte of 1 or 0; any non-zero byte reads back as true.
        isExclusive = in.readByte() != 0;
        size = in.readString();
        rateScore = in.readFloat();
        icon = in.readString();
        tag = in.readInt();
        changelog = in.readString();
        downloadAddress = in.readString();
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read at the same point in the Parcel constructor;
        // if the order shifts, every later field reads the wrong bytes.
        dest.writeInt(state);
        dest.writeInt(id);
        dest.writeString(package_name);
        dest.writeString(packageName);
        dest.writeString(title);
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeInt(fileSize);
        dest.writeString(iconUrl);
        dest.writeFloat(rate);
        dest.writeInt(downloadTotal);
        dest.writeInt(giftPackCount);
        dest.writeString(pictureUrl);
        dest.writeStringList(snapshotsUrls);
        dest.writeInt(likeTimes);
        dest.writeString(aWordDetail);
        dest.writeString(detail);
        dest.writeStringList(thumbnailUrls);
        dest.writeTypedArray(subscripts, flags);
        dest.writeByte((byte) (isExclusive ? 1 : 0));
        dest.writeString(size);
        dest.writeFloat(rateScore);
        dest.writeString(icon);
        dest.writeInt(tag);
        dest.writeString(changelog);
        dest.writeString(downloadAddress);
    }
}
