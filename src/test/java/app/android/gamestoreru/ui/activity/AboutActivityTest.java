/*
 * Checks the About screen. It shows the app's version name, and a click on the privacy policy row
 * starts an ACTION_VIEW intent for the server's privacy page. BoundLogService.bind runs first
 * because the screen logs events through the bound service. rearmClicks readies the click
 * debouncer so the test's click is taken.
 */
package app.android.gamestoreru.ui.activity;

import static app.android.gamestoreru.Looping.await;
import static app.android.gamestoreru.Looping.rearmClicks;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.service.BoundLogService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void showsTheVersionAndOpensThePrivacyPageOfTheServer() throws Exception {
        BoundLogService.bind();
        rearmClicks();
        Application app = RuntimeEnvironment.getApplication();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version_name)).getText().toString());

        about.findViewById(R.id.about_privacy_policy).performClick();
        Intent[] started = new Intent[1];
        // The activity is started after the click's work runs on the looper, so the lambda polls
        // getNextStartedActivity while await runs it. The hit is kept in a one-element array
        // because a lambda can't assign a local.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent page = started[0];
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page address is built on the configured server host.
        assertEquals(Uri.parse("http://api.example/privacy.html"), page.getData());
    }
}
