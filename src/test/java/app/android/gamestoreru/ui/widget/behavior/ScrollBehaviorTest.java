/*
 * Checks that ScrollBehavior, when told the list it follows has changed, leaves the dependent
 * header at scroll offset 0 if the list has no adapter and so no rows. The list is never laid out
 * and the coordinator argument is null, so only the behaviour's handling of an empty list is
 * exercised.
 */
package app.android.gamestoreru.ui.widget.behavior;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollBehaviorTest {

    @Test
    public void anEmptyListLeavesTheViewAtTheTop() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        View header = new View(context);
        new ScrollBehavior(context, null).onDependentViewChanged(null, header, list);
        assertEquals(0, header.getScrollY());
    }
}
