/*
 * Models one home screen module whose contentType decides which payload field is used and which
 * list view type it maps to. Parceling covers the data fields in one fixed order; the Facebook ad
 * fields at the end are transient and left out of writeToParcel, so they exist only on the live
 * object. Tag and content type checks compare strings case-sensitively.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.ads.NativeAd;

import java.util.List;

/**
 * 首页模块
 */
public class HomeItem implements Parcelable {

  public String contentType;//模块类型	"NEWS":新闻推荐  	"BANNER":首页顶部Banner	"BANNER_GROUP":推荐游戏
  public String title;//模块标题

  public List<NewsItem> newsInfos;       //type="NEWS"，类型为“新闻推荐”的文章信息

  public List<VideoDetail> videoInfos;    //type="VIDEO"，类型为“视频推荐”的文章信息

  public GiftDetail giftAppInfo;     //type="GIFT_PACK"，礼包信息

  public HomeNotice notice;//type="NOTICE"，通知消息

  public BannerGroup bannerGroup;

  public List<Agility> agilityList;

  public List<Banner> banners;//Banner

  //标签，NEW：新，HOT：热门，EXCLUSIVE：限定
  public String adTag;

  public HomeItem() {
  }

  /**
   * A null adTag makes this and the other two tag checks false.
   */
  public boolean isNew() {
    return "NEW".equals(adTag);
  }

  public boolean isHot() {
    return "HOT".equals(adTag);
  }

  public boolean isExclusive() {
    return "EXCLUSIVE".equals(adTag);
  }

  /**
   * Each read follows the exact order of writeToParcel; notice is read after the two lists because
   * it was written there.
   */
  protected HomeItem(Parcel in) {
    contentType = in.readString();
    title = in.readString();
    newsInfos = in.createTypedArrayList(NewsItem.CREATOR);
    videoInfos = in.createTypedArrayList(VideoDetail.CREATOR);
    giftAppInfo = in.readParcelable(GiftDetail.class.getClassLoader());
    bannerGroup = in.readParcelable(BannerGroup.class.getClassLoader());
    agilityList = in.createTypedArrayList(Agility.CREATOR);
    banners = in.createTypedArrayList(Banner.CREATOR);
    notice = in.readParcelable(HomeNotice.class.getClassLoader());
    adTag = in.readString();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(contentType);
    dest.writeString(title);
    dest.writeTypedList(newsInfos);
    dest.writeTypedList(videoInfos);
    dest.writeParcelable(giftAppInfo, flags);
    dest.writeParcelable(bannerGroup, flags);
    dest.writeTypedList(agilityList);
    dest.writeTypedList(banners);
    dest.writeParcelable(notice, flags);
    dest.writeString(adTag);
  }

  public static final Creator<HomeItem> CREATOR = new Creator<HomeItem>() {
    @Override public HomeItem createFromParcel(Parcel in) {
      return new HomeItem(in);
    }

    @Override public HomeItem[] newArray(int size) {
      return new HomeItem[size];
    }
  };

  public boolean isNewsContentType() {
    return "NEWS".equals(contentType);
  }

  public boolean isGiftContentType() {
    return "GIFT_PACK".equals(contentType);
  }

  public boolean isVideoContentType() {
    return "VIDEO".equals(contentType);
  }

  // 列表项的视图类型
  public int getItemType() {
    // Checks run as a chain and the first match wins; for example contentType "NOTICE" fails the
    // first six tests and returns 106.
    if (isGiftContentType()) {
      return 103;
    } else if (isNewsContentType()) {
      return 102;
    } else if (isVideoContentType()) {
      return 104;
    } else if ("BANNER".equals(contentType)) {//顶部Banner
      return 101;
    } else if ("AGILITY".equals(contentType)) {
      return 105;
    } else if ("BANNER_GROUP".equals(contentType)) {
      return 107;
    } else if ("NOTICE".equals(contentType)) {//最新消息
      return 106;
    } else if ("FB_AD".equals(contentType)) {
      return 108;
    }
    // Null, lowercase or unknown types, such as "news", fall through to 0.
    return 0;
  }

  //////////////facebook 广告/////////////////
  public transient NativeAd nativeAd;//FB的广告！

  /**
   * Like nativeAd above, this is transient and not written by writeToParcel, so Gson skips both
   * and a parceled copy comes back with nativeAd null and this flag false.
   */
  public transient boolean isShowAdItem = false;//是否展示广告
}
