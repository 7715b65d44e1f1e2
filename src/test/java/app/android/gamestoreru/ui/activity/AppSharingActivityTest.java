/*
 * Checks each share target reachable from AppSharingActivity, which every test opens with
 * share_type 4 after binding the log service. Bluetooth passes the app's own package path to
 * SharingBlueActivity, which sends the file with ACTION_SEND. The chat target gets a text link, or
 * a toast when nothing can take it. Facebook goes through ThirdShareActivity: it either calls the
 * installed app's platform activity, or hands the web feed URL to ThirdLoginActivity, whose
 * WebView finishes on the success URL. Each step builds the next activity from the intent the
 * previous one started.
 */
package app.android.gamestoreru.ui.activity;

import static app.android.gamestoreru.Looping.rearmClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.service.BoundLogService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The sharing page's targets: the app's own package file over Bluetooth, a text link to a chat
 * app, and Facebook (its app, or the feed dialog page in the web dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class AppSharingActivityTest {

    /**
     * Both fields are rebuilt in openSharing before every test, so no test sees another's started
     * intents.
     */
    private Application app;
    private AppSharingActivity sharing;

    @Before
    public void openSharing() throws Exception {
        BoundLogService.bind();
        rearmClicks();
        app = RuntimeEnvironment.getApplication();
        sharing = Robolectric.buildActivity(AppSharingActivity.class,
                new Intent(app, AppSharingActivity.class).putExtra("share_type", "4")).setup().get();
    }

    @Test
    public void bluetoothSendsTheOwnPackageFile() {
        click(R.id.app_sharing_bluetooth_column_layout);
        Intent toBluetooth = shadowOf(app).getNextStartedActivity();
        // sourceDir is the installed package file, the path that SharingBlueActivity must receive
        // as mSharingApkPath.
        String apk = app.getApplicationInfo().sourceDir;
        assertEquals(apk, toBluetooth.getStringExtra("mSharingApkPath"));

        SharingBlueActivity blue = Robolectric.buildActivity(SharingBlueActivity.class, toBluetooth).setup().get();
        blue.findViewById(R.id.bluetooth_button_share_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent carries the real ACTION_SEND intent in EXTRA_INTENT, as a chooser
        // does, so the inner intent is unwrapped.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // No stock Bluetooth app here: the MediaTek one is asked.
        assertEquals("com.mediatek.bluetooth", send.getPackage());
        // The stream is a file URI for the same package path.
        assertEquals(Uri.fromFile(new File(apk)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void chatAppGetsTheTextLinkOrAToastWhenMissing() {
        click(R.id.app_sharing_whatsapp_column_layout);
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("text/plain", send.getType());
        // The text is the share title, a space, then the share page link with the app's package
        // name as its id.
        assertEquals(app.getString(R.string.share_default_title) + " http://api.example/share.html?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));

        // checkActivities(true) makes a start fail when no activity resolves the intent. The
        // second click therefore takes the missing-app path and shows the toast.
        shadowOf(app).checkActivities(true);
        click(R.id.app_sharing_whatsapp_column_layout);
        assertEquals("WhatsApp: " + app.getString(R.string.no_app_shared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookAppGetsTheFeedDialogRequest() {
        PackageInfo katana = new PackageInfo();
        katana.packageName = "com.facebook.katana";
        // With a PackageInfo registered for com.facebook.katana, ThirdShareActivity takes the app
        // path instead of the web dialog.
        shadowOf(app.getPackageManager()).installPackage(katana);
        ThirdShareActivity share = startFacebookShare();
        // The feed request goes out through startActivityForResult, so the reply comes back to the
        // share activity.
        Intent feed = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.platform.PLATFORM_ACTIVITY", feed.getAction());
        assertEquals("com.facebook.katana", feed.getPackage());
        assertEquals("http://api.example/share.html?id=" + app.getPackageName(),
                feed.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getString("LINK"));
        // A reply with neither an error nor a result still ends the share, as a failure.
        shadowOf(share).receiveResult(feed, Activity.RESULT_OK, new Intent());
        assertTrue(share.isFinishing());
        // -2 is the result code this test and the next read as a failed share.
        assertEquals(-2, shadowOf(share).getResultCode());
    }

    @Test
    public void aShareTypeWithNothingToStartEndsAsAFailure() {
        // intent_type 3 gives ThirdShareActivity nothing to start, so it finishes during setup.
        ThirdShareActivity share = Robolectric.buildActivity(ThirdShareActivity.class,
                new Intent(app, ThirdShareActivity.class).putExtra("intent_type", 3)).setup().get();
        assertTrue(share.isFinishing());
        assertEquals(-2, shadowOf(share).getResultCode());
    }

    @Test
    public void withoutTheFacebookAppTheWebFeedDialogClosesOnItsSuccessUrl() {
        ThirdShareActivity share = startFacebookShare();
        Intent toLogin = shadowOf(share).getNextStartedActivityForResult().intent;
        String feedUrl = toLogin.getStringExtra("intent_share_url");
        // Without the app, the feed dialog URL goes to ThirdLoginActivity as intent_share_url,
        // with the share link URL-encoded in its link parameter.
        assertTrue(feedUrl, feedUrl.startsWith("https://m.facebook.com/v2.8/dialog/feed?"));
        assertTrue(feedUrl, feedUrl.contains("&link=" + Uri.encode("http://api.example/share.html?id=" + app.getPackageName())));

        ThirdLoginActivity login = Robolectric.buildActivity(ThirdLoginActivity.class, toLogin).setup().get();
        // The WebView sits in the dialog the login activity shows, under the copyUrl id.
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.copyUrl);
        assertEquals(feedUrl, shadowOf(web).getLastLoadedUrl());
        // The client handles the success URL itself and returns true. The idle that follows runs
        // the finish it posts.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "fbconnect://success?post_id=7"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // The login's own result intent is fed back to the share activity, which finishes and
        // shows the success toast.
        shadowOf(share).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertTrue(share.isFinishing());
        assertEquals(app.getString(R.string.activity_share_success), ShadowToast.getTextOfLatestToast());
    }

    private ThirdShareActivity startFacebookShare() {
        click(R.id.app_sharing_facebook_column_layout);
        Intent toShare = shadowOf(sharing).getNextStartedActivityForResult().intent;
        // 2 is the intent_type the Facebook button passes; the tests above build
        // ThirdShareActivity from this intent.
        assertEquals(2, toShare.getIntExtra("intent_type", 0));
        return Robolectric.buildActivity(ThirdShareActivity.class, toShare).setup().get();
    }

    private void click(int id) {
        sharing.findViewById(id).performClick();
        // Lets the click debouncer take the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
