/*
 * Wraps a Facebook native ad, which transient keeps out of Gson.
 */
package app.android.gamestoreru.bean;

import com.facebook.ads.NativeAd;

public class HomeAds {

  public transient NativeAd nativeAd;

  public HomeAds() {
  }
}
