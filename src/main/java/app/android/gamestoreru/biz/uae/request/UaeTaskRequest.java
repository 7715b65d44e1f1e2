/*
 * Asks the server which tasks this client should run and turns the reply into a list of
 * UaeTaskBean. createRequest builds the call with the current network type and carrier details,
 * and always goes to the network. parseResponse then digs out the data.checkTaskResult array and
 * maps each element onto a bean with Gson.
 */
package app.android.gamestoreru.biz.uae.request;

import android.content.Context;

import app.android.gamestoreru.biz.uae.UaeManager;
import app.android.gamestoreru.biz.uae.bean.UaeTaskBean;
import app.android.gamestoreru.common.manager.ValueNotifier;

import okhttp3.CacheControl;
import okhttp3.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mobile.indiapp.util2.Logger;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UaeTaskRequest extends BaseRequest<List<UaeTaskBean>> {

    public UaeTaskRequest(Builder<List<UaeTaskBean>> builder) {
        super(builder);
    }

    @Override
    protected List<UaeTaskBean> parseResponse(Response response, String responseStr) {
        // Expects a JSON object with a "data" object holding the "checkTaskResult" array; if
        // either is missing, a later call in this chain throws instead of returning an empty list.
        JsonElement root = mJsonParser.parse(responseStr);
        JsonObject rootJsonObject = root.getAsJsonObject();
        JsonObject data = rootJsonObject.getAsJsonObject("data");
        JsonArray tasks = data.getAsJsonArray("checkTaskResult");
        // The anonymous TypeToken subclass keeps the generic List<UaeTaskBean> type, so Gson knows
        // what each element should become.
        Type listType = new TypeToken<List<UaeTaskBean>>() {
        }.getType();
        return mGson.fromJson(tasks, listType);
    }

    public static UaeTaskRequest createRequest(Context context, RequestCallbacks.RequestCallback<List<UaeTaskBean>> callback) {
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("net", ValueNotifier.getInstance().getValue());
        //carrier
        extraParams.put("carrier", UaeManager.getNetworkExtraInfo(context));
        // FORCE_NETWORK stops the task check from being answered by a cached reply.
        UaeTaskRequest request = (UaeTaskRequest) new Builder<List<UaeTaskBean>>().setHost("http://api.example")
                .setPath("/client/check/task")
                .setParams(extraParams)
                .setCacheControl(CacheControl.FORCE_NETWORK)
                .setCallback(callback)
                .build(UaeTaskRequest.class);
        Logger.debug("/client/check/task");
        return request;
    }
}
