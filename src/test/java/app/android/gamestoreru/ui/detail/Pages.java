package app.android.gamestoreru.ui.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * What the detail page tests share: waiting for the stand-in server's replies and clicking views.
 */
final class Pages {

    /** Idles the main looper until the condition holds (server replies arrive there). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * ButterKnife's click listeners ignore clicks until the main looper has run the re-enable that
     * the click before posted; a test that ended before it ran leaves them off for the next one.
     */
    static void click(View view) throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }
}
