/*
 * Checks where Router.open sends each kind of link. An inner link resolves to a screen inside the
 * app; the test then builds that screen from the intent and reads the URL its WebView loaded. Web
 * and store links are first checked against the server on a background thread, so next waits for
 * the started activity. A page that answers opens outside the app, while one that doesn't, or a
 * store page that can't be reached, falls back to the main screen.
 */
package com.mobile.indiapp.route;

import static app.android.gamestoreru.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.service.BoundLogService;
import app.android.gamestoreru.ui.activity.MainActivity;
import app.android.gamestoreru.ui.activity.ShareWebviewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * Links of each kind: an inner screen, a web page (reached or not) and a store link.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void innerLinkOpensItsScreenWhichLoadsThePage() {
        Application app = RuntimeEnvironment.getApplication();
        // The url parameter is percent-encoded, and the loaded URL shows the screen decodes it.
        Router.open(app, "ninegame://CommonWebView?url=http%3A%2F%2Fapi.example%2Fbridge.html&title=Gift%20week");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent is pinned to the app's own package, and resolving it names
        // ShareWebviewActivity.
        assertEquals(app.getPackageName(), intent.getPackage());
        assertEquals(ShareWebviewActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        BoundLogService.bind();
        ShareWebviewActivity page = Robolectric.buildActivity(ShareWebviewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.shareWebview);
        assertEquals("http://api.example/bridge.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void reachablePageOpensOutsideElseTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The server answers for the terms page but not for the gone page, so only the first opens
        // outside.
        Router.open(app, "http://api.example/terms.html");
        Intent outside = next(app);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("http://api.example/terms.html"), outside.getData());

        Router.open(app, "http://api.example/gone.html");
        Intent main = next(app);
        // The fallback is the main screen, addressed within the app's package.
        assertEquals(Uri.parse(RouteUrls.MAIN_URL), main.getData());
        assertEquals(app.getPackageName(), main.getPackage());
    }

    @Test
    public void storeLinkGoesToTheStoreOnlyWhenItsPageAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // The store package is marked installed so the store branch is the one taken.
        shadowOf(app.getPackageManager()).installPackage(store);
        // The store's page can't be reached from here (no such host), so the main screen opens.
        Router.open(app, "market://details?id=example.game.skykeepers");
        Intent main = next(app);
        assertEquals(Uri.parse(RouteUrls.MAIN_URL), main.getData());

        // Without the store the app's own main screen takes the link; an intent that nothing
        // takes would throw on the background thread, and no activity would be started.
        shadowOf(app.getPackageManager()).deletePackage("com.android.vending");
        shadowOf(app).checkActivities(true);
        Router.open(app, "market://details?id=example.game.skykeepers");
        Intent own = next(app);
        assertEquals(Uri.parse("market://details?id=example.game.skykeepers"), own.getData());
        // The market link is passed unchanged to the main activity, which is what resolves it.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(own, 0).activityInfo.name);
    }

    /**
     * The activity that the background check started.
     */
    private static Intent next(Application app) {
        // A one-slot array lets the lambda keep the intent it polled, since a captured local can't
        // be reassigned.
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }
}
