/*
 * Checks ExpandableTextView inside the row layout that places it and sets its collapsed line
 * count. The view is bound to text together with a SparseBooleanArray and a position. It is then
 * measured at 480 px wide, which lets it decide whether a toggle is needed. Toggle clicks record
 * the expanded or collapsed state under the bound position in that shared array.
 */
package app.android.gamestoreru.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.android.gamestoreru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpandableTextViewTest {

    /**
     * Inflating the real row layout, rather than building the view in code, picks up its XML
     * attributes.
     */
    private ExpandableTextView inflate() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View row = LayoutInflater.from(activity).inflate(R.layout.gift_detail_item_layout, null);
        return (ExpandableTextView) row.findViewById(R.id.expand_text_view);
    }

    /**
     * An exact width of 480 and an unspecified height let the text take every line it needs before
     * layout.
     */
    private static void measure(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    @Test
    public void longTextCollapsesToTheLayoutsLineCountAndTogglesOpenAndShut() {
        ExpandableTextView view = inflate();
        TextView content = (TextView) view.findViewById(R.id.expandable_text);
        View toggle = view.findViewById(R.id.expand_collapse);
        SparseBooleanArray states = new SparseBooleanArray();

        // Six lines against a collapsed limit of three, so the text must be cut and the toggle
        // shown.
        view.bind("1\n2\n3\n4\n5\n6", states, 0);
        measure(view);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // gift_detail_item_layout sets maxCollapsedLines to 3
        assertEquals(3, content.getMaxLines());

        toggle.performClick();
        // The defaults are chosen opposite to the expected values so each assertion proves the key
        // was written. Here true means collapsed, so false after the first click means expanded.
        assertFalse("expanded", states.get(0, true));
        toggle.performClick();
        assertTrue("collapsed again", states.get(0, false));
    }

    @Test
    public void textThatFitsHasNoToggle() {
        ExpandableTextView view = inflate();
        SparseBooleanArray states = new SparseBooleanArray();
        view.bind("one line", states, 0);
        measure(view);
        View toggle = view.findViewById(R.id.expand_collapse);
        assertEquals(View.GONE, toggle.getVisibility());
        // A click on the hidden toggle records nothing.
        toggle.performClick();
        assertEquals(0, states.size());

        view.setText("");
        assertEquals(View.GONE, view.getVisibility());
    }
}
