package app.android.gamestoreru.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.android.gamestoreru.common.stats.wa.ForcedStats;
import app.android.gamestoreru.common.stats.wa.WaStatUploader;

import com.uc.crashsdk.export.CrashApi;
import com.wa.base.wa.WaStats;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    /** The app's uploader with its HTTP post replaced by a queue of the bodies it would send. */
    static class CapturingUploader extends WaStatUploader {
        final BlockingQueue<String> sent = new LinkedBlockingQueue<>();

        @Override
        public HttpResult post(String url, byte[] data) {
            sent.add(new String(data, StandardCharsets.UTF_8));
            HttpResult rc = new HttpResult();
            rc.statusCode = 200;
            return rc;
        }
    }

    @After
    public void normalExit() {
        CrashApi.setLastExitType(1);
    }

    @Test
    public void exitTypeAndCrashCountsGoToTheirEventsAndAWrittenCrashLogSendsThem() throws Exception {
        CapturingUploader uploader = new CapturingUploader();
        WaStats.init(uploader);
        CrashApi.setLastExitType(3);
        CrashReporter.getInstance().releaseInstance();
        CrashReporter reporter = CrashReporter.getInstance();

        ForcedStats.reportExitType(reporter.getLastExitType());
        assertTrue(reporter.onAddCrashStats("main", 3, 2));
        assertTrue(reporter.onAddCrashStats("main", 10, 1));
        assertFalse(reporter.onAddCrashStats("main", 5, 9));
        reporter.onLogGenerated(new File("crash.log"), "http://crash-upload.example:8012/upload");

        String body = uploader.sent.poll(10, TimeUnit.SECONDS);
        assertNotNull("a written crash log flushes the stats", body);
        assertTrue(body, body.contains("lt=forced`ev_ct=crash`ev_ac=exitType`exitType=3`"));
        assertTrue(body, body.contains("lt=forced`ev_ct=crash`ev_ac=javaFg`count=2`"));
        assertTrue(body, body.contains("ev_ct=crash`ev_ac=unexpAnr`count=1`"));
        assertFalse(body, body.contains("count=9`"));
    }
}
