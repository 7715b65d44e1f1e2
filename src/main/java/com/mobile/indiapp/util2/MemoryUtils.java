/*
 * Reads the total RAM in bytes from the first line of /proc/meminfo, returning 0 on an
 * IOException.
 */
package com.mobile.indiapp.util2;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 内存相关操作类
 */
public final class MemoryUtils {

    /** 获取系统内存 */
    public static long getTotalMemory(Context context) {
        BufferedReader reader = null;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            reader = new BufferedReader(fileReader, 8192);
            // The first line looks like "MemTotal: 3882124 kB". Splitting on whitespace puts the
            // number at index 1, and 3882124 × 1024 gives 3975294976 bytes. A line in another
            // shape throws an unchecked exception rather than returning 0.
            return Long.parseLong(reader.readLine().split("\\s+")[1]) * 1024;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return 0;
    }
}
