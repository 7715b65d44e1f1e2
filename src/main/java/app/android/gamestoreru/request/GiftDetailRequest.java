/*
 * Fetches the detail of one gift app. createRequest sends giftAppId to /ninestore/giftAppDetail
 * and passes isShowLoading through as the cache flag. parseResponse maps the data object of a
 * code-200 reply to GiftDetail.
 */
package app.android.gamestoreru.request;

import app.android.gamestoreru.bean.GiftDetail;

import com.google.gson.JsonObject;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class GiftDetailRequest extends BaseRequest<GiftDetail> {

    public GiftDetailRequest(Builder<GiftDetail> builder) {
        super(builder);
    }

    public static GiftDetailRequest createRequest(int giftAppId, boolean isShowLoading, RequestCallbacks.RequestCallback<GiftDetail> callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("giftAppId", String.valueOf(giftAppId));
        return (GiftDetailRequest) new Builder<GiftDetail>()
                .setPath("/ninestore/giftAppDetail")
                .setUseCache(isShowLoading)
                .setCallback(callback)
                .setParams(params)
                .build(GiftDetailRequest.class);
    }

    @Override
    protected GiftDetail parseResponse(Response rsp, String result) {
        try {
            // A code other than 200, a missing code field or a body that is not a JSON object
            // leads to the superclass parser. Exceptions are printed and swallowed, so none escape
            // this method.
            JsonObject obj = mJsonParser.parse(result).getAsJsonObject();
            int code = obj.get("code").getAsInt();
            if (code == 200) {
                JsonObject data = obj.getAsJsonObject("data");
                return mGson.fromJson(data, GiftDetail.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponse(rsp, result);
    }
}
