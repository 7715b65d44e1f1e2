/*
 * Loads the game configuration from /gameConfig with no parameters and maps the data object of a
 * reply whose code is 200 to Config.
 */
package app.android.gamestoreru.request;

import app.android.gamestoreru.bean.Config;

import com.google.gson.JsonObject;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import okhttp3.Response;

public class ConfigRequest extends BaseRequest<Config> {

    public ConfigRequest(Builder<Config> builder) {
        super(builder);
    }

    /**
     * Only the path and callback are set, so caching and the HTTP method are whatever the builder
     * defaults to.
     */
    public static ConfigRequest createRequest(RequestCallbacks.RequestCallback<Config> callback) {
        return (ConfigRequest) new Builder<Config>()
                .setPath("/gameConfig")
                .setCallback(callback)
                .build(ConfigRequest.class);
    }

    @Override
    protected Config parseResponse(Response rsp, String result) {
        try {
            // Any other code, a missing code field or an unparseable body falls back to the
            // superclass parser. Exceptions are only printed.
            JsonObject obj = mJsonParser.parse(result).getAsJsonObject();
            int code = obj.get("code").getAsInt();
            if (code == 200) {
                JsonObject data = obj.getAsJsonObject("data");
                return mGson.fromJson(data, Config.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponse(rsp, result);
    }

}
