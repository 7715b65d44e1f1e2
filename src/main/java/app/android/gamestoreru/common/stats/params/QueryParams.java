/*
 * Builds a stats query string from the version name and code, channel, current time and network
 * state. Each pair is written as key=value and followed by a backtick.
 */
package app.android.gamestoreru.common.stats.params;

import android.text.format.DateFormat;

import app.android.gamestoreru.App;
import app.android.gamestoreru.common.manager.ValueNotifier;

import com.mobile.indiapp.util2.ChannelConfig;
import com.mobile.indiapp.util2.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class QueryParams {

    private static String cachedQuery = null;

    public static String buildQuery() {
        HashMap<String, String> map = new HashMap<>();

        // 版本号
        String versionName = DeviceUtils.getVersionName(App.getAppContext());

        // 版本code
        int versionCode = DeviceUtils.getVersionCode(App.getAppContext());

        // 推广id
        String channel = ChannelConfig.getChannel();

        // One clock reading feeds both "millis" and "time", so the two fields always agree.
        long currentTimeMillis = System.currentTimeMillis();
        String millis = String.valueOf(currentTimeMillis);

        // 与时间相关的字段
        String time = DateFormat.format("yyyy-MM-dd kk:mm:ss", currentTimeMillis).toString() + "|" + currentTimeMillis;

        // 网络状态
        String net = ValueNotifier.getInstance().getValue();

        map.put("ver", versionName);
        map.put("vercode", String.valueOf(versionCode));
        map.put("ch", channel);
        map.put("millis", millis);
        // "time" holds the formatted local time, a pipe, then the same raw milliseconds.
        map.put("time", time);
        map.put("network", net);
        // "network" and "net" both hold the network value, read twice from ValueNotifier.
        map.put("net", ValueNotifier.getInstance().getValue());

        StringBuilder sb = new StringBuilder();

        // HashMap iteration order is unspecified, so the pairs may not follow the order of the put
        // calls. The last pair also ends with a backtick, and a null value is written as "null".
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("`");
        }

        return sb.toString();
    }
}
