/*
 * Checks App start-up under Robolectric: the test application is the App singleton, requests first
 * go to the built-in default host, and a host saved under KEY_SERVER_HOST takes effect once
 * initServerHost runs again.
 */
package app.android.gamestoreru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.mobile.indiapp.http.AppHttpClient;
import com.mobile.indiapp.util2.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startPointsRequestsAtDefaultHostUntilAProbeSwitchesIt() {
        // Robolectric creates the application before the test runs, so App.getInstance is already
        // set.
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertEquals("http://api.example", AppHttpClient.getHost());

        PrefsUtils.putString(App.getAppContext(), "KEY_SERVER_HOST", "http://api2.example");
        App.initServerHost();
        assertEquals("http://api2.example", AppHttpClient.getHost());
    }
}
