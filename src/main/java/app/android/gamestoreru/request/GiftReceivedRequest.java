/*
 * Claims a gift pack by sending giftPackId to /ninestore/getGift. The reply's data object goes to
 * the callback as a raw JsonObject, without being mapped to a bean.
 */
package app.android.gamestoreru.request;

import com.google.gson.JsonObject;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class GiftReceivedRequest extends BaseRequest<JsonObject> {

    public GiftReceivedRequest(Builder<JsonObject> builder) {
        super(builder);
    }

    public static GiftReceivedRequest createRequest(int giftPackId, RequestCallbacks.RequestCallback<JsonObject> callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("giftPackId", String.valueOf(giftPackId));
        return (GiftReceivedRequest) new Builder<JsonObject>()
                .setPath("/ninestore/getGift")
                .setCallback(callback)
                .setParams(params)
                .build(GiftReceivedRequest.class);
    }

    @Override
    protected JsonObject parseResponse(Response rsp, String result) {
        try {
            JsonObject obj = mJsonParser.parse(result).getAsJsonObject();
            int code = obj.get("code").getAsInt();
            if (code == 200) {
                // With code 200 but no data member, this returns null. Other codes and parse
                // failures go to the superclass parser.
                return obj.getAsJsonObject("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponse(rsp, result);
    }
}
