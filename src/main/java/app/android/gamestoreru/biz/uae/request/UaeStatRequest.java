/*
 * Sends client monitoring logs to a stat logger and reports whether the server accepted them.
 * buildLog wraps a caller's log text in a JSON object together with a header string of device and
 * channel details. createRequest posts a given body gzipped, and parseResponse turns the reply
 * into true or false.
 */
package app.android.gamestoreru.biz.uae.request;

import android.content.Context;

import app.android.gamestoreru.common.manager.ValueNotifier;

import okhttp3.Response;

import com.mobile.indiapp.util2.ChannelConfig;
import com.mobile.indiapp.util2.ChannelUtils;
import com.mobile.indiapp.util2.DensityUtils;
import com.mobile.indiapp.util2.DeviceUtils;
import com.mobile.indiapp.util2.Logger;
import com.mobile.indiapp.http.BaseRequest;
import com.mobile.indiapp.http.RequestCallbacks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UaeStatRequest extends BaseRequest<Boolean> {

    public UaeStatRequest(Builder<Boolean> builder) {
        super(builder);
    }

    @Override
    protected Boolean parseResponse(Response response, String responseStr) {
        // False is the result for any reply that is not a JSON object whose "code" is 0.
        boolean result = false;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseStr);
            // optInt gives 0 when "code" is absent, so a JSON object without that key also counts
            // as success.
            int code = jsonObject.optInt("code");
            if (code == 0) {
                result = true;
            }
        } catch (Exception e) {
            //ignore
        }
        return result;
    }

    public static String buildLog(Context context, String logs) {
        String logInfo = "";
        // TreeMap keeps keys in alphabetical order, so the header always lists app, ch, ch_code,
        // imei and so on in the same sequence, whatever order the puts are in.
        Map<String, String> heads = new TreeMap<>();
        heads.put("app", ChannelConfig.getBid());
        heads.put("ch", ChannelConfig.getChannel());
        heads.put("ch_code", ChannelUtils.getOfferChannelCode(context));
        heads.put("imei", DeviceUtils.getImei(context));
        heads.put("imsi", DeviceUtils.getImsi(context));
        heads.put("sid", DeviceUtils.getUid(context));
        heads.put("mac", DeviceUtils.getMacAddress(context));
        heads.put("ver", DeviceUtils.getVersionName(context));
        heads.put("vercode", String.valueOf(DeviceUtils.getVersionCode(context)));
        heads.put("lang", Locale.getDefault().getLanguage());
        heads.put("ua", android.os.Build.MODEL);
        heads.put("osver", android.os.Build.VERSION.RELEASE);
        heads.put("net", ValueNotifier.getInstance().getValue());
        heads.put("scr", DensityUtils.getScreenSize(context));
        heads.put("sitetype", "050");


        StringBuilder sb = new StringBuilder();
        sb.append("app_id=").append("YOUR_APP_ID");
        for (Map.Entry<String, String> entry : heads.entrySet()) {
            // Every pair comes after a backtick, so the header reads "app_id=...`app=...`ch=..."
            // with no trailing separator.
            sb.append("`").append(entry.getKey()).append("=").append(entry.getValue());
        }
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("header", sb.toString());
            json.put("logs", logs);
            logInfo = json.toString();
            Logger.info(logInfo);
        } catch (JSONException e) {
            // On a JSON failure the method returns the empty string it started with.
            e.printStackTrace();
        }

        return logInfo;
    }

    /**
     * Sends the caller's logs string unchanged as a gzipped POST body, with the logger name as an
     * extra parameter.
     */
    public static UaeStatRequest createRequest(String logs, RequestCallbacks.RequestCallback<Boolean> callback) {
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("loggerName", "CLIENT_MONITOR_PERIOD");
        return (UaeStatRequest) new Builder<Boolean>().setHost("http://stat-logger.example")
                .setPath("/logger/visitLog")
                .setMethod(METHOD_POST)
                .setBody(logs)
                .setGzip(true)
                .setCallback(callback)
                .setParams(extraParams).build(UaeStatRequest.class);
    }
}
