/*
 * Fetches a page of the video home (module pages or all-video pages, chosen by pageType). The data
 * object of a code-200 reply is parsed into VideoHome; anything else goes to the base parser.
 */
package app.android.gamestoreru.request;

import app.android.gamestoreru.bean.VideoHome;

import com.google.gson.JsonObject;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class VideoHomeRequest extends BaseRequest<VideoHome> {

    public VideoHomeRequest(Builder<VideoHome> builder) {
        super(builder);
    }

    /**
     * pageType is "MODULE" for the pages of video modules, "CONTENT" for the pages of all videos.
     */
    public static VideoHomeRequest createRequest(boolean useCache, int page, String pageType, RequestCallbacks.RequestCallback<VideoHome> callback) {
        // Example: page 2 with pageType "CONTENT" sends page=2 and pageType=CONTENT. A false
        // useCache bypasses the HTTP cache.
        Map<String, String> params = new HashMap<>(2);
        params.put("page", String.valueOf(page));
        params.put("pageType", pageType);
        return (VideoHomeRequest) new Builder<VideoHome>()
                .setPath("/ninestore/videoHome")
                .setParams(params)
                .setUseCache(useCache)
                .setCallback(callback)
                .build(VideoHomeRequest.class);
    }

    @Override
    protected VideoHome parseResponse(Response rsp, String result) {
        try {
            JsonObject obj = mJsonParser.parse(result).getAsJsonObject();
            int code = obj.get("code").getAsInt();
            if (code == 200) {
                return mGson.fromJson(obj.getAsJsonObject("data"), VideoHome.class);
            }
        } catch (Exception e) {
            // Parse errors are printed and swallowed so the base parser still sees the raw result.
            e.printStackTrace();
        }
        return super.parseResponse(rsp, result);
    }
}
