// Stand-in for the UC crash SDK's com.uc.crashsdk.export.CrashApi (not served here), a small
// working replacement for Java crashes. Native crashes and ANRs are out of reach without native
// code: the native set-up calls do nothing, and the native and ANR counts stay empty.
// createInstance installs an uncaught-exception handler that writes a crash log (header info
// first, plain text) into the app's files, records the crash for the next run's exit type and
// for the counts, then hands on to the previous handler. Each run records in crashsdk/state how
// it ends: onExit a normal exit (1), the handler a Java crash, and a run that records nothing is
// an unexpected end. Exit types other than 1 take the numbers of the stat ids that
// CrashReporter.onAddCrashStats names (3/4 Java crash, 11/12 unexpected, in fore/background).
package com.uc.crashsdk.export;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class CrashApi {
    private static final int EXIT_NORMAL = 1;
    private static final int STAT_ALL_CRASH = 1;
    private static final int STAT_FOREGROUND = 2;
    private static final int STAT_JAVA_FG = 3;
    private static final int STAT_JAVA_BG = 4;
    private static final int STAT_UNEXP_FG = 11;
    private static final int STAT_UNEXP_BG = 12;

    /** The run this process has open, or null once it has recorded its end. */
    private static String run;
    private static boolean foreground;
    private static JavaCrashHandler installed;

    private final File dir;
    private final String processName;
    private final CustomInfo customInfo;
    private final VersionInfo versionInfo;
    private final ICrashClient client;
    private final String uploadUrl;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int lastExitType;

    private CrashApi(Context context, CustomInfo customInfo, VersionInfo versionInfo, ICrashClient client,
                     String uploadUrl) {
        this.dir = new File(context.getFilesDir(), "crashsdk");
        this.processName = context.getApplicationInfo().processName;
        this.customInfo = customInfo;
        this.versionInfo = versionInfo;
        this.client = client;
        this.uploadUrl = uploadUrl;
    }

    /** Hands on to the handler that was there before, as the JVM would print when there was none. */
    private static class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;
        private CrashApi api;

        JavaCrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            try {
                api.onJavaCrash(thread, e);
            } finally {
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                } else {
                    System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The first instance of a run reads how the previous run ended and opens this one; a later
     * instance of the same run keeps that answer.
     */
    public static synchronized CrashApi createInstance(Context context, CustomInfo customInfo,
                                                       VersionInfo versionInfo, ICrashClient client,
                                                       String uploadUrl, boolean enableJavaLog,
                                                       boolean enableNativeLog, boolean enableUnexpLog) {
        CrashApi api = new CrashApi(context, customInfo, versionInfo, client, uploadUrl);
        Properties state = api.loadState();
        if (run == null || !run.equals(state.getProperty("run"))) {
            int last = Integer.parseInt(state.getProperty("end", String.valueOf(EXIT_NORMAL)));
            // mUnexpOnlyAnr leaves the unexpected ends, which only an ANR would explain, uncounted.
            if (!customInfo.mUnexpOnlyAnr && (last == STAT_UNEXP_FG || last == STAT_UNEXP_BG)) {
                count(state, last);
            }
            run = UUID.randomUUID().toString();
            state.setProperty("run", run);
            state.setProperty("last", String.valueOf(last));
            state.setProperty("end", String.valueOf(foreground ? STAT_UNEXP_FG : STAT_UNEXP_BG));
            api.saveState(state);
        }
        api.lastExitType = Integer.parseInt(state.getProperty("last"));
        if (enableJavaLog) {
            if (installed == null || Thread.getDefaultUncaughtExceptionHandler() != installed) {
                installed = new JavaCrashHandler(Thread.getDefaultUncaughtExceptionHandler());
                Thread.setDefaultUncaughtExceptionHandler(installed);
            }
            installed.api = api;
        }
        return api;
    }

    public void registerThread(int type, String threadName) {
    }

    public void crashSoLoaded() {
    }

    public void setMainProcess() {
    }

    public void setNewInstall() {
    }

    public void addHeaderInfo(String key, String value) {
        headers.put(key, value);
    }

    /** An end with nothing recorded counts as in the fore- or background as the run last was. */
    public void setForeground(boolean isForeground) {
        synchronized (CrashApi.class) {
            foreground = isForeground;
            if (run != null) {
                recordEnd(isForeground ? STAT_UNEXP_FG : STAT_UNEXP_BG);
            }
        }
    }

    /** Hands each kept count to the client once, by its stat id. */
    public void reportCrashStats(boolean currentProcessOnly) {
        synchronized (CrashApi.class) {
            Properties state = loadState();
            for (String key : state.stringPropertyNames()) {
                if (key.startsWith("stat.")) {
                    client.onAddCrashStats(processName, Integer.parseInt(key.substring(5)),
                            Integer.parseInt(state.getProperty(key)));
                    state.remove(key);
                }
            }
            saveState(state);
        }
    }

    public void onExit() {
        synchronized (CrashApi.class) {
            recordEnd(EXIT_NORMAL);
            run = null;
        }
    }

    /** POSTs each crash log to the upload URL off the calling thread and deletes it on a 200. */
    public void uploadCrashLogs() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] logs = dir.listFiles();
                for (int i = 0; logs != null && i < logs.length; i++) {
                    if (logs[i].getName().endsWith(".log") && upload(logs[i]) == HttpURLConnection.HTTP_OK) {
                        logs[i].delete();
                    }
                }
            }
        }, "crash-upload").start();
    }

    public int getLastExitType() {
        return lastExitType;
    }

    private int upload(File log) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            out.write(read(log));
            out.close();
            return conn.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void onJavaCrash(Thread thread, Throwable e) {
        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        out.println("version: " + versionInfo.mVersion + " " + versionInfo.mSubVersion + " " + versionInfo.mBuildSeq);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            out.println(header.getKey() + ": " + header.getValue());
        }
        out.println("process: " + processName);
        out.println("thread: " + thread.getName());
        out.println("foreground: " + foreground);
        e.printStackTrace(out);
        out.flush();
        File log = new File(dir, customInfo.mCrashLogPrefix + "_" + System.currentTimeMillis() + "_java.log");
        synchronized (CrashApi.class) {
            dir.mkdir();
            try {
                write(log, text.toString().getBytes("UTF-8"));
            } catch (IOException logLost) {
                logLost.printStackTrace();
            }
            Properties state = loadState();
            int kind = foreground ? STAT_JAVA_FG : STAT_JAVA_BG;
            count(state, STAT_ALL_CRASH);
            if (foreground) {
                count(state, STAT_FOREGROUND);
            }
            count(state, kind);
            state.setProperty("end", String.valueOf(kind));
            saveState(state);
            run = null;
        }
        client.onLogGenerated(log, uploadUrl);
    }

    private void recordEnd(int exitType) {
        Properties state = loadState();
        state.setProperty("end", String.valueOf(exitType));
        saveState(state);
    }

    private static void count(Properties state, int statId) {
        state.setProperty("stat." + statId, String.valueOf(Integer.parseInt(state.getProperty("stat." + statId, "0")) + 1));
    }

    private Properties loadState() {
        Properties state = new Properties();
        File file = new File(dir, "state");
        try {
            if (file.exists()) {
                state.load(new ByteArrayInputStream(read(file)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return state;
    }

    private void saveState(Properties state) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            state.store(bytes, null);
            dir.mkdir();
            write(new File(dir, "state"), bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] read(File file) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return data;
        } finally {
            in.close();
        }
    }

    private static void write(File file, byte[] data) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
