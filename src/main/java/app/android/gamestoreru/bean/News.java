/*
 * Holds one news entry with its linked app's install data, and passes it through Android Parcels.
 * The parcel constructor and writeToParcel handle all seventeen fields in declaration order.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class News implements Parcelable {

  public String appIcon;// App的图标
  public String appName;// app的名字
  /**
   * Gson maps the JSON key picture onto this field.
   */
  @SerializedName("picture")
  public String image;// 新闻图片的链接
  public String title;// 新闻标题
  public long   publishTime;// 新闻发布的时间
  public int     articleId;// 新闻ID
  public String urlTag;// 文章的Url Tag
  public String url;// 如果Tag是Normal，这里就是网页的url, 如果是video，这里是video ID
  /**
   * A String here and parceled with writeString, while NewsArticle holds its giftAppId as an int.
   */
  public String giftAppId;// App 的关联ID
  public String packageName;// App Package Name
  public String downloadUrl;// App的下载地址
  public float  rate;// App评分
  public long publishId;//app 发布ID
  public int    versionCode;// App version code
  public String versionName;// app version name
  public long downloadCount;//app 下载量
  public long   fileSize;// 文件大小

  public News() {
  }

  /**
   * Each read uses the same type as its write; reading publishTime with readInt instead of
   * readLong, for instance, would misalign every field after it.
   */
  protected News(Parcel in) {
    appIcon = in.readString();
    appName = in.readString();
    image = in.readString();
    title = in.readString();
    publishTime = in.readLong();
    articleId = in.readInt();
    urlTag = in.readString();
    url = in.readString();
    giftAppId = in.readString();
    packageName = in.readString();
    downloadUrl = in.readString();
    rate = in.readFloat();
    publishId = in.readLong();
    versionCode = in.readInt();
    versionName = in.readString();
    downloadCount = in.readLong();
    fileSize = in.readLong();
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Fields are written in declaration order; a null String is written as such and read back as
   * null.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(appIcon);
    dest.writeString(appName);
    dest.writeString(image);
    dest.writeString(title);
    dest.writeLong(publishTime);
    dest.writeInt(articleId);
    dest.writeString(urlTag);
    dest.writeString(url);
    dest.writeString(giftAppId);
    dest.writeString(packageName);
    dest.writeString(downloadUrl);
    dest.writeFloat(rate);
    dest.writeLong(publishId);
    dest.writeInt(versionCode);
    dest.writeString(versionName);
    dest.writeLong(downloadCount);
    dest.writeLong(fileSize);
  }

  public static final Creator<News> CREATOR = new Creator<News>() {
    @Override public News createFromParcel(Parcel in) {
      return new News(in);
    }

    @Override public News[] newArray(int size) {
      return new News[size];
    }
  };
}
