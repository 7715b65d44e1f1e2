/*
 * A subclass supplies parseResponse; a caller fills a Builder, builds the request, may adjust its
 * URL or cache, and then calls sendRequest(). sendRequest() enqueues an OkHttp call on
 * AppHttpClient, reads and parses the reply on OkHttp's thread, and posts onSuccess or onFailure
 * to the main thread through the client. cancel() may come from any thread: it stops the call and
 * suppresses any callback that has not yet run.
 */
package com.mobile.indiapp.http;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mobile.indiapp.util2.GzipUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request to the app's server: the URL is the host, the path and the common params
 * (RequestBuilder); the reply is read and parsed off the main thread, and the result or the
 * failure reaches the callback on the main thread, with the request itself as second argument.
 */
public abstract class BaseRequest<T> {

    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;

    /**
     * These are for subclasses to use when parsing the reply text in parseResponse.
     */
    protected final JsonParser mJsonParser = new JsonParser();
    protected final Gson mGson = new Gson();

    private final Builder<T> builder;
    private String url;
    private CacheControl cacheControl;
    /**
     * Volatile because it is written by sendRequest() and read by cancel(), possibly on different
     * threads.
     */
    private volatile Call call;
    /**
     * Checked on the main thread just before each callback runs.
     */
    private volatile boolean canceled;

    public BaseRequest(Builder<T> builder) {
        this.builder = builder;
        this.cacheControl = builder.cacheControl;
        // The URL is fixed here; setUrl() can replace it before sendRequest().
        this.url = builder.gzip
                ? RequestBuilder.buildEncryptedUrl(builder.host, builder.path, builder.params, true, false, null)
                : RequestBuilder.buildUrl(builder.host, builder.path, builder.params);
    }

    /**
     * The result of a reply; null when the reply can't be read.
     */
    protected T parseResponse(Response response, String body) {
        // Runs on OkHttp's background thread. This default gives null, so onSuccess receives null
        // unless a subclass overrides it; an exception thrown here reaches onFailure.
        return null;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCache(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }

    /**
     * Setting the flag first also drops a result already posted to the main thread. Before
     * sendRequest() only the flag is set, so a later send still goes out but calls nothing back.
     */
    public void cancel() {
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    public void sendRequest() {
        Request.Builder request = new Request.Builder().url(url);
        // header() replaces any earlier value for the same name.
        for (Map.Entry<String, String> header : RequestBuilder.getHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        // An explicit CacheControl wins over useCache; with neither set, OkHttp's default cache
        // handling applies.
        if (cacheControl != null) {
            request.cacheControl(cacheControl);
        } else if (!builder.useCache) {
            request.cacheControl(CacheControl.FORCE_NETWORK);
        }
        if (builder.method == METHOD_POST) {
            // A GET sends no body even if one was set, and a POST without one sends zero bytes.
            byte[] body = builder.body == null ? new byte[0] : builder.body.getBytes();
            if (builder.gzip) {
                body = GzipUtils.compress(body);
                request.header("Content-Encoding", "gzip");
            }
            request.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body));
        }
        final AppHttpClient client = RequestManager.getInstance().getClient();
        // Stored before enqueue so cancel() can reach it; each send replaces the previous call.
        call = client.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(client, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Accept-Encoding is set by hand, so OkHttp leaves a gzipped reply as it came.
                    ResponseBody body = response.body();
                    // A reply with no body gives empty text, and the body is read even when the
                    // status is an error.
                    byte[] bytes = body == null ? null : GzipUtils.decompress(body.bytes());
                    String text = bytes == null ? "" : new String(bytes, "UTF-8");
                    // A non-2xx status goes to onFailure as an ApiException and never reaches
                    // parseResponse.
                    if (!response.isSuccessful()) {
                        throw new ApiException("HTTP " + response.code() + " for " + url);
                    }
                    final T result = parseResponse(response, text);
                    // No network response means OkHttp answered from its cache alone.
                    final boolean fromCache = response.networkResponse() == null;
                    client.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (!canceled && builder.callback != null) {
                                builder.callback.onSuccess(result, BaseRequest.this, fromCache);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Failures in reading, decompressing or parsing all end in onFailure.
                    deliverFailure(client, e);
                } finally {
                    // Closing in finally frees the connection whatever the outcome.
                    response.close();
                }
            }
        });
    }

    private void deliverFailure(AppHttpClient client, final Exception e) {
        client.postToMain(new Runnable() {
            @Override
            public void run() {
                if (!canceled && builder.callback != null) {
                    builder.callback.onFailure(e, BaseRequest.this);
                }
            }
        });
    }

    /**
     * The defaults are an empty path, GET, cache allowed and no gzip.
     */
    public static class Builder<T> {
        private String host;
        private String path = "";
        private Map<String, String> params;
        private RequestCallbacks.RequestCallback<T> callback;
        private int method = METHOD_GET;
        private String body;
        private boolean useCache = true;
        private boolean gzip;
        private CacheControl cacheControl;

        /**
         * The host the path is appended to; without one, AppHttpClient's host.
         */
        public Builder<T> setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder<T> setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder<T> setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder<T> setCallback(RequestCallbacks.RequestCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Builder<T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> setBody(String body) {
            this.body = body;
            return this;
        }

        /**
         * False sends the request to the network even when the HTTP cache holds an answer.
         */
        public Builder<T> setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        /**
         * Gzips a POST body and asks for a gzipped reply.
         */
        public Builder<T> setGzip(boolean gzip) {
            this.gzip = gzip;
            return this;
        }

        /**
         * When set, this replaces the useCache rule in sendRequest().
         */
        public Builder<T> setCacheControl(CacheControl cacheControl) {
            this.cacheControl = cacheControl;
            return this;
        }

        /**
         * A request of the given class, made through its (Builder) constructor.
         */
        public BaseRequest<T> build(Class<? extends BaseRequest> type) {
            try {
                // Only a public constructor taking exactly a Builder is found; otherwise this
                // throws IllegalArgumentException with the reflection error as its cause.
                return (BaseRequest<T>) type.getConstructor(Builder.class).newInstance(this);
            } catch (Exception e) {
                throw new IllegalArgumentException("No (Builder) constructor in " + type, e);
            }
        }
    }
}
