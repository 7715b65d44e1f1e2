package app.android.gamestoreru.common.manager;

import android.text.TextUtils;

import app.android.gamestoreru.App;
import app.android.gamestoreru.bean.Config;
import app.android.gamestoreru.biz.ads.AdsManager;
import app.android.gamestoreru.common.config.ConfigKeys;
import app.android.gamestoreru.model.ConfigHolder;
import app.android.gamestoreru.request.ConfigRequest;

import com.mobile.indiapp.util2.Logger;
import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.http.RequestCallbacks;

import org.greenrobot.eventbus.EventBus;

/**
 * Provides simple access to app's configuration
 */
public class ConfigManager implements RequestCallbacks.RequestCallback<Config> {

    /**
     * Created eagerly and passed as the callback to every config request, so all responses share
     * one mConfig.
     */
    private static ConfigManager sInstance = new ConfigManager();
    private Config mConfig = null;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return sInstance;
    }

    @Override
    public void onSuccess(Config requestData, Object userCbTag, boolean isHitCache) {
        // A null response keeps the previous config, and onFailure changes nothing, so getConfig
        // returns null until the first successful response.
        if (requestData != null) {
            mConfig = requestData;
            Logger.infoWithTag("dev", "Config onResponseSuccess:" + mConfig);
            EventBus.getDefault().post(new ConfigHolder(requestData));
            // A home ad placement is preloaded at once, for the home feed's FB_AD row.
            if (!TextUtils.isEmpty(requestData.homeAdvConfig)) {
                AdsManager.getInstance().loadAd(App.getAppContext(), requestData.homeAdvConfig);
            }
        }
    }

    @Override
    public void onFailure(Exception exception, Object userCbTag) {
    }

    public Config getConfig() {
        return mConfig;
    }


    public void refreshConfig() {
        // The request time is stored before sending, so it records the attempt even if no response
        // ever arrives.
        PrefsUtils.putLong(App.getAppContext(), ConfigKeys.configRequestTimeKey, System.currentTimeMillis());
        try {
            ConfigRequest request = ConfigRequest.createRequest(this);
            request.sendRequest();
        } catch (NullPointerException e) {
            Logger.error("Here is a NullPointerException", e);
        }
    }
}
