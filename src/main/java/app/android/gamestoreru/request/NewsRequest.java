/*
 * Loads one page of the news home from /ninestore/newsHome, with isShowLoading as the cache flag.
 * It returns the modules array under data as a list of NewsModule.
 */
package app.android.gamestoreru.request;

import app.android.gamestoreru.bean.NewsModule;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class NewsRequest extends BaseRequest<List<NewsModule>> {

    public NewsRequest(Builder<List<NewsModule>> builder) {
        super(builder);
    }

    public static NewsRequest createRequest(boolean isShowLoading, int page, RequestCallbacks.RequestCallback<List<NewsModule>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        return (NewsRequest) new Builder<List<NewsModule>>()
                .setPath("/ninestore/newsHome")
                .setParams(params)
                .setUseCache(isShowLoading)
                .setCallback(callback)
                .build(NewsRequest.class);
    }

    @Override
    protected List<NewsModule> parseResponse(Response rsp, String result) {
        try {
            JsonObject obj = mJsonParser.parse(result).getAsJsonObject();
            // Non-200 codes and parse exceptions end in the superclass parser.
            int code = obj.get("code").getAsInt();
            if (code == 200) {
                JsonObject data = obj.getAsJsonObject("data");
                // A code-200 reply without data falls through to the superclass parser. One whose
                // data lacks modules returns null, since Gson maps a null element to null.
                if (data != null) {
                    JsonArray modules = data.getAsJsonArray("modules");
                    return mGson.fromJson(modules, new TypeToken<List<NewsModule>>(){}.getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponse(rsp, result);
    }

}
