package com.mobile.indiapp.http;

import android.os.Handler;
import android.os.Looper;

import c.s;
import c.u;
import c.x;
import c.z;

import com.mobile.indiapp.util.AppContext;
import com.mobile.indiapp.util2.Logger;
import com.mobile.indiapp.util2.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * http访问类
 */
public class AppHttpClient extends u {

    public final static String TAG = AppHttpClient.class.getSimpleName();

    private u client;
    private static String host;

    private Handler mainHandler;

    public static int CACHE_SIZE = 20 * 1024 * 1024;

    public static int CONNECT_TIMEOUT = 10;
    public static int WRITE_TIMEOUT = 10;
    public static int READ_TIMEOUT = 30;

    /**
     * Timeouts and cache size are read once here, so changing the static fields afterwards does
     * not affect this client. The cache holds 20 * 1024 * 1024 = 20,971,520 bytes under httpCache
     * in the app cache dir.
     */
    private AppHttpClient() {

        u.a_2 builder = new u.a_2();
        File cacheDir = new File(AppContext.getContext().getCacheDir()
                .getAbsolutePath(), "httpCache");
        builder.a(new c.c_2(cacheDir, CACHE_SIZE));


        builder.a(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.c(WRITE_TIMEOUT, TimeUnit.SECONDS);
        builder.b(READ_TIMEOUT, TimeUnit.SECONDS);

        // Request logging is added only in debug builds.
        if (AppContext.isDebug()) {
            builder.a(new LogInterceptor());
        }
        client = builder.a();

        mainHandler = new Handler(Looper.getMainLooper());
    }

    // 无网络时强制使用缓存
    private final s cacheInterceptor = new s() {
        @Override
        public z a(s.a_2 chain) throws IOException {
            x request = chain.a();
            // The request is rewritten only when no network is reported. Otherwise it is passed on
            // unchanged.
            if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                request = request.f().a(c.d_2.b).a();
                Logger.debugWithTag("dev", "no network");
            }

            return chain.a(request);
        }
    };

    /**
     * Null until setHost is called. buildUrl uses it whenever no host is passed.
     */
    public static String getHost() {
        return host;
    }

    public static void setHost(String host) {
        AppHttpClient.host = host;
    }
}
