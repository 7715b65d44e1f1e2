package app.android.gamestoreru.home;

import android.text.TextUtils;

import app.android.gamestoreru.App;
import app.android.gamestoreru.bean.GiftHome;
import app.android.gamestoreru.bean.HomeData;
import app.android.gamestoreru.bean.VideoItem;
import app.android.gamestoreru.common.stats.YoutubeStats;
import app.android.gamestoreru.request.GiftRequest;
import app.android.gamestoreru.request.HomeRequest;
import app.android.gamestoreru.util.ListUtil;

import okhttp3.CacheControl;

import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.http.RequestCallbacks;
import com.mobile.indiapp.http.RequestManager;
import com.mobile.indiapp.http.UrlValidator;

import java.util.HashMap;
import java.util.List;

/**
 * Holds the latest home-page and gift-page data for the whole app, and acts as the callback for
 * both requests. requestHomeData and requestGiftData read a URL saved in preferences, check it
 * against the request manager's validator, and send the request with this singleton as callback.
 * onSuccess stores the results, and the getters return whatever was last stored, or null before
 * anything arrives.
 */
public class HomeManager implements RequestCallbacks.RequestCallback {

    private static HomeManager instance = null;
    private HomeData homeData = null;
    private GiftHome giftHome = null;
    private List<VideoItem> videoItems = null;
    private HomeManager() {

    }

    public static HomeManager getInstance() {
        if(instance == null){
            synchronized(HomeManager.class){
                if(instance == null){
                    instance = new HomeManager();
                }
            }
        }

        return instance;
    }


    @Override
    public void onFailure(Exception e, Object request) {
        if (request != null && request instanceof HomeRequest) {

            HashMap<String, String> extraParams = new HashMap<>();
            extraParams.put("msg", e.getMessage());
            YoutubeStats.reportYoutube("home_fail", extraParams);
        }

    }


    @Override
    public void onSuccess(Object responseObj, Object request, boolean isCache) {
        if (request != null && request instanceof HomeRequest) {

            // Reported for every home reply, before checking whether it holds any usable content.
            YoutubeStats.reportYoutube("home_success");
            if (responseObj != null && responseObj instanceof HomeData) {
                HomeData homeData = (HomeData) responseObj;
                // A reply replaces the stored data only when it has modules, banners or
                // banner-group banners; an empty reply keeps the previous data.
                if(homeData != null && (!ListUtil.isEmpty(homeData.modules) || !ListUtil.isEmpty(homeData.banners) || (homeData.bannerGroup != null && !ListUtil.isEmpty(homeData.bannerGroup.banners)))){
                    this.homeData = homeData;
                }
            }

        } else if (request != null && request instanceof GiftRequest) {
            if (responseObj != null && responseObj instanceof GiftHome) {
                // Unlike home data, any non-null GiftHome replaces the stored one, with no content
                // check.
                this.giftHome = (GiftHome) responseObj;
            }
        }

    }

    /**
     * @return true:配置数据存在
     * false:配置数据不存在
     */
    public boolean requestHomeData() {
        // True only means a saved, allowed URL was found and the request was sent; the data itself
        // arrives later through onSuccess.
        boolean isValueExist = true;

        String url = PrefsUtils.getString(App.getAppContext(), "home_request_url");
        UrlValidator urlValidator = RequestManager.getInstance().getUrlValidator();
        if (TextUtils.isEmpty(url) || !urlValidator.isAllowed(url)) {
            isValueExist = false;
        } else {
            HomeRequest request = HomeRequest.createRequest(false, 1, this);
            // Uses OkHttp's FORCE_CACHE policy, so the reply is meant to come from cached data
            // rather than a fresh fetch.
            request.setCache(CacheControl.FORCE_CACHE);
            request.setUrl(url);
            request.sendRequest();
        }
        return isValueExist;
    }

    /**
     * @return true:配置数据存在
     * false:配置数据不存在
     */
    public boolean requestGiftData() {
        boolean isValueExist = true;

        // Same flow as requestHomeData, with its own preference key and a GiftRequest.
        String url = PrefsUtils.getString(App.getAppContext(), "gift_request_url");
        UrlValidator urlValidator = RequestManager.getInstance().getUrlValidator();
        if (TextUtils.isEmpty(url) || !urlValidator.isAllowed(url)) {
            isValueExist = false;
        } else {
            GiftRequest request = GiftRequest.createRequest(false, 1, this);
            request.setCache(CacheControl.FORCE_CACHE);
            request.setUrl(url);
            request.sendRequest();
        }
        return isValueExist;
    }

    public HomeData getHomeData() {
        return homeData;
    }

    public GiftHome getGiftHome() {
        return giftHome;
    }
}
