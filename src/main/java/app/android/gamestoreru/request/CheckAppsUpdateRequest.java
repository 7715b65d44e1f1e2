/*
 * Asks the server which installed packages have updates. createRequest turns the package map into
 * a JSON array and posts it as the request body with caching off. parseResponse reads the apps
 * array under data back as a list of AppInfo.
 */
package app.android.gamestoreru.request;

import android.content.pm.PackageInfo;
import android.support.v4.util.ArrayMap;

import app.android.gamestoreru.bean.AppInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckAppsUpdateRequest extends BaseRequest<List<AppInfo>> {

    public CheckAppsUpdateRequest(Builder<List<AppInfo>> builder) {
        super(builder);
    }

    public static CheckAppsUpdateRequest createRequest(ArrayMap<String, PackageInfo> packages, RequestCallbacks.RequestCallback<List<AppInfo>> callback) {
        Set<String> keys = packages.keySet();
        JSONArray jsonArray = new JSONArray();
        try {
            // Each non-null PackageInfo becomes one entry, e.g. package com.a at version 3 gives
            // {"package_name":"com.a","version_code":3}. An empty map yields the body [].
            for (String key : keys) {
                PackageInfo packageInfo = packages.get(key);
                if (packageInfo == null) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("package_name", packageInfo.packageName);
                jsonObject.put("version_code", packageInfo.versionCode);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String body = jsonArray.toString();
        Map<String, String> params = new HashMap<>(1);
        params.put("fieldFlag", "replaceList");
        return (CheckAppsUpdateRequest) new Builder<List<AppInfo>>()
                .setPath("/user/check-increment-update.json")
                .setMethod(METHOD_POST)
                .setBody(body)
                .setParams(params)
                .setUseCache(false)
                .setCallback(callback)
                .build(CheckAppsUpdateRequest.class);
    }

    @Override
    protected List<AppInfo> parseResponse(Response rsp, String result) {
        // There is no try here, so a body without a data object throws out of this method. A data
        // object without apps gives null, since Gson maps a null element to null.
        JsonElement jsonElement = mJsonParser.parse(result);
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        JsonObject dataObject = jsonObject.getAsJsonObject("data");
        JsonArray appsArray = dataObject.getAsJsonArray("apps");
        return mGson.fromJson(appsArray, new TypeToken<List<AppInfo>>(){}.getType());
    }
}
