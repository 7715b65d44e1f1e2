/*
 * Drives the WA stats pipeline against the local ApiServer. Events reported through
 * PermissionStats and YoutubeStats are flushed with WaStats.trigger. The test then polls the
 * server's /collect uploads and the app's private "wa" directory. Online, a batch is posted in the
 * uploader's backtick-separated format and no batch is left on disk. With the shadowed network
 * removed, the batch is kept on disk without the event text in readable form, then uploaded and
 * deleted once the network returns.
 */
package app.android.gamestoreru.common.stats.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.android.gamestoreru.App;
import app.android.gamestoreru.common.stats.PermissionStats;
import app.android.gamestoreru.common.stats.YoutubeStats;

import com.wa.base.wa.WaStats;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WaStatUploaderTest {

    @Before
    public void releaseBuildAgainstTheStandInCollector() {
        // The manifest sets no debuggable, so the uploader posts to the release URL over https,
        // which the stand-in answers with the certificate that the test run trusts.
        assertTrue(App.isReleaseBuild());
        ApiServer.start();
    }

    /**
     * Polls /collect up to 100 times at 100 ms, about ten seconds. It returns the first body that
     * contains the marker, or null, so the caller's assertNotNull reports a missed upload.
     */
    private static String awaitUpload(String marker) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String body : ApiServer.uploads("/collect")) {
                if (body.contains(marker)) {
                    return body;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static File[] storedBatches() {
        return App.getAppContext().getDir("wa", Context.MODE_PRIVATE).listFiles();
    }

    /** Waits for the stored batches to number the count, and returns them. */
    private static File[] awaitStoredBatches(int count) throws InterruptedException {
        // Stops as soon as the count matches. After about ten seconds it returns whatever is
        // stored, so the caller's assertion shows the actual count.
        for (int i = 0; i < 100 && storedBatches().length != count; i++) {
            Thread.sleep(100);
        }
        return storedBatches();
    }

    @Test
    public void aReportedEventReachesTheServerAsTheUploaderEncodesIt() throws Exception {
        PermissionStats.reportPermission("permission_request");
        WaStats.trigger(2);

        String body = awaitUpload("lt=forced`ev_ct=permission`ev_ac=permission_request`");
        assertNotNull("the batch reached /collect", body);
        assertTrue(body, body.startsWith("ver=1.0`"));
        assertTrue(body, body.contains("`buildType=release`flavor=union`"));
        assertTrue(body, body.contains("\nlt=forced`ev_ct=permission`ev_ac=permission_request`tm="));
        // Waiting for zero stored batches checks that the sent batch was also removed from disk,
        // not just uploaded.
        assertEquals(0, awaitStoredBatches(0).length);
    }

    @Test
    public void offlineBatchStaysEncryptedOnDiskUntilTheNetworkReturns() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the app sees itself offline, so the triggered batch is stored
        // instead of sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        YoutubeStats.reportYoutube("offline_marker");
        WaStats.trigger(4);
        File[] stored = awaitStoredBatches(1);
        assertEquals(1, stored.length);
        // ISO-8859-1 maps every byte to one char, so the marker would show up in this string if
        // the batch were stored as plain text.
        assertFalse(new String(Files.readAllBytes(stored[0].toPath()), "ISO-8859-1").contains("offline_marker"));

        // Restores the NetworkInfo saved before going offline; the next trigger then uploads the
        // stored batch.
        shadowOf(cm).setActiveNetworkInfo(online);
        WaStats.trigger(8);
        assertNotNull(awaitUpload("ev_ct=youtube`ev_ac=offline_marker`"));
        assertEquals(0, awaitStoredBatches(0).length);
    }
}
