/*
 * Exercises AdsManager's native ad loading on Robolectric, with NativeAd.serveNextLoad deciding
 * what each load returns: nothing at first, then an ad without call-to-action text, then a
 * complete one. It also checks validity for each and that reset clears the held ad.
 */
package app.android.gamestoreru.biz.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import app.android.gamestoreru.App;
import app.android.gamestoreru.service.NineAppsService;

import com.facebook.ads.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    /** The loaded ad is logged through the app's own service, so binding it hands over its binder. */
    @Before
    public void bindTheLogService() {
        // Robolectric does not create services on bind, so the binder of a directly set-up
        // NineAppsService is registered for that component name.
        shadowOf(App.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(App.getAppContext(), NineAppsService.class),
                Robolectric.setupService(NineAppsService.class).onBind(null));
    }

    private static NativeAd load(AdsManager manager) {
        manager.loadAd(App.getAppContext(), "home_native");
        // The load completes on the main looper, which is drained before the ad is read back.
        shadowOf(Looper.getMainLooper()).idle();
        return manager.getAd();
    }

    @Test
    public void noFillKeepsNoAdAndOnlyAnAdWithCoverAndCallToActionIsValid() {
        AdsManager manager = AdsManager.getInstance();

        // With nothing queued, the load leaves no ad, and a null ad is not valid.
        assertNull(load(manager));
        assertFalse(manager.isAdValid(manager.getAd()));

        NativeAd.serveNextLoad("ad-1", "Title", "Body", "", "http://img.example/icon.png", "http://img.example/cover.png");
        // Empty call-to-action text makes an otherwise complete ad invalid, even with both the
        // icon and the cover set.
        assertFalse(manager.isAdValid(load(manager)));

        NativeAd.serveNextLoad("ad-2", "Title", "Body", "Install", "http://img.example/icon.png", "http://img.example/cover.png");
        NativeAd ad = load(manager);
        assertEquals("ad-2", ad.getId());
        assertTrue(manager.isAdValid(ad));

        // reset drops the held ad, so the shared singleton starts empty again.
        manager.reset();
        assertNull(manager.getAd());
    }
}
