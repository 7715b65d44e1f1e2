/*
 * Checks that ConfigManager.refreshConfig stores a request time in preferences and posts the
 * fetched config on the default EventBus as a ConfigHolder. The test registers itself as a
 * subscriber and waits with Looping.await until onConfig has stored the holder. It unregisters in
 * finally, so a failed wait leaves no subscriber behind for later tests.
 */
package app.android.gamestoreru.common.manager;

import static app.android.gamestoreru.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.android.gamestoreru.App;
import app.android.gamestoreru.common.config.ConfigKeys;
import app.android.gamestoreru.model.ConfigHolder;

import com.mobile.indiapp.util2.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    /**
     * Set by onConfig when the EventBus delivers the post; it stays null until the refresh's reply
     * arrives.
     */
    private ConfigHolder posted;

    @Subscribe
    public void onConfig(ConfigHolder holder) {
        posted = holder;
    }

    @Test
    public void aRefreshPostsTheServersConfig() throws Exception {
        ApiServer.start();
        EventBus.getDefault().register(this);
        try {
            ConfigManager.getInstance().refreshConfig();
            // Checked right after the call, before any reply is awaited, so the request time must
            // already be stored when refreshConfig returns.
            assertTrue(PrefsUtils.getLong(App.getAppContext(), ConfigKeys.configRequestTimeKey) > 0);
            await(() -> posted != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertNotNull(posted);
        // The same advShowCount of 3 that ApiRequestsTest reads straight from the config request.
        assertEquals(3, ConfigManager.getInstance().getConfig().advShowCount);
    }
}
