/*
 * Models one banner entry for the header images: ids, type codes, display window times, link
 * target and picture. Gson fills it from JSON, and it is copied through Android Parcels. The
 * Parcel constructor and writeToParcel move all nineteen fields in one shared order, so a change
 * to one must be matched in the other. The CONTENT_TYPE_, BANNER_TYPE_ and SPECIAL_TYPE_ constants
 * are codes for the int fields of the matching names; nothing here checks that a stored value is
 * one of them. newTestBannerData builds a fixed list of sample banners without any network data.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner数据
 */
public class Banner implements Parcelable {
    /**
     * 数据的具体类型
     */
    public static final int CONTENT_TYPE_WALLPAPER = 1;
    public static final int CONTENT_TYPE_APP = 2;
    public static final int CONTENT_TYPE_VIDEO = 3;
    public static final int CONTENT_TYPE_RINGTONE = 4;
    public static final int CONTENT_TYPE_MUSIC_ALBUM = 7;
    public static final int CONTENT_TYPE_STICKER = 9;

    // Banner类型
    public static final int BANNER_TYPE_SPECIAL = 2;
    public static final int BANNER_TYPE_PROTOCOL = 11;

    /**
     * 特色专辑类型 1,2,4,7,8,9
     */
    public static final int SPECIAL_TYPE_WALLPAPRER = 1;
    public static final int SPECIAL_TYPE_SPECIAL = 2;
    public static final int SPECIAL_TYPE_RINGTONE = 4;
    public static final int SPECIAL_TYPE_MUSICALBUM = 7;
    public static final int SPECIAL_TYPE_MUSICPLAYLIST = 8;
    public static final int SPECIAL_TYPE_STICKER = 9;

    public int id; // id
    /**
     * Unlike its neighbours this field is private, so code outside the class reaches it only
     * through getContentType and setContentType.
     */
    private int contentType; // 见 CONTENT_TYPE_*
    public int publishId; // 发布id
    public int bannerType; // 见 BANNER_TYPE_*
    /**
     * 特色专辑类型，见 SPECIAL_TYPE_*
     */
    public int specialType;
    public int specialId;
    public int appType;
    public long updateTime; // 更新时间
    public long beginTime; // Banner的播放开始时间
    public long endTime; // Banner的播放结束时间
    public String detail;
    public String title; // banner标题
    public String urltag; // 跳转的URL的标记
    public String jumpUrl; // 跳转的URL
    public String picture; // 图片
    /**
     * Gson maps the JSON key data-source here, since a hyphen cannot appear in a Java name.
     */
    @SerializedName("data-source")
    public String dataSource; // 数据请求url
    public String type; // 跳转的类型
    // 版本升级banner携带的版本描述文字
    public String newVersionContent;
    // 编辑顺序
    public int position;

    /**
     * Reads in writeToParcel's order: seven ints, three longs, eight strings, then position as an
     * int. Swapping two reads of the same type would not fail; it would silently put values into
     * the wrong fields.
     */
    protected Banner(Parcel in) {
        id = in.readInt();
        contentType = in.readInt();
        publishId = in.readInt();
        bannerType = in.readInt();
        specialType = in.readInt();
        specialId = in.readInt();
        appType = in.readInt();
        updateTime = in.readLong();
        beginTime = in.readLong();
        endTime = in.readLong();
        detail = in.readString();
        title = in.readString();
        urltag = in.readString();
        jumpUrl = in.readString();
        picture = in.readString();
        dataSource = in.readString();
        type = in.readString();
        newVersionContent = in.readString();
        position = in.readInt();
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    /**
     * Leaves every field at its default of zero or null; newTestBannerData and other callers then
     * fill the fields through the setters.
     */
    public Banner() {

    }

    public int getAppType() {
        return appType;
    }

    public int getBannerType() {
        return bannerType;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getContentType() {
        return contentType;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getDetail() {
        return detail;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getPicture() {
        return picture;
    }

    public int getPublishId() {
        return publishId;
    }

    public int getSpecialId() {
        return specialId;
    }

    public int getSpecialType() {
        return specialType;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrltag() {
        return urltag;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrltag(String urltag) {
        this.urltag = urltag;
    }

    /**
     * Returns 0 since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the Parcel constructor. newVersionContent and position have no getters or setters
     * but are still parcelled, so they survive a copy.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(contentType);
        dest.writeInt(publishId);
        dest.writeInt(bannerType);
        dest.writeInt(specialType);
        dest.writeInt(specialId);
        dest.writeInt(appType);
        dest.writeLong(updateTime);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeString(detail);
        dest.writeString(title);
        dest.writeString(urltag);
        dest.writeString(jumpUrl);
        dest.writeString(picture);
        dest.writeString(dataSource);
        dest.writeString(type);
        dest.writeString(newVersionContent);
        dest.writeInt(position);
    }

    /**
     * Builds six sample banners, all of BANNER_TYPE_SPECIAL, all pointing at special 120 with the
     * same data source. Values vary with the loop index i: id is 100 + 4i and specialType is 2 +
     * i. So i = 0 gives id 100 and type 2, and i = 5 gives id 120 and type 7. Detail and title
     * append 2i to fixed text.
     */
    public static List<Banner> newTestBannerData() {
        // A capacity of 6 matches the loop count, so the list is not resized while it fills.
        List<Banner> banners = new ArrayList<>(6);

        // 测试数据：专辑跳转应用
        Banner banner;
        for (int i = 0; i < 6; i++) {
            banner = new Banner();
            banner.setId(100 + i * 4);
            banner.setDetail("专辑跳转应用-+" + (i * 2));
            banner.setSpecialType(2 + i);
            // jumpUrl is set to an empty string rather than left null.
            banner.setJumpUrl("");
            banner.setUpdateTime(1463540394000L);
            banner.setDataSource("/topic/120.json");
            banner.setType("topic");
            banner.setSpecialId(120);
            // newVersionContent is assigned directly because it has no setter; here it gets a
            // fixed link string.
            banner.newVersionContent = "ninegame://Main/FUN?subfragment=GIFT";
            banner.setPicture("http://203.0.113.10:18018/group1/M00/0E/00/oYYBAFgWvviAHqCKAAARdxJKoDY918.png");
            banner.setTitle("专辑跳转应用---" + i * 2);
            banner.setBannerType(BANNER_TYPE_SPECIAL);
            banner.setUrltag("test-wh");
            banner.setAppType(1);
            banners.add(banner);
        }

        return banners;
    }
}
