/*
 * Fetches detail data for one gift app. createRequest sends the id as the giftAppId parameter to
 * /ninestore/giftGameDetail, and parseResponse maps the reply's data object to AppDetailData.
 */
package app.android.gamestoreru.request;

import app.android.gamestoreru.bean.AppDetailData;

import com.google.gson.JsonObject;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class AppDetailRequest extends BaseRequest<AppDetailData> {

    public AppDetailRequest(Builder<AppDetailData> builder) {
        super(builder);
    }

    public static AppDetailRequest createRequest(int giftAppId, RequestCallbacks.RequestCallback<AppDetailData> callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("giftAppId", String.valueOf(giftAppId));
        return (AppDetailRequest) new Builder<AppDetailData>()
                .setPath("/ninestore/giftGameDetail")
                .setParams(params)
                .setCallback(callback)
                .build(AppDetailRequest.class);
    }

    @Override
    protected AppDetailData parseResponse(Response rsp, String result) {
        try {
            // If the code is not 200, the code field is missing or the body is not a JSON object,
            // mapping is skipped and the superclass parser is used instead. Exceptions are
            // printed, not rethrown.
            JsonObject obj = mJsonParser.parse(result).getAsJsonObject();
            int code = obj.get("code").getAsInt();
            if (code == 200) {
                JsonObject data = obj.getAsJsonObject("data");
                return mGson.fromJson(data, AppDetailData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponse(rsp, result);
    }
}
