// Stand-in for the WA stats SDK's uploader adapter (com.wa.base.wa): what the app hands the SDK
// so it can store, encode and send its batches.
package com.wa.base.wa;

import com.wa.base.wa.component.WaStatService;

import java.io.File;
import java.util.HashMap;

public abstract class WaUploaderAdapter {
    public static class HttpResult {
        public int statusCode;
        public byte[] body;
        public int sentBytes;
    }

    public abstract String[] getUploadUrls();

    public abstract boolean isNetworkAvailable();

    public abstract boolean isWifiConnected();

    public abstract String getStorageDir();

    public abstract String getDeviceId();

    public abstract HttpResult post(String url, byte[] data);

    public abstract HashMap<String, String> getExtraHeaders();

    /** Told the URL that a batch was just delivered to. */
    public abstract void onUrlUsed(String url);

    /** Called once, when WaStats.init takes the adapter. */
    public abstract void configure();

    public abstract byte[] encodeBeforeUpload(byte[] data);

    public abstract byte[] encodeBeforeSave(byte[] data);

    public abstract byte[] decodeAfterLoad(byte[] data);

    public abstract byte[] readEncrypted(File file);

    public abstract boolean writeEncrypted(byte[] data, File file);

    public abstract Class<? extends WaStatService> getStatServiceClass();

    public abstract String getProcessTag();
}
