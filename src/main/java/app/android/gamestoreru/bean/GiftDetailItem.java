/*
 * Holds one gift pack's detail data, including its coupon codes and their status, and moves it
 * between Android components as a Parcel. The parcel layout extends BaseGift's: the parcel
 * constructor and writeToParcel each handle the superclass part first, then this class's fields in
 * one fixed order that differs from the declaration order. getCouponCode picks the first code out
 * of the pipe-joined couponCodes string.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class GiftDetailItem extends BaseGift implements Parcelable {

  public String detail;// 页面上的详细介绍
  public String guide;// 获取礼品码的方法介绍
  public String content;// CKEditor编辑时候的源码
  public int    receivedCount;// 已领取数量
  public int    id;// 礼包ID
  public String name;// 礼包名称

  /**
   * Status values are plain strings, so couponCodeStatus is compared against them with equals;
   * inside an interface each constant is implicitly public static final.
   */
  public interface COUPON_CODE_STATUS {
    String AVAILABLE = "AVAILABLE";

    String TAKEN = "TAKEN";

    String UNAVAILABLE = "UNAVAILABLE";//1.用户已经有个码且显示已经领取 2.码已经在使用中。
  }

  public String couponCodes;//礼品码，多个码以"|"分隔

  public String couponCodeStatus;//礼品码的领取状态

  public int  tag;
  public long beginTime;
  public long endTime;

  public AppInfo appInfo;//广告的应用信息

  public String description;//副标题。

  public String advPlatform;

  /**
   * Android looks up this exact public static final field by name to rebuild instances from a
   * Parcel.
   */
  public static final Creator<GiftDetailItem> CREATOR = new Creator<GiftDetailItem>() {
    @Override public GiftDetailItem createFromParcel(Parcel in) {
      return new GiftDetailItem(in);
    }

    @Override public GiftDetailItem[] newArray(int size) {
      return new GiftDetailItem[size];
    }
  };

  public GiftDetailItem() {

  }

  /**
   * super(in) must run first to consume the bytes BaseGift wrote; every read below then mirrors
   * writeToParcel, and moving one line on either side shifts all later fields.
   */
  protected GiftDetailItem(Parcel in) {
    super(in);
    detail = in.readString();
    guide = in.readString();
    content = in.readString();
    receivedCount = in.readInt();
    name = in.readString();
    tag = in.readInt();
    beginTime = in.readLong();
    endTime = in.readLong();
    id = in.readInt();
    couponCodes = in.readString();
    couponCodeStatus = in.readString();
    appInfo = in.readParcelable(AppInfo.class.getClassLoader());
    description = in.readString();
    advPlatform = in.readString();
  }

  // 返回第一个礼品码
  public String getCouponCode() {
    // Null or empty input yields null; "A|B|C" splits on the escaped pipe to "A", "|B" yields an
    // empty string, and a string with no pipe is returned whole.
    return TextUtils.isEmpty(couponCodes) ? null
        : (couponCodes.contains("|") ? couponCodes.split("\\|", -1)[0] : couponCodes);
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(detail);
    dest.writeString(guide);
    dest.writeString(content);
    dest.writeInt(receivedCount);
    dest.writeString(name);
    dest.writeInt(tag);
    dest.writeLong(beginTime);
    dest.writeLong(endTime);
    dest.writeInt(id);
    dest.writeString(couponCodes);
    dest.writeString(couponCodeStatus);
    // writeParcelable also records the class name and allows null; the constructor reads it back
    // with AppInfo's class loader.
    dest.writeParcelable(appInfo, flags);
    dest.writeString(description);
    dest.writeString(advPlatform);
  }
}
