/*
 * Checks how DownloadButton derives an app's state and label from the installed package's version
 * code. The same button and AppInfo are bound three times while the shadow package manager and the
 * app's version change. Each bind reads the installed version afresh and writes its verdict into
 * app.state.
 */
package app.android.gamestoreru.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import app.android.gamestoreru.bean.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadButtonTest {

    @Test
    public void stateFollowsTheInstalledVersion() {
        DownloadButton button = new DownloadButton(RuntimeEnvironment.getApplication(), null);
        AppInfo app = new AppInfo();
        app.setPackageName("com.example.game");
        app.versionCode = 5;

        // Nothing installed yet, so the state is none and the label asks to install.
        button.bind(app, "5_1_0_0_0", "10003");
        assertEquals(AppInfo.STATE_NONE, app.state);
        assertEquals("Install", button.getText().toString());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        installed.versionCode = 4;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // The installed version 4 is below the app's 5, so the button offers an update.
        button.bind(app, "5_1_0_0_0", "10003");
        assertEquals(AppInfo.STATE_UPDATE, app.state);
        assertEquals("Update", button.getText().toString());

        // Once the app's version equals the installed one, the state becomes open.
        app.versionCode = 4;
        button.bind(app, "5_1_0_0_0", "10003");
        assertEquals(AppInfo.STATE_OPEN, app.state);
        assertEquals("Open", button.getText().toString());
    }
}
