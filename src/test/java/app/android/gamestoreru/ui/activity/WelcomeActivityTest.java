package app.android.gamestoreru.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import app.android.gamestoreru.R;

import app.android.gamestoreru.service.BoundLogService;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.dao.MessageDao;
import com.mobile.indiapp.route.RouteUrls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void firstLaunchAsksForThePermissionsThenOpensMain() {
        BoundLogService.bind();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(welcome);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[] {"android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(shadow.getNextStartedActivity());

        int[] granted = new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED};
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void storedSplashMessageShowsOnALaterLaunchThenTheMainScreen() {
        BoundLogService.bind();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        MessageModel splash = new MessageModel();
        splash.setId(71);
        splash.setType(MessageModel.Type.IMAGE);
        splash.setEndTime(System.currentTimeMillis() + 24 * 3600 * 1000L);
        splash.setStartHour("00:00");
        splash.setEndHour("24:00");
        splash.setExtraData("{\"splashStyle\":\"4\",\"title\":\"Gift week\"}");
        MessageDao.getInstance(app).insert(splash);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        shadowOf(app).clearNextStartedActivities();

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gift week", ((TextView) welcome.findViewById(R.id.message_title)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(Uri.parse(RouteUrls.MAIN_URL), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(welcome.isFinishing());
    }
}
