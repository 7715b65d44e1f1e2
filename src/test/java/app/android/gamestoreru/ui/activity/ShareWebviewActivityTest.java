/*
 * Loads the bridge page in ShareWebviewActivity, then plays the part of the page's script by
 * calling the JsBridge registered as Android directly. It checks the toast and field calls. It
 * checks how the WebViewClient sorts links: app links are routed, same-site links stay in the
 * page, and other hosts go to an outside activity. It then checks the share call and close.
 * Started intents are read from the application's shadow queue in order, so each assertion
 * consumes the intent made by the call just before it.
 */
package app.android.gamestoreru.ui.activity;

import static app.android.gamestoreru.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.android.gamestoreru.R;
import app.android.gamestoreru.service.BoundLogService;
import app.android.gamestoreru.util.JsBridge;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * The stand-in server's /bridge.html and what its script and links ask of the app. Robolectric's
 * WebView runs no script, so the bridge is called as that script calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareWebviewActivityTest {

    /**
     * In the checks below, links on this page's host stay in the WebView, while a link to another
     * host is sent out of the app.
     */
    private static final String PAGE = "http://api.example/bridge.html";

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void pageScriptCallsTheBridgeAndItsLinksGoToTheRouter() {
        BoundLogService.bind();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, ShareWebviewActivity.class).putExtra("url", PAGE);
        ShareWebviewActivity page = Robolectric.buildActivity(ShareWebviewActivity.class, start).setup().get();
        WebView web = page.findViewById(R.id.shareWebview);
        // The activity takes the page address from the url extra and loads it unchanged.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("Android");
        // getField's answer for packageName is fed straight into showToast, so one assertion
        // covers both bridge calls.
        bridge.showToast("Hello " + bridge.getField("packageName"));
        assertEquals("Hello " + app.getPackageName(), ShadowToast.getTextOfLatestToast());

        // A link to an inner screen is routed; a plain web link stays in the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ninegame://Main?subfragment=GIFT"));
        assertEquals(Uri.parse("ninegame://Main?subfragment=GIFT"), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://api.example/terms.html"));
        // A page of another site opens in the browser, so it never gets the bridge.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/a.html"));
        assertEquals(Uri.parse("http://elsewhere.example/a.html"), shadowOf(app).getNextStartedActivity().getData());

        // The page's share button: WhatsApp gets the page's picture (fetched from the server) and text.
        bridge.share("{\"title\":\"Gift week\",\"desc\":\" now\",\"shareUrl\":\"http://api.example/share.html\","
                + "\"shareType\":\"WhatsApp\",\"imageUrl\":\"http://api.example/img/gift-week.png\"}");
        Intent[] started = new Intent[1];
        // The picture is fetched before sharing, so the share intent starts later and is polled
        // for. Its stream extra must point at a .png file.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent share = started[0];
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("Gift week now http://api.example/share.html", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(".png"));

        // close ends the page: the activity must be finishing straight after the call.
        bridge.close();
        assertTrue(page.isFinishing());
    }
}
