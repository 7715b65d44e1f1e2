/*
 * Checks that ViewTransitionAnimator.animateMove leaves the window's decor view with the children
 * it had before. Two 600 ms moves run one after the other. After each, the main looper is advanced
 * a full second so the animation surely ends, and the decor's child count is then compared with
 * the count taken at the start.
 */
package app.android.gamestoreru.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ViewTransitionAnimatorTest {

    @Test
    public void eachMoveTakesItsOverlayAwayWhenItEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        // Two runs catch an overlay left behind by either move, not just the first.
        for (int i = 0; i < 2; i++) {
            new ViewTransitionAnimator().animateMove(activity, new View(activity), new float[] {100, 200}, new float[] {80, 170}, 600, null);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        assertEquals(children, decor.getChildCount());
    }
}
