/*
 * Sends a like request to /article/like with a page parameter and returns the reply's code field
 * itself as the result.
 */
package app.android.gamestoreru.request;

import com.google.gson.JsonObject;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class NewsDetailLikeRequest extends BaseRequest<Integer> {

    public NewsDetailLikeRequest(Builder<Integer> builder) {
        super(builder);
    }

    public static NewsDetailLikeRequest createRequest(int page, RequestCallbacks.RequestCallback<Integer> callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("page", String.valueOf(page));
        return (NewsDetailLikeRequest) new Builder<Integer>()
                .setPath("/article/like")
                .setParams(params)
                .setCallback(callback)
                .build(NewsDetailLikeRequest.class);
    }

    @Override
    protected Integer parseResponse(Response rsp, String result) {
        try {
            JsonObject obj = mJsonParser.parse(result).getAsJsonObject();
            // Any code is returned, not only 200, and data is ignored. Only a body that cannot be
            // parsed or that lacks code reaches the superclass parser.
            return obj.get("code").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponse(rsp, result);
    }
}
