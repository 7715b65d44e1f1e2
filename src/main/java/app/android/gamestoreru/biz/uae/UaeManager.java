/*
 * Fetches remote diagnostic tasks and runs them on a background pool: one-shot ping runs, HTTP
 * latency summaries and switching the app's server host. startTasks sends a task request with this
 * object as the callback, and onSuccess passes the returned list to dispatchTasks. dispatchTasks
 * runs each task type at most once per task id by remembering the last id of each type in
 * preferences. Ping and summary results are collected as strings and uploaded in one stats
 * request. The running flag blocks a new fetch or dispatch until the current batch finishes.
 */
package app.android.gamestoreru.biz.uae;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.android.gamestoreru.App;
import app.android.gamestoreru.biz.uae.bean.PingResult;
import app.android.gamestoreru.biz.uae.bean.UaeTaskBean;
import app.android.gamestoreru.biz.uae.request.UaeStatRequest;
import app.android.gamestoreru.biz.uae.request.UaeTaskRequest;
import app.android.gamestoreru.common.ThreadPool;

import com.mobile.indiapp.route.UrlHelper;
import com.mobile.indiapp.util2.Logger;
import com.mobile.indiapp.util2.PrefsUtils;
import com.mobile.indiapp.http.RequestCallbacks.RequestCallback;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UaeManager implements RequestCallback {

    /**
     * Set in dispatchTasks under the instance lock and cleared by the worker thread. It is
     * volatile so that isRunning sees the cleared value without taking the lock.
     */
    private volatile boolean running;

    private static UaeManager instance;

    private UaeManager() {

    }

    /**
     * Creates the single instance lazily; synchronized so that concurrent first calls get the same
     * object.
     */
    public static synchronized UaeManager getInstance() {
        if (null == instance) {
            instance = new UaeManager();
        }
        return instance;
    }

    public void startTasks() {
        // Skips the fetch while a batch is executing. A response that still arrives during a batch
        // is dropped by the running check in dispatchTasks.
        if (!getInstance().isRunning()) {
            UaeTaskRequest.createRequest(App.getAppContext(), this).sendRequest();
        }
    }

    public synchronized void dispatchTasks(final Context context, final List<UaeTaskBean> list) {
        // A null or empty list is ignored and leaves running false. running is set before the
        // worker is queued, so a second dispatch cannot overlap this one.
        if (!running && null != list && !list.isEmpty()) {
            running = true;
            ThreadPool.executor.execute(new Runnable() {
                @Override
                public void run() {
                    List<String> resultList = new ArrayList<>();
                    // Last handled task id for each type, read once before the loop. Because these
                    // locals are never updated, two beans of the same type and id in one list both
                    // run.
                    int id1 = PrefsUtils.getInt(context, "key_uae_id_1");
                    int id2 = PrefsUtils.getInt(context, "key_uae_id_2");
                    int id3 = PrefsUtils.getInt(context, "key_uae_id_3");
                    for (UaeTaskBean bean : list) {
                        // Beans without tags are skipped. The tags hold the URLs, or for type 3
                        // the server host.
                        if (null != bean && null != bean.getTaskTags() && 0 != bean.getTaskTags().length) {
                            int buzId;
                            switch (bean.getTaskState()) {

                                // 单次 ping
                                case 1:
                                    buzId = bean.getTaskId();
                                    // Each id runs once. For example, a stored id of 7 and an
                                    // incoming task 7 does nothing, while task 8 runs and stores
                                    // 8. The id is saved before the work starts, so an interrupted
                                    // task is not retried.
                                    if (id1 != buzId) {
                                        PrefsUtils.putInt(context, "key_uae_id_1", buzId);
                                        for (String url : bean.getTaskTags()) {
                                            String result = buildPingResult(buzId, url);
                                            // Hosts rejected by isPingHost, unparsed output and
                                            // command failures all yield null and are left out.
                                            if (!TextUtils.isEmpty(result)) {
                                                resultList.add(result);
                                            }
                                        }
                                    }
                                    break;

                                // HTTP 请求耗时汇总
                                case 2:
                                    buzId = bean.getTaskId();
                                    if (id2 != buzId) {
                                        PrefsUtils.putInt(context, "key_uae_id_2", buzId);
                                        for (String url : bean.getTaskTags()) {
                                            String summary = buildSummary(buzId, url);
                                            // A summary is added even when every request failed;
                                            // it then shows four lost requests.
                                            resultList.add(summary);
                                        }
                                    }
                                    break;

                                // 切换服务器地址
                                case 3:
                                    buzId = bean.getTaskId();
                                    if (id3 != buzId) {
                                        PrefsUtils.putInt(context, "key_uae_id_3", buzId);
                                        // Only the first tag is used, and it is stored only when
                                        // UrlHelper accepts it as an HTTP URL.
                                        String remote = bean.getTaskTags()[0];
                                        if (UrlHelper.isHttpUrl(remote)) {
                                            PrefsUtils.putString(App.getAppContext(),
                                                    "KEY_SERVER_HOST", remote);
                                            App.initServerHost();
                                        }
                                    }
                                    break;

                                default:
                                    break;

                            }

                        }
                    }
                    // The list's toString joins the results as "[r1, r2]" into the logged payload.
                    // Nothing is sent when no result was produced, and the upload has no callback.
                    if (!resultList.isEmpty()) {
                        UaeStatRequest.createRequest(UaeStatRequest.buildLog(context,
                                resultList.toString()), null).sendRequest();
                    }
                    // Cleared on the worker thread once the batch is done, which allows the next
                    // fetch and dispatch.
                    running = false;
                }
            });
        }
    }

    /**
     * Runs the system ping with four packets, parses the output with PingResult.parse and tags it
     * with the task id, URL, a send count of 4 and type 1. Returns null when the host is rejected,
     * parsing yields null or the command throws.
     */
    private String buildPingResult(int taskId, String url) {
        String result = null;
        if (!isPingHost(url)) {
            return result;
        }
        String cmd = String.format(Locale.getDefault(),
                "ping -c %d %s", 4, url);
        try {
            String commandResult = CommandUtil.execute(cmd);
            PingResult pingResult = PingResult.parse(commandResult);
            if (null != pingResult) {
                pingResult.setBussId(taskId);
                pingResult.setUrl(url);
                pingResult.setSendCount(4);
                pingResult.setType(1);
                Logger.debugWithTag("uae_tag", pingResult.toString());
                result = pingResult.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Accepts only non-empty strings that contain no whitespace and do not begin with '-'. Because
     * exec splits the command on whitespace, the value reaches ping as a single non-option
     * argument.
     */
    private static boolean isPingHost(String host) {
        if (TextUtils.isEmpty(host) || host.startsWith("-")) {
            return false;
        }
        for (int i = 0; i < host.length(); i++) {
            if (Character.isWhitespace(host.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes four GET requests and summarizes them as type 2. Failed requests count as lost, and
     * min starts at 0 and takes the first success. For example, times of 100, -1, 300 and 200 give
     * lost 1, max 300, min 100, total 600 and avg 600/3=200. If all four fail, avg, max and min
     * all stay 0.
     */
    private String buildSummary(int taskId, String url) {
        int sendCount = 4;
        int lostCount = 0;
        int totalTime = 0;
        int maxTime = 0;
        int minTime = 0;
        int avgTime = 0;
        for (int i = 0; i < sendCount; i++) {
            int time = pingOnce(url);
            if (-1 == time) {
                lostCount++;
                continue;
            }
            if (time > maxTime) {
                maxTime = time;
            }
            if (0 == minTime || time < minTime) {
                minTime = time;
            }
            totalTime += time;
        }
        // Avoids dividing by zero when every request was lost; totalTime is then 0.
        if (sendCount != lostCount) {
            avgTime = totalTime / (sendCount - lostCount);
        } else {
            avgTime = totalTime;
        }
        PingResult pingResult = new PingResult();
        pingResult.setBussId(taskId);
        pingResult.setIp("");
        pingResult.setAvgTime(avgTime + "ms");
        pingResult.setMaxTime(maxTime + "ms");
        pingResult.setMinTime(minTime + "ms");
        pingResult.setLostCount(lostCount);
        pingResult.setSendCount(sendCount);
        pingResult.setType(2);
        pingResult.setUrl(url);
        Logger.debugWithTag("uae_tag", pingResult.toString());
        return pingResult.toString();
    }

    /**
     * Returns the milliseconds from just before opening the connection until the response code
     * arrives, counting only HTTP 200. Any other code, a 10-second connect or read timeout or a
     * malformed URL gives -1. The body is never read.
     */
    private int pingOnce(String url) {
        int time = -1;
        long start = System.currentTimeMillis();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            connection.setUseCaches(false);
            int responseCode = connection.getResponseCode();
            connection.disconnect();
            if (HttpURLConnection.HTTP_OK == responseCode) {
                long end = System.currentTimeMillis();
                time = (int) (end - start);
            }
        } catch (Exception e) {
        }
        return time;
    }

    public boolean isRunning() {
        Logger.debugWithTag("uae_tag", "是否在执行任务中=" + running);
        return running;
    }

    /**
     * Returns the active network's extra info. It is "" when there is no manager, no active
     * network or an exception, and it may be null when the network reports none.
     */
    public static String getNetworkExtraInfo(Context context) {
        String extraInfo = "";
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService
                    (Context.CONNECTIVITY_SERVICE);
            if (null != manager) {
                NetworkInfo netWorkInfo = manager.getActiveNetworkInfo();
                if (null != netWorkInfo) {
                    extraInfo = netWorkInfo.getExtraInfo();
                }
            }
        } catch (Exception e) {
        }
        return extraInfo;
    }

    @Override
    public void onFailure(Exception e, Object requestTaskBean) {

    }

    @Override
    public void onSuccess(Object o, Object requestTaskBean, boolean isCached) {
        // Only responses to the task request are handled. onFailure does nothing, so a failed
        // fetch just waits for the next startTasks.
        if (requestTaskBean instanceof UaeTaskRequest) {
            // Unchecked cast that relies on UaeTaskRequest delivering a List of UaeTaskBean.
            List<UaeTaskBean> list = (List<UaeTaskBean>) o;
            if (null != list && !list.isEmpty()) {
                getInstance().dispatchTasks(App.getAppContext(), list);
            }
        }
    }
}
