package app.android.gamestoreru.biz.ads;

import android.text.TextUtils;

import app.android.gamestoreru.service.NineAppsServiceConnector;

import com.facebook.ads.c_2;
import com.facebook.ads.d_2;
import com.facebook.ads.i;
import com.mobile.indiapp.util2.Logger;

import java.util.HashMap;
import java.util.Map;

public class AdsManager implements d_2 {
    private i ad;

    /**
     * 广告请求时的时间戳
     */
    private long requestTime;

    private static AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    // 广告加载成功：保存广告并上报请求耗时
    @Override
    public void a(com.facebook.ads.a_2 ad) {
        if (ad != null && !TextUtils.isEmpty(ad.a())) {

            this.ad = (i) ad;

            Map<String, String> params = new HashMap<String, String>(3);
            params.put("ad_place", ad.a());
            params.put("ad_request_time", String.valueOf(System.currentTimeMillis() - requestTime));
            params.put("ad_id", ((i) ad).j());

            NineAppsServiceConnector.getInstance().logEventWithParams("10010", "11_2_2_0_0", null, params);
        }
    }

    // 广告加载失败时不做处理
    @Override
    public void a(com.facebook.ads.a_2 ad, c_2 adError) {
    }

    public boolean isAdValid(i ad) {
        return ad != null && ad.f() != null && !TextUtils.isEmpty(ad.i());
    }

    public i getAd() {
        return ad;
    }

    // 广告被点击：上报点击事件
    @Override
    public void b(com.facebook.ads.a_2 ad) {
        if (ad == null || TextUtils.isEmpty(ad.a())) {
            return;
        }
        Logger.infoWithTag("dev", "PreloadAdsManager onAdClicked-ad=" + ad.toString());
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("ad_place", ad.a());
        params.put("ad_id", ((i) ad).j());

        NineAppsServiceConnector.getInstance().logEventWithParams("10001", "11_2_4_0_0", null, params);
    }

    public void reset() {
        if (ad != null) {
            ad.c();
            ad = null;
        }
        requestTime = 0;
    }
}
