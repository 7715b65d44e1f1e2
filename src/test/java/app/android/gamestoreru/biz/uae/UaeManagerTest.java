/*
 * Tests UaeManager against ApiServer. startTasks runs the server's task list and uploads a visit
 * log that records each task's send and loss counts and its timings. A task given to dispatchTasks
 * with taskState 3 switches the HTTP host to its tag, once per task id.
 */
package app.android.gamestoreru.biz.uae;

import static app.android.gamestoreru.Looping.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.android.gamestoreru.App;
import app.android.gamestoreru.biz.uae.bean.UaeTaskBean;
import app.android.gamestoreru.request.ConfigRequest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.indiapp.http.AppHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UaeManagerTest {

    /**
     * Gson reads the relaxed JSON used below, with unquoted keys and single quotes, into task
     * beans.
     */
    private static List<UaeTaskBean> tasks(String json) {
        return new Gson().fromJson(json, new TypeToken<List<UaeTaskBean>>() {
        }.getType());
    }

    private static void awaitIdle() throws InterruptedException {
        // Polls every 50 ms for at most 300 tries, about 15 seconds, and returns without failing
        // if the manager is still running.
        for (int i = 0; i < 300 && UaeManager.getInstance().isRunning(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void theServersTasksRunAndTheirResultsReachTheServer() throws Exception {
        ApiServer.start();
        // Earlier uploads are counted, so one left by a previous test is not taken for this one.
        int before = ApiServer.uploads("/logger/visitLog").size();

        UaeManager.getInstance().startTasks();
        String[] last = new String[1];
        await(() -> {
            List<String> uploads = ApiServer.uploads("/logger/visitLog");
            // The newest upload is recorded inside the condition; the null check only lets the
            // assignment sit inside the boolean expression.
            return uploads.size() > before && (last[0] = uploads.get(uploads.size() - 1)) != null;
        });
        String log = last[0];

        // Task 1 pings localhost four times, task 2 times four GETs of the config page.
        String times = "`maxTime=[0-9.]+ms`minTime=[0-9.]+ms`avgTime=[0-9.]+ms";
        // The ping task has its ip filled in, and lost=0 means all four sends were answered.
        assertTrue(log, log.matches(".*bussid=1`type=1`ip=127\\.0\\.0\\.1`url=localhost`send=4`lost=0" + times + ".*"));
        // The HTTP task has an empty ip, and its url ends in the config path.
        assertTrue(log, log.matches(".*bussid=2`type=2`ip=`url=http:.*gameConfig`send=4`lost=0" + times + ".*"));
    }

    @Test
    public void aHostSwitchTaskPointsTheRequestsAtTheNewHostOnce() throws Exception {
        // Lets work from any earlier test finish, so this dispatch starts on an idle manager.
        awaitIdle();
        UaeManager.getInstance().dispatchTasks(App.getAppContext(),
                tasks("[{taskId: 7, taskState: 3, taskTags: ['http://api2.example']}]"));
        awaitIdle();
        assertEquals("http://api2.example", AppHttpClient.getHost());
        // Requests built afterwards carry the new host in their url.
        assertTrue(ConfigRequest.createRequest(null).getUrl().startsWith("http://api2.example/gameConfig"));

        // The same task id is not run again.
        UaeManager.getInstance().dispatchTasks(App.getAppContext(),
                tasks("[{taskId: 7, taskState: 3, taskTags: ['http://api3.example']}]"));
        awaitIdle();
        assertEquals("http://api2.example", AppHttpClient.getHost());
    }
}
