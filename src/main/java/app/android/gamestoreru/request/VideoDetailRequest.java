/*
 * Fetches the detail of one video. createRequest builds the request for a video id, and
 * parseResponse maps the data object of a code-200 reply onto VideoDetail; any other reply is left
 * to the base parser.
 */
package app.android.gamestoreru.request;

import app.android.gamestoreru.bean.VideoDetail;

import com.google.gson.JsonObject;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class VideoDetailRequest extends BaseRequest<VideoDetail> {

    public VideoDetailRequest(Builder<VideoDetail> builder) {
        super(builder);
    }

    /**
     * giftVideoId is sent as a decimal string param.
     */
    public static VideoDetailRequest createRequest(int giftVideoId, RequestCallbacks.RequestCallback<VideoDetail> callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("giftVideoId", String.valueOf(giftVideoId));
        // There is no setUseCache call here, so caching follows the builder's default.
        return (VideoDetailRequest) new Builder<VideoDetail>()
                .setPath("/ninestore/videoDetail")
                .setParams(params)
                .setCallback(callback)
                .build(VideoDetailRequest.class);
    }

    @Override
    protected VideoDetail parseResponse(Response rsp, String result) {
        try {
            JsonObject obj = mJsonParser.parse(result).getAsJsonObject();
            int code = obj.get("code").getAsInt();
            if (code == 200) {
                // A reply whose code is not 200, or whose parsing throws, goes to the base parser
                // instead.
                return mGson.fromJson(obj.getAsJsonObject("data"), VideoDetail.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponse(rsp, result);
    }
}
