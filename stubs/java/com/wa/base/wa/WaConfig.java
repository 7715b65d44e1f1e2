// Stand-in for the WA stats SDK's upload timing settings (com.wa.base.wa).
package com.wa.base.wa;

public class WaConfig {
    static long firstUploadDelay = 30000L;
    static long uploadInterval = 300000L;

    /** Milliseconds from the SDK's start to its first upload. */
    public static void setFirstUploadDelay(long ms) {
        firstUploadDelay = ms;
    }

    /** Milliseconds between two timed uploads. */
    public static void setUploadInterval(long ms) {
        uploadInterval = ms;
    }
}
