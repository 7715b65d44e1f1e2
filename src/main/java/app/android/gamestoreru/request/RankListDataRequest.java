/*
 * Requests one page of the ranking list and turns the reply into a list of AppInfo. createRequest
 * builds the request and the base class sends it. parseResponse reads the JSON envelope and hands
 * anything it cannot use to the base class.
 */
package app.android.gamestoreru.request;

import app.android.gamestoreru.bean.AppInfo;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class RankListDataRequest extends BaseRequest<List<AppInfo>> {

    public RankListDataRequest(Builder<List<AppInfo>> builder) {
        super(builder);
    }

    /**
     * isForce (pull to refresh) skips the HTTP cache.
     */
    public static RankListDataRequest createRequest(RequestCallbacks.RequestCallback<List<AppInfo>> callback, int page, boolean isForce) {
        // Example: page 3 sends page=3 to /ninestore/rankList.
        Map<String, String> params = new HashMap<>(1);
        params.put("page", String.valueOf(page));
        return (RankListDataRequest) new Builder<List<AppInfo>>()
                .setPath("/ninestore/rankList")
                .setParams(params)
                .setUseCache(!isForce)
                .setCallback(callback)
                .build(RankListDataRequest.class);
    }

    @Override
    protected List<AppInfo> parseResponse(Response rsp, String result) {
        try {
            JsonObject obj = mJsonParser.parse(result).getAsJsonObject();
            // Example: {"code":200,"data":{"apps":[...]}} yields the apps array. Any other code, a
            // missing field or bad JSON falls through to the base parser.
            int code = obj.get("code").getAsInt();
            if (code == 200) {
                JsonObject data = obj.getAsJsonObject("data");
                return mGson.fromJson(data.getAsJsonArray("apps"), new TypeToken<List<AppInfo>>(){}.getType());
            }
        } catch (Exception e) {
            // The exception is only printed, so the base class still receives the raw result.
            e.printStackTrace();
        }
        return super.parseResponse(rsp, result);
    }
}
