/*
 * An OkHttp interceptor that times the rest of the chain around one request.
 */
package com.mobile.indiapp.http;

import com.mobile.indiapp.util2.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its response in debug builds.
 */
public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Logger.debugWithTag("http", request.method() + " " + request.url());
        // An IOException from proceed propagates, so a failed call logs only the first line.
        Response response = chain.proceed(request);
        Logger.debugWithTag("http", response.code() + " " + request.url() + " in "
                + (System.nanoTime() - start) / 1000000 + " ms");
        return response;
    }
}
