/*
 * Loads one page of the gift home screen from /ninestore/giftAppHome, with the page number as a
 * parameter and isShowLoading as the cache flag. It then maps the data object of a code-200 reply
 * to GiftHome.
 */
package app.android.gamestoreru.request;

import app.android.gamestoreru.bean.GiftHome;

import com.google.gson.JsonObject;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class GiftRequest extends BaseRequest<GiftHome> {

    public GiftRequest(Builder<GiftHome> builder) {
        super(builder);
    }

    public static GiftRequest createRequest(boolean isShowLoading, int page, RequestCallbacks.RequestCallback<GiftHome> callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("page", String.valueOf(page));
        return (GiftRequest) new Builder<GiftHome>()
                .setPath("/ninestore/giftAppHome")
                .setParams(params)
                .setUseCache(isShowLoading)
                .setCallback(callback)
                .build(GiftRequest.class);
    }

    @Override
    protected GiftHome parseResponse(Response rsp, String result) {
        try {
            // Other codes, a missing code field or a body that is not an object fall back to the
            // superclass parser, and exceptions are only printed.
            JsonObject obj = mJsonParser.parse(result).getAsJsonObject();
            int code = obj.get("code").getAsInt();
            if (code == 200) {
                JsonObject data = obj.getAsJsonObject("data");
                return mGson.fromJson(data, GiftHome.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponse(rsp, result);
    }
}
