/*
 * Downloads message pictures into a message_images folder under the cache dir, named by the MD5 of
 * the URL, so MessageManager can use them as large icons without a network call. A download goes
 * to a .part file and becomes the real file only if it decodes as a bitmap, so isCached never sees
 * a partial or non-image file.
 */
package com.mobile.indiapp.message.parse;

import android.text.TextUtils;

import com.mobile.indiapp.http.RequestManager;
import com.mobile.indiapp.message.core.AppProvider;
import com.mobile.indiapp.message.log.MessageLogger;
import com.mobile.indiapp.message.other.BitmapDecoder;
import com.mobile.indiapp.message.other.Md5Util;
import com.mobile.indiapp.message.other.ThreadPools;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The pictures of the messages, fetched ahead of time into the cache folder, one file per URL.
 */
public class ImageCache {

    private static final ImageCache INSTANCE = new ImageCache();

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    public static File getFile(String url) {
        File dir = new File(AppProvider.getContext().getCacheDir(), "message_images");
        dir.mkdirs();
        // The same URL always gives the same name; mkdirs runs on each call so the folder exists
        // before any write.
        return new File(dir, Md5Util.md5(url));
    }

    public static boolean isCached(String url) {
        return getFile(url).exists();
    }

    /**
     * Fetches the picture in the background (see fetch).
     */
    public void preload(String url) {
        // Runs fetch's work on the shared executor; nothing reports completion.
        ThreadPools.EXECUTOR.execute(fetch(url));
    }

    /**
     * The fetch of the picture, on the thread that runs it, unless it is cached; a file that isn't
     * a picture is dropped.
     */
    public Runnable fetch(final String url) {
        return new Runnable() {
            @Override
            public void run() {
                // Null or empty URLs and cached pictures end the task at once.
                if (TextUtils.isEmpty(url) || isCached(url)) {
                    return;
                }
                File file = getFile(url);
                File part = new File(file.getPath() + ".part");
                try {
                    Response response = RequestManager.getInstance().getClient()
                            .newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        FileOutputStream out = new FileOutputStream(part);
                        try {
                            // The whole body is read into memory before the write.
                            out.write(response.body().bytes());
                        } finally {
                            out.close();
                        }
                    } finally {
                        response.close();
                    }
                    if (BitmapDecoder.loadBitmap(part.getPath(), false, 0, 0) != null) {
                        // If the rename fails, the part file is deleted below and the picture is
                        // fetched again next time.
                        part.renameTo(file);
                    }
                } catch (Exception e) {
                    MessageLogger.log("ImageCache.preload [url:%s, error:%s]", url, e);
                } finally {
                    // Runs on every exit, including the early returns; after a successful rename
                    // the .part file no longer exists.
                    part.delete();
                }
            }
        };
    }
}
