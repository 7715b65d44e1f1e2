/*
 * Checks that buildColorSpan adds no span when the target is absent from the text. Here the text
 * has a space inside 1 024 and the target 1024 has none, so nothing matches and the text comes
 * back unchanged.
 */
package app.android.gamestoreru.util;

import static org.junit.Assert.assertEquals;

import android.text.Spannable;

import app.android.gamestoreru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiUtilsTest {

    @Test
    public void aTargetTheTextLacksLeavesItUncoloured() {
        Spannable text = UiUtils.buildColorSpan(RuntimeEnvironment.getApplication(), "1 024 views", R.color.color_ffffff, "1024");
        assertEquals("1 024 views", text.toString());
        assertEquals(0, text.getSpans(0, text.length(), Object.class).length);
    }
}
