/*
 * Holds one process-wide HTTP client: the first getInstance call builds an inner OkHttp client,
 * and newCall sends every request through it, with offline requests rewritten to read only from
 * cache. A main-thread Handler lets callers post results back to the UI thread. A static host, set
 * through setHost, serves as RequestBuilder's default base URL.
 */
package com.mobile.indiapp.http;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.mobile.indiapp.util.AppContext;
import com.mobile.indiapp.util2.Logger;
import com.mobile.indiapp.util2.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * http访问类
 */
public class AppHttpClient extends OkHttpClient {

    public final static String TAG = AppHttpClient.class.getSimpleName();

    private static AppHttpClient instance;

    private OkHttpClient client;
    private static String host;

    private Handler mainHandler;

    public static int CACHE_SIZE = 20 * 1024 * 1024;

    public static int CONNECT_TIMEOUT = 10;
    public static int WRITE_TIMEOUT = 10;
    public static int READ_TIMEOUT = 30;

    private AppHttpClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The cache sits in an httpCache folder under the app cache directory; CACHE_SIZE and the
        // timeouts are read only once, when the singleton is built.
        File cacheDir = new File(AppContext.getContext().getCacheDir()
                .getAbsolutePath(), "httpCache");
        builder.cache(new Cache(cacheDir, CACHE_SIZE));


        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

        // cacheInterceptor is already set here because field initializers run before the
        // constructor body; the debug-only log interceptor is added after it, so it logs the
        // rewritten request.
        builder.addInterceptor(cacheInterceptor);
        if (AppContext.isDebug()) {
            builder.addInterceptor(new LogInterceptor());
        }
        client = builder.build();

        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so that concurrent first calls build only one client and one cache.
     */
    public static synchronized AppHttpClient getInstance() {
        if (instance == null) {
            instance = new AppHttpClient();
        }
        return instance;
    }

    /**
     * A call on the configured client (cache, timeouts, interceptors).
     */
    @Override
    public Call newCall(Request request) {
        return client.newCall(request);
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    // 无网络时强制使用缓存
    private final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                // FORCE_CACHE makes OkHttp answer only from the cache; with nothing cached it
                // returns a 504 response instead of using the network.
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                Logger.debugWithTag("dev", "no network");
            }

            return chain.proceed(request);
        }
    };

    public static String getHost() {
        return host;
    }

    public static void setHost(String host) {
        AppHttpClient.host = host;
    }
}
