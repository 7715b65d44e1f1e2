/*
 * Carries the home notice message and its count, parceled as the int and then the string.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 最新消息
 */
public class HomeNotice implements Parcelable {

  public int number;//消息数量
  public String msg;//消息内容

  public HomeNotice() {
  }

  /**
   * Reads number before msg, matching writeToParcel; a null msg comes back as null.
   */
  protected HomeNotice(Parcel in) {
    number = in.readInt();
    msg = in.readString();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(number);
    dest.writeString(msg);
  }

  public static final Creator<HomeNotice> CREATOR = new Creator<HomeNotice>() {
    @Override public HomeNotice createFromParcel(Parcel in) {
      return new HomeNotice(in);
    }

    @Override public HomeNotice[] newArray(int size) {
      return new HomeNotice[size];
    }
  };
}
