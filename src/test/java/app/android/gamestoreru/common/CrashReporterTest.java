/*
 * Drives CrashReporter through a Java crash and the start-up that follows, then checks the stored
 * exit type and that the crash log's body reaches ApiServer's /upload. A second test checks that
 * crash counts are kept per event and sent through WaStats once a log is written.
 */
package app.android.gamestoreru.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.android.gamestoreru.common.stats.wa.WaStatUploader;

import com.wa.base.wa.WaStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    /** The app's uploader with its HTTP post replaced by a queue of the bodies it would send. */
    static class CapturingUploader extends WaStatUploader {
        /**
         * Unbounded, so post never blocks; the test waits on it with poll.
         */
        final BlockingQueue<String> sent = new LinkedBlockingQueue<>();

        @Override
        public HttpResult post(String url, byte[] data) {
            // The bytes are decoded as UTF-8 so the test can search the body as text.
            sent.add(new String(data, StandardCharsets.UTF_8));
            HttpResult rc = new HttpResult();
            // Reports status 200 for every post.
            rc.statusCode = 200;
            return rc;
        }
    }

    @Test
    public void aJavaCrashIsTheNextRunsExitTypeAndItsLogReachesTheUploadServer() throws Exception {
        ApiServer.start();
        // The default handler in place before the test, restored in finally so later tests are
        // unaffected.
        Thread.UncaughtExceptionHandler runtime = Thread.getDefaultUncaughtExceptionHandler();
        // Stands for the runtime's handler, which would end the process.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        try {
            // Drops any existing instance, so the next getInstance builds a new one after the
            // no-op handler is set.
            CrashReporter.getInstance().releaseInstance();
            CrashReporter.getInstance().setForeground(true);
            // The default handler is invoked directly on this thread instead of an exception being
            // thrown, so the test keeps running after the crash.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("crash_marker"));

            // The next run's start-up, as WelcomeActivity does it.
            CrashReporter.getInstance().releaseInstance();
            CrashReporter reporter = CrashReporter.getInstance();
            // A Java crash in the run before shows up as exit type 3.
            assertEquals(3, reporter.getLastExitType());
            reporter.uploadCrashLogs();
            String log = null;
            // Polls up to 100 times at 100 ms, about 10 seconds, and keeps a body that carries the
            // marker.
            for (int i = 0; i < 100 && log == null; i++) {
                for (String body : ApiServer.uploads("/upload")) {
                    log = body.contains("crash_marker") ? body : log;
                }
                Thread.sleep(100);
            }
            assertNotNull("the crash log reached /upload", log);
            // The log holds a line starting "imei: " as well as the exception's class and message.
            assertTrue(log, log.contains("\nimei: ") && log.contains("IllegalStateException: crash_marker"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(runtime);
        }
    }

    @Test
    public void crashCountsGoToTheirEventsAndAWrittenCrashLogSendsThem() throws Exception {
        CapturingUploader uploader = new CapturingUploader();
        WaStats.init(uploader);
        CrashReporter reporter = CrashReporter.getInstance();

        // The second argument picks the event: 3 and 10 are accepted and come out as javaFg with
        // count 2 and unexpAnr with count 1, while 5 is refused.
        assertTrue(reporter.onAddCrashStats("main", 3, 2));
        assertTrue(reporter.onAddCrashStats("main", 10, 1));
        assertFalse(reporter.onAddCrashStats("main", 5, 9));
        // Only the notice of a written log is given; the test creates no file.
        reporter.onLogGenerated(new File("crash.log"), "http://crash-upload.example:8012/upload");

        // Waits up to 10 seconds for the captured body.
        String body = uploader.sent.poll(10, TimeUnit.SECONDS);
        assertNotNull("a written crash log flushes the stats", body);
        assertTrue(body, body.contains("lt=forced`ev_ct=crash`ev_ac=javaFg`count=2`"));
        assertTrue(body, body.contains("ev_ct=crash`ev_ac=unexpAnr`count=1`"));
        // The refused call's count of 9 must not appear in the body.
        assertFalse(body, body.contains("count=9`"));
    }
}
