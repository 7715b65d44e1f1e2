package app.android.gamestoreru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.mobile.indiapp.http.AppHttpClient;
import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.util2.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startPointsRequestsAtDefaultHostUntilAProbeSwitchesIt() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertEquals("http://api.example", AppHttpClient.getHost());

        PrefsUtils.putString(App.getAppContext(), "KEY_SERVER_HOST", "http://api2.example");
        App.initServerHost();
        assertEquals("http://api2.example", AppHttpClient.getHost());
    }

    @Test
    public void queryParamsAreEncodedAndReadBack() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("page", "2");
        params.put("q", "a b&c");
        String url = UrlUtils.appendParams("http://api.example/list?v=2", params);
        assertEquals("http://api.example/list?v=2&page=2&q=a+b%26c", url);
        assertEquals("a b&c", UrlUtils.getQueryParam(url, "q", null));
        assertEquals("0", UrlUtils.getQueryParam(url, "isBrowser", "0"));
    }
}
