/*
 * Exercises SettingActivity's rows for language, cache clearing, upgrade checks and invites, and
 * shows how its dialogs behave when the activity is recreated. Before each test the log service is
 * bound, rearmClicks is called, and a fresh activity is set up through a kept ActivityController,
 * so a test can later recreate it and read the new instance. Work that ends off the main thread is
 * polled for with Looping.await. Delayed main-thread work is reached by idling or advancing the
 * main looper. Process-wide state that a test changes, the default locale or DeviceUtils' cached
 * version code, is put back in a finally block.
 */
package app.android.gamestoreru.ui.activity;

import static app.android.gamestoreru.Looping.await;
import static app.android.gamestoreru.Looping.rearmClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.service.BoundLogService;
import app.android.gamestoreru.ui.widget.CustomDialogFragment;
import app.android.gamestoreru.ui.widget.UpgradeDialogFragment;

import com.mobile.indiapp.util2.DeviceUtils;
import com.mobile.indiapp.util2.PrefsUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The controller is kept so that recreate() can be called on the same activity. After a
     * recreate, get() returns the new instance, which is why settings is reassigned.
     */
    private ActivityController<SettingActivity> controller;
    private SettingActivity settings;

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void openSettings() throws Exception {
        BoundLogService.bind();
        rearmClicks();
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        settings = controller.get();
    }

    @Test
    public void languageChoiceIsSavedAndMainRestartsInIt() {
        // The language choice may change the process-wide default locale, which outlives the test.
        // Saving it here lets the finally block restore it for later tests.
        Locale before = Locale.getDefault();
        try {
            settings.findViewById(R.id.setting_ll_language).performClick();
            // The language row opens a popup window rather than a dialog, so its list is found
            // through the application's latest popup. The list must offer three entries.
            ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.title_list);
            assertEquals(3, list.getAdapter().getCount());
            // Position 2 is the third entry. The assertions show it is Russian: saved as language,
            // country and display text in prefs, and applied to the resources' configuration.
            list.performItemClick(null, 2, 2);

            Application app = RuntimeEnvironment.getApplication();
            assertEquals("ru", PrefsUtils.getString(app, "KEY_LANGUAGE"));
            assertEquals("RU", PrefsUtils.getString(app, "KEY_COUNTRY"));
            assertEquals("Русский", PrefsUtils.getString(app, "KEY_LANGUAGE_SHOW_TEXT"));
            assertEquals(new Locale("ru", "RU"), app.getResources().getConfiguration().locale);
            // Finishing and the restart come after a delay, so the looper is advanced 300 ms. Then
            // SettingActivity must be finishing, and MainActivity must have been started with
            // isRestartMainActivity set.
            shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
            assertTrue(settings.isFinishing());
            Intent restart = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
            assertTrue(restart.getBooleanExtra("isRestartMainActivity", false));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void clearCacheConfirmedShowsItsToast() {
        settings.findViewById(R.id.item_clear_cache).performClick();
        // The clear-cache row asks for confirmation, and the latest dialog's right button confirms
        // it. The toast is polled for because it does not appear in the same step as the click.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionOffersTheUpgradeWhoseYesGoesToTheStore() {
        settings.findViewById(R.id.item_check_upgrade).performClick();
        // The check talks to the server, so the test waits until the upgrade dialog fragment is
        // added under the menuUpgrade tag.
        await(() -> settings.getSupportFragmentManager().findFragmentByTag("menuUpgrade") != null);
        // A rotation rebuilds the dialog with its update.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreate replaces the activity, so the reference is refreshed before the fragment is
        // looked up again. The rebuilt dialog must still show the server's release note, and no
        // checking_update fragment may remain.
        settings = controller.get();
        UpgradeDialogFragment upgrade = (UpgradeDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("menuUpgrade");
        Dialog dialog = upgrade.getDialog();
        assertEquals("Faster start.", ((TextView) dialog.findViewById(R.id.upgrade_message_tv)).getText().toString().trim());
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("checking_update"));

        dialog.findViewById(R.id.upgrade_btn_yes).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] store = new Intent[1];
        // The one-element array lets the lambda keep the intent it polls for, since a lambda
        // cannot assign a local. Each getNextStartedActivity call consumes an entry, so the found
        // intent has to be kept.
        await(() -> (store[0] = shadowOf(app).getNextStartedActivity()) != null);
        // No Play Store on this device: the market link goes to this app's own package.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store[0].getData());
        assertEquals(app.getPackageName(), store[0].getPackage());
    }

    @Test
    public void waitingDialogRebuiltWithoutItsSettingsCloses() {
        // A checking dialog is added by hand with its config set through setConfig. After
        // recreation the fragment is rebuilt without that config, and the test expects it to be
        // gone from the manager.
        CustomDialogFragment waiting = new CustomDialogFragment();
        waiting.setConfig(CustomDialogFragment.CustomDialogBuilder.create().setLayoutRes(R.layout.checking_update_dialog_layout));
        settings.getSupportFragmentManager().beginTransaction().add(waiting, "checking_update").commitNow();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("checking_update"));
    }

    @Test
    public void latestVersionShowsTheLatestDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // With the installed version code raised to 2, the check is expected to show the
        // latest-version AlertDialog instead of the upgrade fragment.
        info.versionCode = 2;
        // DeviceUtils keeps the version code it read first for the whole process.
        Field cached = DeviceUtils.class.getDeclaredField("cachedVersionCode");
        cached.setAccessible(true);
        // Clearing the static cache makes DeviceUtils read the raised version code on its next
        // call. The finally block clears it again, so later tests read their own value.
        cached.setInt(null, 0);
        try {
            settings.findViewById(R.id.item_check_upgrade).performClick();
            await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
            assertEquals(settings.getString(R.string.check_update_lastest_msg), content.getText().toString());
            assertNull(settings.getSupportFragmentManager().findFragmentByTag("menuUpgrade"));
        } finally {
            cached.setInt(null, 0);
        }
    }

    @Test
    public void inviteOpensTheSharingPage() {
        settings.findViewById(R.id.item_invite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sharing = shadowOf(settings).getNextStartedActivity();
        assertEquals(AppSharingActivity.class.getName(), sharing.getComponent().getClassName());
        // The invite row opens AppSharingActivity with share_type passed as the string "4", not as
        // an int.
        assertEquals("4", sharing.getStringExtra("share_type"));
    }
}
