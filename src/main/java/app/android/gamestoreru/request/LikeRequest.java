/*
 * Sends a like for a business id and a type to /ninestore/like. It returns the boolean carried in
 * the reply's data field.
 */
package app.android.gamestoreru.request;

import com.google.gson.JsonObject;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class LikeRequest extends BaseRequest<Boolean> {

    public LikeRequest(Builder<Boolean> builder) {
        super(builder);
    }

    public static LikeRequest createRequest(int businessId, int type, RequestCallbacks.RequestCallback<Boolean> callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("type", String.valueOf(type));
        params.put("businessId", String.valueOf(businessId));
        return (LikeRequest) new Builder<Boolean>()
                .setPath("/ninestore/like")
                .setParams(params)
                .setCallback(callback)
                .build(LikeRequest.class);
    }

    @Override
    protected Boolean parseResponse(Response rsp, String result) {
        try {
            // Only a code of 200 reads data. A missing data field throws a NullPointerException,
            // which is caught here and, like any other code, ends in the superclass parser.
            JsonObject obj = mJsonParser.parse(result).getAsJsonObject();
            int code = obj.get("code").getAsInt();
            if (code == 200) {
                return obj.get("data").getAsBoolean();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponse(rsp, result);
    }
}
