package app.android.gamestoreru.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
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
        SettingActivityTest.rearmClicks();
        Application app = RuntimeEnvironment.getApplication();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version_name)).getText().toString());

        about.findViewById(R.id.about_privacy_policy).performClick();
        Intent page = null;
        for (long giveUp = System.currentTimeMillis() + 10000; page == null && System.currentTimeMillis() < giveUp; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            page = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("http://api.example/privacy.html"), page.getData());
    }
}
