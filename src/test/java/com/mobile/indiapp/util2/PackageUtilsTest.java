/*
 * Checks under Robolectric that PackageUtils.getAppIcon turns an installed app's icon that is a
 * shape drawable, not a bitmap, into a Bitmap as wide as the shape.
 */
package com.mobile.indiapp.util2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {

    @Test
    public void anInstalledAppsIconThatIsNoBitmapIsDrawnIntoOne() {
        Application app = RuntimeEnvironment.getApplication();
        GradientDrawable shape = new GradientDrawable();
        // Without setSize the shape has no intrinsic size; 48 here is the width the assertion
        // expects back.
        shape.setSize(48, 48);
        shadowOf(app.getPackageManager()).setApplicationIcon("example.game.heroarena", shape);

        Bitmap icon = PackageUtils.getAppIcon(app, "example.game.heroarena");
        assertEquals(48, icon.getWidth());
    }
}
