/*
 * Describes one home data module: a type and show type plus optional banner, agility, special,
 * variety, exclusive ad and traffic config parts, any of which may be null. Parceling writes the
 * two ints between the nested objects, in an order that differs from the declarations.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeDataItem implements Parcelable {

  public int type; //模块类型

  public BannerGroup bannerGroup;      //Banner组

  //（可有可无）{名称：活动页}
  public List<Agility> agility;

  //（可有可无）{名称：应用专题}
  public AppSpecial special;

  public Variety variety;         //菜单

  public Banner banner;

  public int showType; //广告类型

  public ExclusiveAd exclusiveAd;//广告对应的App

  //流量分析
  public TrafficConfig mTrafficConfig;

  public HomeDataItem() {
  }

  /**
   * Reads mirror writeToParcel field by field; showType comes before type here, so swapping them
   * on only one side would exchange the two values.
   */
  protected HomeDataItem(Parcel in) {
    bannerGroup = in.readParcelable(BannerGroup.class.getClassLoader());
    agility = in.createTypedArrayList(Agility.CREATOR);
    special = in.readParcelable(AppSpecial.class.getClassLoader());
    variety = in.readParcelable(Variety.class.getClassLoader());
    banner = in.readParcelable(Banner.class.getClassLoader());
    showType = in.readInt();
    type = in.readInt();
    exclusiveAd = in.readParcelable(ExclusiveAd.class.getClassLoader());
    // Read with TrafficConfig's class loader to match writeParcelable below, which also permits
    // null.
    mTrafficConfig = in.readParcelable(TrafficConfig.class.getClassLoader());
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(bannerGroup, flags);
    dest.writeTypedList(agility);
    dest.writeParcelable(special, flags);
    dest.writeParcelable(variety, flags);
    dest.writeParcelable(banner, flags);
    dest.writeInt(showType);
    dest.writeInt(type);
    dest.writeParcelable(exclusiveAd, flags);
    dest.writeParcelable(mTrafficConfig, flags);
  }

  public static final Creator<HomeDataItem> CREATOR = new Creator<HomeDataItem>() {
    @Override public HomeDataItem createFromParcel(Parcel in) {
      return new HomeDataItem(in);
    }

    @Override public HomeDataItem[] newArray(int size) {
      return new HomeDataItem[size];
    }
  };
}
