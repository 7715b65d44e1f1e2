/*
 * Covers WelcomeActivity's launch paths. On a first launch it asks for phone-state and storage
 * permissions. On a later launch it shows a stored splash message. When the permissions are
 * already held it refreshes the config. After a denial it handles the return from settings.
 * Time-driven steps are reached by advancing the main looper by whole seconds, and each test reads
 * the started-activity queue to see where the launch went. In one test the test instance registers
 * itself on the default EventBus to receive a ConfigHolder.
 */
package app.android.gamestoreru.ui.activity;

import static app.android.gamestoreru.Looping.await;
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
import app.android.gamestoreru.base.SplashFragment;

import app.android.gamestoreru.model.ConfigHolder;
import app.android.gamestoreru.service.BoundLogService;

import com.mobile.indiapp.message.bean.MessageModel;
import com.mobile.indiapp.message.dao.MessageDao;
import com.mobile.indiapp.route.RouteUrls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * These are the permissions in the order the activity requests them; assertArrayEquals needs
     * that exact order.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Written by the EventBus subscriber; the config test waits for it to become non-null.
     */
    private ConfigHolder config;

    /**
     * This method receives events only while the instance is registered, which happens just inside
     * the config test's try block.
     */
    @Subscribe
    public void onConfig(ConfigHolder holder) {
        config = holder;
    }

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
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // The permission request also shows up as a started activity with
        // ACTION_REQUEST_PERMISSIONS. Consuming it here means the later null check sees nothing
        // else.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        // Five seconds pass with no answer and nothing else starts, so the welcome screen waits on
        // the permission result rather than on a timer.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(shadow.getNextStartedActivity());

        int[] granted = new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED};
        // Once all three permissions are granted and two seconds pass, MainActivity starts and the
        // welcome screen finishes.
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
        // Granting the permissions up front keeps a permission request out of the splash flow.
        shadowOf(app).grantPermissions(PERMISSIONS);
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A splash without its message hands over to the main screen at once.
        first.showFragment(R.id.root_container, SplashFragment.newInstance(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        // The message is valid for 24 hours from now (24*3600*1000 ms) and across the whole day,
        // 00:00 to 24:00, so the second launch finds it whatever the time of the run.
        MessageModel splash = new MessageModel();
        splash.setId(71);
        splash.setType(MessageModel.Type.IMAGE);
        splash.setEndTime(System.currentTimeMillis() + 24 * 3600 * 1000L);
        splash.setStartHour("00:00");
        splash.setEndHour("24:00");
        splash.setExtraData("{\"splashStyle\":\"4\",\"title\":\"Gift week\"}");
        MessageDao.getInstance(app).insert(splash);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // The two-second advance lets queued work settle. Clearing the queue then drops intents
        // started meanwhile, so the checks below see only the second launch.
        shadowOf(app).clearNextStartedActivities();

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gift week", ((TextView) welcome.findViewById(R.id.message_title)).getText().toString());
        // While the message shows, nothing has been started. Three seconds later the main route
        // URL is started and the activity finishes.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(Uri.parse(RouteUrls.MAIN_URL), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void laterLaunchWithThePermissionsHeldRefreshesTheConfig() {
        BoundLogService.bind();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The test registers before the activity is built, so a ConfigHolder posted during setup
        // is not missed. It unregisters in finally so the instance does not stay subscribed.
        EventBus.getDefault().register(this);
        try {
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            await(() -> config != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void backFromSettingsWithThePermissionsGrantedOpensMain() {
        BoundLogService.bind();
        ActivityController<WelcomeActivity> launch = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = launch.get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        // All three permissions are denied. The latest dialog's right button is then pressed, and
        // whatever it starts is cleared below.
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(app).clearNextStartedActivities();
        // Pausing and then resuming stands for the return to the activity. With the permissions
        // now granted, MainActivity starts within two seconds.
        launch.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
