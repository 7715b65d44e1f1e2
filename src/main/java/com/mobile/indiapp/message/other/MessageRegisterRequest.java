/*
 * Builds the request that registers a push registration id with the message server, sending device
 * uid, IMEI and sender id. The raw response body is handed to the callback unchanged. Unlike the
 * pull request, only the path is set here and no host.
 */
package com.mobile.indiapp.message.other;

import android.content.Context;

import app.android.gamestoreru.App;

import okhttp3.Response;

import com.mobile.indiapp.util2.DeviceUtils;
import com.mobile.indiapp.message.core.AppProvider;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks.RequestCallback;

import java.util.HashMap;

public class MessageRegisterRequest extends BaseRequest {

    public MessageRegisterRequest(BaseRequest.Builder builder) {
        super(builder);
    }

    public static MessageRegisterRequest register(String registrationId, RequestCallback<String> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        Context context = App.getAppContext();

        params.put("regOnly", "1");
        params.put("ssid", DeviceUtils.getUid(context));
        params.put("imei", DeviceUtils.getImei(context));
        params.put("senderId", AppProvider.getSenderId());
        params.put("registrationId", registrationId);

        BaseRequest.Builder<String> builder = new BaseRequest.Builder<String>()
                .setPath("/messageUser")
                .setParams(params)
                .setCallback(callback);

        return new MessageRegisterRequest(builder);
    }

    /**
     * Returns the body as it is, with no parsing or error handling.
     */
    protected String parseBody(Response response, String body) {
        return body;
    }

    @Override
    protected Object parseResponse(Response response, String body) {
        return parseBody(response, body);
    }
}
