/*
 * Holds one featured album of apps. Gson fills it from JSON, with the data-source key mapped onto
 * dataSource, and Android passes it between components as a Parcel. writeToParcel and the Parcel
 * constructor form a matched pair that moves all eighteen fields in the same order. Adding,
 * removing or reordering a field in one must be mirrored in the other, or every later field is
 * read from the wrong slot. The apps list travels as a typed list through AppInfo.CREATOR, and the
 * two booleans travel as single bytes.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppSpecial implements Parcelable {

    /**
     * Gson fills this from the JSON key data-source, which is not a legal Java identifier, so the
     * annotation supplies the mapping; renaming the field does not change the key.
     */
    @SerializedName("data-source")
    private String dataSource;         //   data-source
    private long id;                   //   id
    private String title;              //   专辑名称
    private String description;        //   描述
    private int specialType;           //   特色专辑分类
    private String style;              //   自定义特色专辑模板的样式名
    private String picture;            //   专辑图片
    private String webView;            //   专辑webView链接
    private int hotFeatured;

    public String getHotFeaturedPicUrl() {
        return hotFeaturedPicUrl;
    }

    public void setHotFeaturedPicUrl(String hotFeaturedPicUrl) {
        this.hotFeaturedPicUrl = hotFeaturedPicUrl;
    }

    private String hotFeaturedPicUrl;

    private int appType;
    private int showgp;                //   特色专辑专用参数

    /**
     * dataChanged is not set by either constructor path other than the Parcel one, so a new
     * instance starts false; it is also written to the Parcel, so a parcelled copy keeps the
     * current value.
     */
    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    /**
     * 数据是否发生了变化
     */
    private boolean dataChanged;

    private List<AppInfo> apps;

    private boolean daily3;
    private String bgImgUrl;       // 顶部背景图
    private String appNameColor;   // 应用名称颜色
    private String appSizeColor;   // 应用包大小颜色

    /**
     * Reads in exactly the order writeToParcel writes: ints, strings, the long, the list, then the
     * two booleans as bytes, where any nonzero byte means true. A null string written on the other
     * side comes back as null here.
     */
    protected AppSpecial(Parcel in) {
        hotFeatured = in.readInt();
        specialType = in.readInt();
        dataSource = in.readString();
        webView = in.readString();
        id = in.readLong();
        picture = in.readString();
        title = in.readString();
        style = in.readString();
        description = in.readString();
        showgp = in.readInt();
        appType = in.readInt();
        hotFeaturedPicUrl = in.readString();
        // createTypedArrayList rebuilds each element through AppInfo.CREATOR; if writeTypedList
        // recorded a null list, this yields null rather than an empty list.
        apps = in.createTypedArrayList(AppInfo.CREATOR);
        daily3 = in.readByte() != 0;
        dataChanged = in.readByte() != 0;
        bgImgUrl = in.readString();
        appNameColor = in.readString();
        appSizeColor = in.readString();
    }

    /**
     * The no-argument constructor leaves every reference field null and every number zero; the
     * fields are then filled through Gson or the setters.
     */
    public AppSpecial() {
    }

    /**
     * Android finds this static field by name to rebuild AppSpecial objects from a Parcel, and
     * newArray sizes arrays of them.
     */
    public static final Creator<AppSpecial> CREATOR = new Creator<AppSpecial>() {
        @Override
        public AppSpecial createFromParcel(Parcel in) {
            return new AppSpecial(in);
        }

        @Override
        public AppSpecial[] newArray(int size) {
            return new AppSpecial[size];
        }
    };

    public String getAppNameColor() {
        return appNameColor;
    }

    public String getAppSizeColor() {
        return appSizeColor;
    }

    public int getAppType() {
        return appType;
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getDescription() {
        return description;
    }

    public int getHotFeatured() {
        return hotFeatured;
    }

    public long getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public int getShowgp() {
        return showgp;
    }

    public int getSpecialType() {
        return specialType;
    }

    public String getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getWebView() {
        return webView;
    }

    public boolean isDaily3() {
        return daily3;
    }

    /**
     * Treats a null list and an empty list alike, so callers can test for apps without a separate
     * null check; apps == null gives true, and a list holding one AppInfo gives false.
     */
    public boolean isItemsEmpty() {
        return apps == null || apps.isEmpty();
    }

    public void setAppNameColor(String appNameColor) {
        this.appNameColor = appNameColor;
    }

    public void setAppSizeColor(String appSizeColor) {
        this.appSizeColor = appSizeColor;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public void setDaily3(boolean daily3) {
        this.daily3 = daily3;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHotFeatured(int hotFeatured) {
        this.hotFeatured = hotFeatured;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setShowgp(int showgp) {
        this.showgp = showgp;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebView(String webView) {
        this.webView = webView;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them. flags is not passed on.
     * apps goes through writeTypedList, which writes a count and then each AppInfo, or a marker
     * for a null list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hotFeatured);
        dest.writeInt(specialType);
        dest.writeString(dataSource);
        dest.writeString(webView);
        dest.writeLong(id);
        dest.writeString(picture);
        dest.writeString(title);
        dest.writeString(style);
        dest.writeString(description);
        dest.writeInt(showgp);
        dest.writeInt(appType);
        dest.writeString(hotFeaturedPicUrl);
        dest.writeTypedList(apps);
        // Each boolean is stored as one byte, 1 for true and 0 for false, matching the != 0 test
        // on reading.
        dest.writeByte((byte) (daily3 ? 1 : 0));
        dest.writeByte((byte) (dataChanged ? 1 : 0));
        dest.writeString(bgImgUrl);
        dest.writeString(appNameColor);
        dest.writeString(appSizeColor);
    }


}
