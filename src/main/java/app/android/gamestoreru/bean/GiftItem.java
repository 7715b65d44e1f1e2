/*
 * Holds one gift pack entry as shown in lists, together with its app's download and version data,
 * and passes it through Android Parcels. The parcel layout starts with the BaseGift part through
 * super, then this class's fields in one fixed order that the parcel constructor and writeToParcel
 * both follow. hasNewGift() turns the server's string flag into a boolean.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GiftItem extends BaseGift implements Parcelable {

  /**
   * hasNewGift == Y 带有新礼品码
   */
  public String hasNewGift;
  /**
   * Gson fills this field from the JSON key pictureUrl, not imageUrl.
   */
  @SerializedName("pictureUrl")
  public String imageUrl;//礼包图片

  public String title;//礼包标题

  public int type;//礼包类型

  public float rate;//评分
  public String iconUrl;// app icon Url
  public int     receivedCount;// 已领取数量
  public int     giftPackCount;//礼包数量
  public String  moduleTitle;// 外面模块的名字
  public long fileSize;// app的大小
  public String  categoryName;// 分类名
  public String  downloadUrl;// APP的下载地址
  public String  versionName;// App的version name
  public int     versionCode;// App的version code
  public int    tag;
  public int     id;// 礼包ID
  public long    publishId;// app的Id
  public String  packageName;// App的包名
  public String  giftDescription;// 礼包描述

  /**
   * Kept as a String and parceled with writeString, unlike the long publish times in the news
   * beans.
   */
  public String publishTime;//礼包发布时间。

  /**
   * Although protected, Gson can still call this constructor through reflection, so parsed
   * instances start from field defaults.
   */
  protected GiftItem() {
  }

  /**
   * Only the exact, case-sensitive value "Y" counts; null, "N" or "y" all give false.
   */
  public boolean hasNewGift(){
    return "Y".equals(hasNewGift);
  }

  /**
   * super(in) reads BaseGift's part first; each read below must keep the order and type of the
   * matching write in writeToParcel, or every later field gets the wrong bytes.
   */
  protected GiftItem(Parcel in) {
    super(in);
    hasNewGift = in.readString();
    imageUrl = in.readString();
    title = in.readString();
    type = in.readInt();
    rate = in.readFloat();
    iconUrl = in.readString();
    receivedCount = in.readInt();
    giftPackCount = in.readInt();
    moduleTitle = in.readString();
    id = in.readInt();
    packageName = in.readString();
    categoryName = in.readString();
    publishTime = in.readString();
    tag = in.readInt();
    downloadUrl = in.readString();
    versionName = in.readString();
    fileSize = in.readLong();
    versionCode = in.readInt();
    publishId = in.readLong();
    giftDescription = in.readString();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    dest.writeString(hasNewGift);
    dest.writeString(imageUrl);
    dest.writeString(title);
    dest.writeInt(type);
    dest.writeFloat(rate);
    dest.writeString(iconUrl);
    dest.writeInt(receivedCount);
    dest.writeInt(giftPackCount);
    dest.writeString(moduleTitle);
    dest.writeInt(id);
    dest.writeString(packageName);
    dest.writeString(categoryName);
    dest.writeString(publishTime);
    dest.writeInt(tag);
    dest.writeString(downloadUrl);
    dest.writeString(versionName);
    dest.writeLong(fileSize);
    dest.writeInt(versionCode);
    dest.writeLong(publishId);
    dest.writeString(giftDescription);
  }

  /**
   * Android finds this field by its exact name, and GiftModule passes it to createTypedArrayList
   * to rebuild its item list.
   */
  public static final Creator<GiftItem> CREATOR = new Creator<GiftItem>() {
    @Override public GiftItem createFromParcel(Parcel in) {
      return new GiftItem(in);
    }

    @Override public GiftItem[] newArray(int size) {
      return new GiftItem[size];
    }
  };
}
