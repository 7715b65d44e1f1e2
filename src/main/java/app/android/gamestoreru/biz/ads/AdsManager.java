/*
 * Holds one preloaded Facebook Audience Network native ad, shared through a single eagerly created
 * instance. loadAd discards any earlier ad, stamps the request time and starts a load with this
 * object as the listener. The new ad becomes visible through getAd only after onAdLoaded stores
 * it, and onAdLoaded also reports the load latency. Clicks arrive through the same listener and
 * are reported as well. getAd can return null or an incomplete ad, and isAdValid can check an ad
 * before it is shown.
 */
package app.android.gamestoreru.biz.ads;

import android.content.Context;
import android.text.TextUtils;

import app.android.gamestoreru.service.NineAppsServiceConnector;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.mobile.indiapp.util2.Logger;

import java.util.HashMap;
import java.util.Map;

public class AdsManager implements AdListener {
    /**
     * Set only by onAdLoaded and cleared by reset, so it is null between a new request and that
     * request's successful load.
     */
    private NativeAd ad;

    /**
     * 广告请求时的时间戳
     */
    private long requestTime;

    private static AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    /**
     * 预加载广告：记录请求时间，结果由本类的回调接收
     */
    public void loadAd(Context context, String placementId) {
        // Destroys the stored ad first, so getAd returns null until this request's onAdLoaded
        // runs.
        reset();
        requestTime = System.currentTimeMillis();
        NativeAd nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(this);
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    // 广告加载成功：保存广告并上报请求耗时
    @Override
    public void onAdLoaded(Ad ad) {
        if (ad != null && !TextUtils.isEmpty(ad.getPlacementId())) {

            this.ad = (NativeAd) ad;

            Map<String, String> params = new HashMap<String, String>(3);
            params.put("ad_place", ad.getPlacementId());
            // Latency in milliseconds since loadAd. For example, a requestTime of 1000 and a load
            // at 1850 gives "850".
            params.put("ad_request_time", String.valueOf(System.currentTimeMillis() - requestTime));
            params.put("ad_id", ((NativeAd) ad).getId());

            NineAppsServiceConnector.getInstance().logEventWithParams("10010", "11_2_2_0_0", null, params);
        }
    }

    // 广告加载失败时不做处理
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    /**
     * Works on any ad, not only the stored one. Returns true only when a cover image exists and
     * the call-to-action text is non-empty.
     */
    public boolean isAdValid(NativeAd ad) {
        return ad != null && ad.getAdCoverImage() != null && !TextUtils.isEmpty(ad.getAdCallToAction());
    }

    public NativeAd getAd() {
        return ad;
    }

    // 广告被点击：上报点击事件
    @Override
    public void onAdClicked(Ad ad) {
        // Ads without a placement id are ignored here, just as in onAdLoaded.
        if (ad == null || TextUtils.isEmpty(ad.getPlacementId())) {
            return;
        }
        Logger.infoWithTag("dev", "PreloadAdsManager onAdClicked-ad=" + ad.toString());
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("ad_place", ad.getPlacementId());
        params.put("ad_id", ((NativeAd) ad).getId());

        NineAppsServiceConnector.getInstance().logEventWithParams("10001", "11_2_4_0_0", null, params);
    }

    /**
     * Also runs at the start of every loadAd. It frees the ad's resources with destroy before
     * dropping the reference.
     */
    public void reset() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        requestTime = 0;
    }
}
