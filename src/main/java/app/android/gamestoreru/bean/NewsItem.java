/*
 * Holds one news list entry with its layout style, pictures and tag, and moves it through Android
 * Parcels. The style comes from the JSON key showType and defaults to the single right layout; tag
 * checks derive new, hot, exclusive or normal from adTag. Parceling covers every field in
 * declaration order.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsItem implements Parcelable {

  /**
   * Style values 3, 4 and 5 that newsType is compared against.
   */
  public static final int ITEM_STYLE_SINGLE_RIGHT = 3;//右侧新闻
  public static final int ITEM_STYLE_SINGLE_TOP = 4;//上侧新闻
  public static final int ITEM_STYLE_MULTIPLE_BOTTOM = 5;//下侧新闻

  public String appIcon;// App 的图标
  public String appName;// App的名字
  @SerializedName("picture")
  public String image;// 新闻图片的链接
  public String moduleTitle;//模块的名字！
  public String title;// 新闻标题
  public long publishTime;// 新闻发布的时间
  public int  articleId;// 新闻ID
  public String urlTag;// 文章的Url Tag
  public String url;// 如果Tag是Normal，这里就是网页的url, 如果是video，这里是video ID
  public String giftAppId;// app 的ID

  /**
   * Because NewsItem has a no-arg constructor, Gson runs it and keeps this initializer when the
   * JSON has no showType key, so newsType stays 3.
   */
  @SerializedName("showType")
  public int newsType = ITEM_STYLE_SINGLE_RIGHT;// 新闻类型

  //新闻分类
  public String categoryName;

  /**
   * Gson fills this list from the JSON key pictures; it stays null if the key is missing.
   */
  @SerializedName("pictures")
  public List<String> images;// 图片链接

  public String newsPictureUrl;//新闻列表的图！

  public String adTag;//标签，NEW：新，HOT：热门，EXCLUSIVE：限定


  public boolean isNew(){
    return "NEW".equals(adTag);
  }

  public boolean isHot(){
    return "HOT".equals(adTag);
  }

  public boolean isExclusive(){
    return "EXCLUSIVE".equals(adTag);
  }

  /**
   * True whenever none of the three exact tags match, so null, empty, lowercase "new" or any
   * unknown tag all count as normal.
   */
  public boolean isNormal(){
    return !isExclusive() && !isHot() && !isNew();
  }


  public NewsItem() {
  }

  protected NewsItem(Parcel in) {
    appIcon = in.readString();
    appName = in.readString();
    image = in.readString();
    moduleTitle = in.readString();
    title = in.readString();
    publishTime = in.readLong();
    articleId = in.readInt();
    urlTag = in.readString();
    url = in.readString();
    giftAppId = in.readString();
    // After unparceling, newsType holds the written value, so the default of 3 only matters for
    // objects built by the no-arg constructor or by Gson.
    newsType = in.readInt();
    categoryName = in.readString();
    images = in.createStringArrayList();
    newsPictureUrl = in.readString();
    adTag = in.readString();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(appIcon);
    dest.writeString(appName);
    dest.writeString(image);
    dest.writeString(moduleTitle);
    dest.writeString(title);
    dest.writeLong(publishTime);
    dest.writeInt(articleId);
    dest.writeString(urlTag);
    dest.writeString(url);
    dest.writeString(giftAppId);
    dest.writeInt(newsType);
    dest.writeString(categoryName);
    dest.writeStringList(images);
    dest.writeString(newsPictureUrl);
    dest.writeString(adTag);
  }

  public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {
    @Override public NewsItem createFromParcel(Parcel in) {
      return new NewsItem(in);
    }

    @Override public NewsItem[] newArray(int size) {
      return new NewsItem[size];
    }
  };
}
