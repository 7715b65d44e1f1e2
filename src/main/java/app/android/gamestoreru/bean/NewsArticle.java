/*
 * Holds a full news article with its category, counters, links and picture list, and moves it
 * through Android Parcels. Its only constructor reads a Parcel, so callers have no no-arg
 * constructor to use. The parcel constructor and writeToParcel cover every field in declaration
 * order, ending with the picture list.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsArticle implements Parcelable {

  /**
   * An int here, while News and GiftItem hold publishId as a long.
   */
  public int publishId;//文章应用id
  public int articleId;
  public String title;
  public String content;
  public String screenshotUrl;
  public int    categoryId;
  public String categoryName;
  public String urlTag;//原链接类型 #android，应用 #normal，外链 #video，视频
  public int    type;
  public int showType;
  public String packageName;
  public int    scanTimes;
  public long   publishTime;
  public int    giftAppId;//对应的AppInfo id 可能为0
  public String creator;
  public String newsPictureUrl;//新闻列表图
  public int    viewCount;
  public int    likeCount;
  public String webView;
  public String detailUrl;
  public int articleType;
  public List<String> pictures;

  /**
   * Reads mirror writeToParcel one for one, so a new field has to be added at the same position on
   * both sides.
   */
  protected NewsArticle(Parcel in) {
    publishId = in.readInt();
    articleId = in.readInt();
    title = in.readString();
    content = in.readString();
    screenshotUrl = in.readString();
    categoryId = in.readInt();
    categoryName = in.readString();
    urlTag = in.readString();
    type = in.readInt();
    showType = in.readInt();
    packageName = in.readString();
    scanTimes = in.readInt();
    publishTime = in.readLong();
    giftAppId = in.readInt();
    creator = in.readString();
    newsPictureUrl = in.readString();
    viewCount = in.readInt();
    likeCount = in.readInt();
    webView = in.readString();
    detailUrl = in.readString();
    articleType = in.readInt();
    // createStringArrayList returns null when writeStringList was given null, so pictures may
    // still be null after unparceling.
    pictures = in.createStringArrayList();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(publishId);
    dest.writeInt(articleId);
    dest.writeString(title);
    dest.writeString(content);
    dest.writeString(screenshotUrl);
    dest.writeInt(categoryId);
    dest.writeString(categoryName);
    dest.writeString(urlTag);
    dest.writeInt(type);
    dest.writeInt(showType);
    dest.writeString(packageName);
    dest.writeInt(scanTimes);
    // publishTime is the only long in this layout and must be read with readLong to keep later
    // fields aligned.
    dest.writeLong(publishTime);
    dest.writeInt(giftAppId);
    dest.writeString(creator);
    dest.writeString(newsPictureUrl);
    dest.writeInt(viewCount);
    dest.writeInt(likeCount);
    dest.writeString(webView);
    dest.writeString(detailUrl);
    dest.writeInt(articleType);
    dest.writeStringList(pictures);
  }

  public static final Creator<NewsArticle> CREATOR = new Creator<NewsArticle>() {
    @Override public NewsArticle createFromParcel(Parcel in) {
      return new NewsArticle(in);
    }

    @Override public NewsArticle[] newArray(int size) {
      return new NewsArticle[size];
    }
  };
}
