/*
 * Stream helpers over java.io: copyFile reads the whole source into memory through readBytes and
 * writes it in one call, and closes both streams through closeQuietly whatever happens.
 */
package com.mobile.indiapp.util2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers.
 */
public class FileUtils {

    public static void closeQuietly(Closeable closeable) {
        // Null is accepted, so finally blocks can pass streams that never opened; a close error is
        // swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * False when the source can't be read or the copy can't be written.
     */
    public static boolean copyFile(String src, String dst) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            File target = new File(dst);
            // Missing parent directories are created first; if mkdirs fails, the error shows up
            // when the output stream opens.
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            in = new FileInputStream(src);
            out = new FileOutputStream(target);
            // The whole source is held in memory at once, so the file size is bounded by the
            // available heap.
            out.write(readBytes(in));
            return true;
        } catch (IOException e) {
            // Errors from opening, reading and writing all end here.
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static boolean isFileExists(String path) {
        // Accepts null, and returns true for directories as well as files.
        return path != null && new File(path).exists();
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads in chunks of 8192 bytes until read returns -1; the stream is left open for the
        // caller to close.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
