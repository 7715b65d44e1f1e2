/*
 * Checks that, with no stored home page, PresetHomeLoader.preload fills its HomeData from the
 * preset file in the background. The default locale is switched to Russian around the load and
 * restored in finally. getHomeData is polled every 50 ms for up to about five seconds before the
 * preset's banners and modules are checked.
 */
package app.android.gamestoreru.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.android.gamestoreru.bean.HomeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PresetHomeLoaderTest {

    @Test
    public void withNoStoredHomePageTheHomeDataComesFromThePresetFile() throws Exception {
        Locale locale = Locale.getDefault();
        // No preset file for this language: the English one is read.
        Locale.setDefault(new Locale("ru"));
        try {
            // The test relies on this false result to mean no home page is available, the case
            // where the preset is used.
            assertFalse(HomeManager.getInstance().requestHomeData());
            PresetHomeLoader.getInstance().preload();
            for (int i = 0; i < 100 && PresetHomeLoader.getInstance().getHomeData() == null; i++) {
                Thread.sleep(50);
            }
        } finally {
            Locale.setDefault(locale);
        }
        // Read again after the loop, so a load that never finished fails here as a null.
        HomeData data = PresetHomeLoader.getInstance().getHomeData();
        assertNotNull(data);
        assertEquals(2, data.banners.size());
        assertEquals("GIFT_PACK", data.modules.get(0).contentType);
        assertEquals(1001, data.modules.get(0).giftAppInfo.gifts.get(0).id);
        assertEquals("NEWS", data.modules.get(1).contentType);
    }
}
