/*
 * Groups gift pack items under a titled module with a tag, and parcels the item list as a typed
 * list of GiftItem.
 */
package app.android.gamestoreru.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 礼包模块
 */
public class GiftModule implements Parcelable {

  public String title;//模块标题

  /**
   * Gson reads this list from the JSON key apps.
   */
  @SerializedName("apps")
  public List<GiftItem> gameGiftItemList;//模块下对应的礼包列表。

  //礼包标志，NEW：新礼包，HOT：热门礼包，EXCLUSIVE：限定礼包
  public String adTag;

  //礼包模块ID
  public int id;

  public GiftModule() {
  }

  /**
   * The three flag checks compare adTag case-sensitively, so at most one is true and a null tag
   * makes all of them false.
   */
  public boolean isNewFlag() {
    return "NEW".equals(adTag);
  }

  public boolean isHotFlag() {
    return "HOT".equals(adTag);
  }

  public boolean isExclusiveFlag() {
    return "EXCLUSIVE".equals(adTag);
  }

  protected GiftModule(Parcel in) {
    title = in.readString();
    // Reads through GiftItem.CREATOR; a null list, written with length -1, comes back as null
    // rather than empty.
    gameGiftItemList = in.createTypedArrayList(GiftItem.CREATOR);
    adTag = in.readString();
    id = in.readInt();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeTypedList(gameGiftItemList);
    dest.writeString(adTag);
    dest.writeInt(id);
  }

  public static final Creator<GiftModule> CREATOR = new Creator<GiftModule>() {
    @Override public GiftModule createFromParcel(Parcel in) {
      return new GiftModule(in);
    }

    @Override public GiftModule[] newArray(int size) {
      return new GiftModule[size];
    }
  };
}
