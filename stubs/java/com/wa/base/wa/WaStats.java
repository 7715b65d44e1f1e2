// Stand-in for the WA stats SDK's entry point (com.wa.base.wa, not served here), a small working
// replacement: it keeps the events reported to it and, when a lifecycle trigger (pause, destroy,
// crash log) or the upload interval says so, stores the batch through the app's uploader
// adapter and sends every stored batch to the adapter's first upload URL.
package com.wa.base.wa;

import java.io.File;
import java.io.FilenameFilter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class WaStats {
    public enum Position {BEGIN, END}

    /** Gives the values of the header (prefix) and per-event footer (suffix) fields. */
    public interface ValueProvider {
        String getValue(String key);

        void fillPrefixTags(HashMap<String, Integer> prefixTags);

        void fillSuffixTags(HashMap<String, Integer> suffixTags);
    }

    /** Trigger flags: 1 resume, 2 pause, 4 destroy, 8 crash log written. All but resume upload. */
    private static final int UPLOAD_TRIGGERS = 2 | 4 | 8;

    private static final List<String> events = new ArrayList<>();
    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "wa-upload");
            t.setDaemon(true);
            return t;
        }
    });
    private static final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            upload();
        }
    };

    private static WaUploaderAdapter uploader;
    private static ScheduledFuture<?> timer;
    private static String appId;
    private static String[] headerKeys = new String[0];
    private static String[] footerKeys = new String[0];
    private static String[] pluginKeys = new String[0];
    private static Position pluginPosition = Position.END;
    private static ValueProvider valueProvider;
    private static int batchCount;

    /** Takes the app's uploader, lets it configure the SDK and starts the upload timer. */
    public static synchronized void init(WaUploaderAdapter adapter) {
        uploader = adapter;
        adapter.configure();
        if (timer != null) {
            timer.cancel(false);
        }
        timer = worker.scheduleWithFixedDelay(uploadTask, WaConfig.firstUploadDelay,
                Math.max(1L, WaConfig.uploadInterval), TimeUnit.MILLISECONDS);
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setFieldKeys(String[] headers, String[] footers, Position position, String[] plugins) {
        headerKeys = headers != null ? headers : new String[0];
        footerKeys = footers != null ? footers : new String[0];
        pluginPosition = position;
        pluginKeys = plugins != null ? plugins : new String[0];
    }

    public static void setValueProvider(ValueProvider provider) {
        valueProvider = provider;
    }

    /**
     * Keeps one event of the given type: its fields, the extra key/value pairs, then the footer
     * fields with their values at this moment.
     */
    public static void report(String type, WaEventBuilder builder, String... extra) {
        StringBuilder sb = new StringBuilder();
        append(sb, "lt", type);
        for (Map.Entry<String, String> e : builder.fields.entrySet()) {
            append(sb, e.getKey(), e.getValue());
        }
        for (int i = 0; extra != null && i + 1 < extra.length; i += 2) {
            append(sb, extra[i], extra[i + 1]);
        }
        List<String> suffix = new ArrayList<>(Arrays.asList(footerKeys));
        if (pluginPosition == Position.END) {
            suffix.addAll(Arrays.asList(pluginKeys));
        } else {
            suffix.addAll(0, Arrays.asList(pluginKeys));
        }
        appendTagged(sb, suffix, false);
        synchronized (events) {
            events.add(sb.toString());
        }
    }

    public static void stat(String type, WaEventBuilder builder, String... extra) {
        report(type, builder, extra);
    }

    public static void trigger(int flag) {
        if ((flag & UPLOAD_TRIGGERS) != 0) {
            worker.execute(uploadTask);
        }
    }

    private static void append(StringBuilder sb, String key, String value) {
        sb.append(key).append('=').append(value == null ? "" : value).append('`');
    }

    private static void appendTagged(StringBuilder sb, List<String> keys, boolean prefix) {
        ValueProvider provider = valueProvider;
        if (provider == null) {
            return;
        }
        HashMap<String, Integer> tags = new HashMap<>();
        if (prefix) {
            provider.fillPrefixTags(tags);
        } else {
            provider.fillSuffixTags(tags);
        }
        for (String key : keys) {
            Integer on = tags.get(key);
            if (on != null && on == 1) {
                append(sb, key, provider.getValue(key));
            }
        }
    }

    /**
     * The header line, then one line per kept event. The batch is stored (encoded and encrypted
     * by the adapter) first; then, with a network, every stored batch is posted, oldest first,
     * and deleted once the server answers 200.
     */
    static synchronized void upload() {
        WaUploaderAdapter adapter = uploader;
        if (adapter == null) {
            return;
        }
        List<String> batch;
        synchronized (events) {
            batch = new ArrayList<>(events);
            events.clear();
        }
        String dirPath = adapter.getStorageDir();
        File dir = dirPath != null ? new File(dirPath) : null;
        byte[] body = null;
        if (!batch.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            appendTagged(sb, Arrays.asList(headerKeys), true);
            for (String event : batch) {
                sb.append('\n').append(event);
            }
            body = utf8(sb.toString());
            File file = dir != null ? new File(dir, "wa_" + System.currentTimeMillis() + "_" + (batchCount++) + ".dat") : null;
            if (file != null && adapter.writeEncrypted(adapter.encodeBeforeSave(body), file)) {
                body = null;
            }
        }
        if (!adapter.isNetworkAvailable()) {
            return;
        }
        if (body != null && !send(adapter, body)) {
            return;
        }
        File[] stored = dir != null ? dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File d, String name) {
                return name.startsWith("wa_") && name.endsWith(".dat");
            }
        }) : null;
        if (stored == null) {
            return;
        }
        Arrays.sort(stored);
        for (File file : stored) {
            byte[] data = adapter.decodeAfterLoad(adapter.readEncrypted(file));
            if (data == null) {
                file.delete();
            } else if (send(adapter, data)) {
                file.delete();
            } else {
                return;
            }
        }
    }

    private static boolean send(WaUploaderAdapter adapter, byte[] data) {
        String[] urls = adapter.getUploadUrls();
        if (urls == null || urls.length == 0) {
            return false;
        }
        String url;
        try {
            url = urls[0] + URLEncoder.encode("app_id=" + appId + "`dn=" + adapter.getDeviceId(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        WaUploaderAdapter.HttpResult result = adapter.post(url, adapter.encodeBeforeUpload(data));
        if (result == null || result.statusCode != HttpURLConnection.HTTP_OK) {
            return false;
        }
        adapter.onUrlUsed(url);
        return true;
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
