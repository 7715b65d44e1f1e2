/*
 * Builds the HTTP request that pulls pending messages and parses its reply. create puts device ids
 * and two stored counters into parameters and picks the server. parseBody saves the server's
 * updateTime under the same preference key that create reads, so the next pull sends it back. It
 * then passes on the "data" array as a JSON string.
 */
package com.mobile.indiapp.message.other;

import android.content.Context;
import android.text.TextUtils;

import app.android.gamestoreru.App;

import okhttp3.Response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mobile.indiapp.util2.DeviceUtils;
import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.ipc.AppPreferences;
import com.mobile.indiapp.message.bean.MessageWrapper;
import com.mobile.indiapp.message.core.AppProvider;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks.RequestCallback;

import java.util.HashMap;

public class MessagePullRequest extends BaseRequest {

	public MessagePullRequest(BaseRequest.Builder builder) {
		super(builder);
	}

	public static MessagePullRequest create(Context context, RequestCallback<String> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ssid", DeviceUtils.getUid(context));
		params.put("imei", DeviceUtils.getImei(context));
		
		// A stored value of zero or less means there is no earlier pull time, so the parameter is
		// left out. The close count below follows the same rule.
		long updateTime = PrefsUtils.getLong(App.getAppContext(), "key_pull_updatetime");
		if (updateTime > 0) {
			params.put("updateTime", String.valueOf(updateTime));
		}
		int lockCloseCount = PrefsUtils.getInt(App.getAppContext(), "key_screen_close_count");
		if (lockCloseCount > 0){
			params.put("lockCloseCount", String.valueOf(lockCloseCount));
		}

		// A non-empty "pullServer" preference replaces the built-in default host.
		String messageServer = AppPreferences.getInstance().getString("pullServer", "");
		if (TextUtils.isEmpty(messageServer)) {
			messageServer = "http://msg.api.example";
		}

		BaseRequest.Builder<String> builder = new BaseRequest.Builder<String>()
		.setHost(messageServer)
		.setPath("/get/msg")
		.setParams(params)
		.setCallback(callback);
		
		return new MessagePullRequest(builder);
	}

	/**
	 * Returns null for a missing or empty data array and for any parsing error. Errors are also
	 * dispatched as a "message_pull_failure" message carrying the exception text.
	 */
	protected String parseBody(Response response, String body) {
		try {
			JsonObject bodyJsonObject = mJsonParser.parse(body).getAsJsonObject();

			JsonElement updateTimeElt = bodyJsonObject.get("updateTime");
			if (updateTimeElt != null) {
				// This is stored before the data array is read, so it persists even when the array
				// is empty or reading it throws.
				long updateTime = updateTimeElt.getAsLong();
				PrefsUtils.putLong(App.getAppContext(), "key_pull_updatetime", updateTime);
			}
			
			JsonArray msgArray = bodyJsonObject.getAsJsonArray("data");
			return (msgArray == null || msgArray.size() <= 0)? null : msgArray.toString();
		}catch (Exception e) {
			AppProvider.getDispatcher().dispatch(MessageWrapper.get("message_pull_failure", e.getMessage()));
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Object parseResponse(Response response, String body) {
		return parseBody(response, body);
	}
}
