/*
 * Checks how NineAppsService batches log lines and posts them to the server's /logger/visitLog
 * endpoint. One test logs two events through NineAppsServiceConnector and pumps the main looper
 * for 1.5 seconds while the connector binds and hands the lines over. It checks that nothing was
 * posted yet, then calls onStartCommand to send the batch. The other test fills the queue to
 * BATCH_SIZE and expects an upload without onStartCommand. Both read the upload back as JSON with
 * a header string and a logs array.
 */
package app.android.gamestoreru.service;

import static app.android.gamestoreru.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NineAppsServiceTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void loggedEventsReachTheStatLoggerInOneBatch() throws Exception {
        NineAppsService service = BoundLogService.bind();
        // A connector made by an earlier test is bound to that test's service.
        Field instance = NineAppsServiceConnector.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes getInstance build a new connector, which binds to the
        // service registered just above.
        instance.set(null, null);

        NineAppsServiceConnector.getInstance().logEventWithType("10001", "3_2_0_1_7001");
        NineAppsServiceConnector.getInstance().logEventWithType("10010", "3_2_0_1_7002");
        // The connector binds, and its waiting thread hands the lines on.
        long handedOn = System.currentTimeMillis() + 1500;
        // The looper is idled in a loop for 1.5 s rather than once, so work posted later from the
        // connector's thread also runs.
        while (System.currentTimeMillis() < handedOn) {
            idle();
        }
        // Before onStartCommand the lines are only queued, so no upload with 7001 may exist yet.
        // The failure message lists what was uploaded.
        assertTrue(ApiServer.uploads("/logger/visitLog").toString(), find("7001") == null);
        // Called with a null intent; this is the call that sends the queued batch here.
        service.onStartCommand(null, 0, 1);
        JSONArray lines = awaitBatch("7001");
        assertEquals(2, lines.length());
        // Each line waited for the binding on its own thread, so either may come first.
        assertTrue(lines.toString().contains("\"`logtype=10001`f=3_2_0_1_7001`"));
        assertTrue(lines.toString().contains("\"`logtype=10010`f=3_2_0_1_7002`"));
    }

    @Test
    public void aFullQueueIsSentWithoutWaitingForTheHourlyStart() throws Exception {
        NineAppsService service = Robolectric.buildService(NineAppsService.class).create().get();
        // Exactly BATCH_SIZE lines are enqueued, and all of them arrive together as one upload.
        for (int i = 0; i < NineAppsService.BATCH_SIZE; i++) {
            service.enqueueLog("`logtype=10001`f=full_" + i + "`", false);
        }
        assertEquals(NineAppsService.BATCH_SIZE, awaitBatch("full_0").length());
    }

    /**
     * The lines of the batch that the stat logger holds with the given text.
     */
    private static JSONArray awaitBatch(String text) throws Exception {
        await(() -> find(text) != null);
        // find runs again after the wait. The body is JSON whose logs field is a string holding a
        // JSON array, parsed separately below.
        JSONObject body = new JSONObject(find(text));
        assertTrue(body.getString("header").startsWith("app_id="));
        return new JSONArray(body.getString("logs"));
    }

    private static String find(String text) {
        for (String upload : ApiServer.uploads("/logger/visitLog")) {
            if (upload.contains(text)) {
                return upload;
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // The short sleep gives the connector's background thread time to run between idles.
        Thread.sleep(10);
    }
}
