package app.android.gamestoreru.bean;

import com.facebook.ads.i;

public class HomeAds {

  /**
   * Marked transient, so Java serialization and Gson's default field mapping both skip it.
   */
  public transient i nativeAd;

  public HomeAds() {
  }
}
