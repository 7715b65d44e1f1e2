/*
 * Compresses and decompresses byte arrays in memory with gzip; both methods return null when they
 * catch an error.
 */
package com.mobile.indiapp.util2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 压缩解压缩
 */
public class GzipUtils {

    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] ret = null;
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            // Closing the gzip stream writes its trailer into bos, so it must happen before
            // toByteArray or the output would be incomplete.
            gzip.close();
            ret = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static byte[] decompress(byte[] data) {

        // Null or empty input yields null rather than an empty array.
        if (data == null || data.length == 0) {
            return null;
        }

        ByteArrayOutputStream baos = null;
        ByteArrayInputStream bais = null;
        GZIPInputStream gzipin = null;
        try {
            baos = new ByteArrayOutputStream();
            bais = new ByteArrayInputStream(data);
            // Reads the first two bytes little-endian: 0x1f then 0x8b gives 0x1f | 0x8b00 =
            // 0x8b1f, the gzip magic; any other value sends the input back unchanged.
            int head = (data[0] & 0xff) | ((data[1] << 8) & 0xff00);
            // 非gzip数据原样返回
            if (head != GZIPInputStream.GZIP_MAGIC) {
                return data;
            }
            gzipin = new GZIPInputStream(bais);

            byte[] buf = new byte[2048];
            int num = -1;
            while ((num = gzipin.read(buf)) >= 0) {
                baos.write(buf, 0, num);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(baos);
            FileUtils.closeQuietly(gzipin);
            FileUtils.closeQuietly(bais);
        }

        return null;
    }
}
