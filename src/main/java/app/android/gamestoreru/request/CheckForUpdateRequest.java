/*
 * Checks whether a newer build of this app exists. createRequest sends the installed version code,
 * the channel's bid and the package name to /v3/check-for-update.json. parseResponse maps the data
 * object to AppInfo.
 */
package app.android.gamestoreru.request;

import android.content.Context;

import app.android.gamestoreru.bean.AppInfo;

import com.google.gson.JsonObject;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;
import com.mobile.indiapp.util2.ChannelConfig;
import com.mobile.indiapp.util2.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class CheckForUpdateRequest extends BaseRequest<AppInfo> {

    public CheckForUpdateRequest(BaseRequest.Builder<AppInfo> builder) {
        super(builder);
    }

    public static CheckForUpdateRequest createRequest(Context context, RequestCallbacks.RequestCallback<AppInfo> callback) {
        Map<String, String> params = new HashMap<>(3);
        params.put("versionCode", String.valueOf(DeviceUtils.getVersionCode(context)));
        params.put("app", ChannelConfig.getBid());
        params.put("packageName", context.getPackageName());
        return (CheckForUpdateRequest) new BaseRequest.Builder<AppInfo>()
                .setPath("/v3/check-for-update.json")
                .setParams(params)
                .setCallback(callback)
                .build(CheckForUpdateRequest.class);
    }

    @Override
    protected AppInfo parseResponse(Response rsp, String result) {
        // No code field is checked and exceptions are not caught, so a body that is not a JSON
        // object throws out of this method.
        JsonObject resultObject = mJsonParser.parse(result).getAsJsonObject();
        JsonObject data = resultObject.getAsJsonObject("data");
        // An absent data object is returned as null rather than as an empty AppInfo.
        if (data == null) {
            return null;
        }
        return mGson.fromJson(data, AppInfo.class);
    }

}
