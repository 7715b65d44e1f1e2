/*
 * Test helpers shared across suites: await pumps Robolectric's main looper between polls so that
 * results posted from background threads are delivered, and rearmClicks resets Butter Knife's
 * static click gate.
 */
package app.android.gamestoreru;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: waiting on the main looper, where replies and background work come back,
 * and re-arming Butter Knife's clicks.
 */
public final class Looping {

    private Looping() {
    }

    /**
     * Runs the main looper until the condition holds (20 seconds at most), then once more for what
     * its arrival posted. The condition is asked once a turn, so it may take what it finds.
     */
    public static void await(BooleanSupplier condition) {
        // Bounded by wall-clock time, not by the looper's clock.
        long giveUp = System.currentTimeMillis() + 20000;
        boolean met;
        // met keeps the last answer, so the assertion uses the same result the loop ended on
        // without asking the condition again.
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < giveUp) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short sleep gives background threads time to make progress between looper
                // turns.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Any tasks posted by whatever satisfied the condition run here, before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", met);
    }

    /**
     * Butter Knife takes one click until its re-arming post runs on the main looper; a test that
     * ended before that post ran leaves every later click dropped.
     */
    public static void rearmClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The target is null because the field is static; setting true lets the next click
            // through.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
