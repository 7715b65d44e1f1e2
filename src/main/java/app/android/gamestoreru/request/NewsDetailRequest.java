/*
 * Fetches one article by its urlTag from /article.articleByUrlTag, with isShowLoading as the cache
 * flag. It maps the data object of a code-200 reply to NewsDetail.
 */
package app.android.gamestoreru.request;

import app.android.gamestoreru.bean.NewsDetail;

import com.google.gson.JsonObject;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class NewsDetailRequest extends BaseRequest<NewsDetail> {

	public NewsDetailRequest(Builder<NewsDetail> builder) {
        super(builder);
	}

	public static NewsDetailRequest createRequest(boolean isShowLoading, String urlTag, RequestCallbacks.RequestCallback<NewsDetail> callback) {
		Map<String, String> params = new HashMap<>(1);
		params.put("urlTag", urlTag);
		return (NewsDetailRequest) new Builder<NewsDetail>()
				.setPath("/article.articleByUrlTag")
				.setParams(params)
				.setUseCache(isShowLoading)
				.setCallback(callback)
				.build(NewsDetailRequest.class);
	}

    @Override
    protected NewsDetail parseResponse(Response rsp, String result) {
        try {
            // Any other code, a missing code field or a body that is not a JSON object drops to
            // the superclass parser. Exceptions are printed and swallowed.
            JsonObject obj = mJsonParser.parse(result).getAsJsonObject();
            int code = obj.get("code").getAsInt();
            if (code == 200) {
                JsonObject data = obj.getAsJsonObject("data");
                return mGson.fromJson(data, NewsDetail.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponse(rsp, result);
    }

}
