/*
 * Loads one page of the home feed from /ninestore/gpGiftCommunityHome, with the page as a
 * parameter and isShowLoading as the cache flag. It maps the data object of a code-200 reply to
 * HomeData.
 */
package app.android.gamestoreru.request;

import app.android.gamestoreru.bean.HomeData;
import app.android.gamestoreru.common.stats.YoutubeStats;

import com.google.gson.JsonObject;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class HomeRequest extends BaseRequest<HomeData> {

    public HomeRequest(Builder<HomeData> builder) {
        super(builder);
    }

    public static HomeRequest createRequest(boolean isShowLoading, int page, RequestCallbacks.RequestCallback<HomeData> callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("page", String.valueOf(page));
        HomeRequest homeRequest = (HomeRequest) new Builder<HomeData>()
                .setPath("/ninestore/gpGiftCommunityHome")
                .setParams(params)
                .setUseCache(isShowLoading)
                .setCallback(callback)
                .build(HomeRequest.class);

        // The home_request event is reported when the request object is built, so it counts every
        // createRequest call whether or not the request is ever sent.
        YoutubeStats.reportYoutube("home_request");
        return homeRequest;
    }

    @Override
    protected HomeData parseResponse(Response rsp, String result) {
        try {
            // Non-200 codes, a missing code field and parse failures go to the superclass parser.
            JsonObject obj = mJsonParser.parse(result).getAsJsonObject();
            int code = obj.get("code").getAsInt();
            if (code == 200) {
                JsonObject data = obj.getAsJsonObject("data");
                return mGson.fromJson(data, HomeData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponse(rsp, result);
    }
}
