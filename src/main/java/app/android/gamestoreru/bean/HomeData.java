/*
 * Holds the home screen payload of modules, a banner group, a notice, head agility items and top
 * banners, and parcels them in declaration order.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeData implements Parcelable {

  public List<HomeItem> modules;//首页模块列表
  public BannerGroup bannerGroup;//推荐游戏广告。

  public HomeNotice notice;//通知消息

  public List<Agility> headAgility; //头部Agility

  public List<Banner> banners;//顶部Banner列表

  public HomeData() {
  }

  protected HomeData(Parcel in) {
    // Lists are rebuilt with their element type's CREATOR and single objects with their type's
    // class loader; this order must match writeToParcel exactly.
    modules = in.createTypedArrayList(HomeItem.CREATOR);
    bannerGroup = in.readParcelable(BannerGroup.class.getClassLoader());
    notice = in.readParcelable(HomeNotice.class.getClassLoader());
    headAgility = in.createTypedArrayList(Agility.CREATOR);
    banners = in.createTypedArrayList(Banner.CREATOR);
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(modules);
    // writeParcelable also records the class name, so a null banner group or notice is written and
    // read back as null.
    dest.writeParcelable(bannerGroup, flags);
    dest.writeParcelable(notice, flags);
    dest.writeTypedList(headAgility);
    dest.writeTypedList(banners);
  }

  public static final Creator<HomeData> CREATOR = new Creator<HomeData>() {
    @Override public HomeData createFromParcel(Parcel in) {
      return new HomeData(in);
    }

    @Override public HomeData[] newArray(int size) {
      return new HomeData[size];
    }
  };
}
