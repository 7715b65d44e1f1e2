/*
 * Adapts the WA stats library to this app. It picks the upload endpoint and app id by build type,
 * supplies network checks, a private storage directory and a device id, and sends batches with a
 * plain HttpURLConnection POST. configure registers the header and footer field keys along with a
 * value provider. The provider turns each key into a device, build or app value whenever the
 * library asks. The upload and save encode hooks pass bytes through unchanged; stored files are
 * encrypted and decrypted only in writeEncrypted and readEncrypted through CryptoUtils.
 */
package app.android.gamestoreru.common.stats.wa;

import android.content.Context;
import android.os.Build;

import app.android.gamestoreru.App;
import app.android.gamestoreru.common.manager.ValueNotifier;

import com.mobile.indiapp.callback.CryptoUtils;
import com.mobile.indiapp.util2.ChannelConfig;
import com.mobile.indiapp.util2.DensityUtils;
import com.mobile.indiapp.util2.DeviceUtils;
import com.mobile.indiapp.util2.FileUtils;
import com.mobile.indiapp.util2.Logger;
import com.mobile.indiapp.util2.MemoryUtils;
import com.mobile.indiapp.util2.NetworkUtils;
import com.wa.base.wa.WaConfig;
import com.wa.base.wa.WaStats;
import com.wa.base.wa.WaUploaderAdapter;
import com.wa.base.wa.component.WaStatService;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class WaStatUploader extends WaUploaderAdapter {

    private Context context;
    private static int requestCount = 0;

    {
        // Runs before any override is called, so every method can use context without a null
        // check.
        context = App.getAppContext();
    }

    @Override
    public String[] getUploadUrls() {
        // Trial builds share the release endpoint; every other non-release build uses the test
        // endpoint. Each branch returns a single URL.
        if (App.isReleaseBuild() || App.isTrialBuild()) {
            return new String[]{"https://applog.example/collect?param_str="};
        } else {
            return new String[]{"http://applog-test.example/collect?param_str="};
        }
    }

    @Override
    public boolean isNetworkAvailable() {

        return NetworkUtils.isNetworkAvailable(context);
    }

    @Override
    public boolean isWifiConnected() {
        return NetworkUtils.isWifiConnected(context);
    }

    @Override
    public String getStorageDir() {
        // Context.getDir creates the "wa" directory in the app's private storage when it does not
        // exist yet, so the returned path is usable at once.
        File saveWaDataDir = context.getDir("wa", Context.MODE_PRIVATE);

        return saveWaDataDir.getAbsolutePath();
    }

    @Override
    public String getDeviceId() {
        return DeviceUtils.getImei(context);
    }

    /**
     * Returns null on any exception, including a bad URL, I/O failure or anything else. Any server
     * reply gives an HttpResult with its status and sent size. The body is read only on 200; a 500
     * reply, for example, gives statusCode 500 and no body.
     */
    @Override
    public HttpResult post(String url, byte[] data) {
        HttpURLConnection conn = null;
        HttpResult rc = new HttpResult();

        try {
            conn = (HttpURLConnection) (new URL(url)).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // The body must be fully written and the stream closed before getResponseCode, which
            // completes the request and reads the status.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(data);
            dos.close();

            int responseCode = conn.getResponseCode();
            rc.sentBytes = data.length;
            rc.statusCode = responseCode;
            if (responseCode == HttpURLConnection.HTTP_OK) {
                rc.body = FileUtils.readBytes(conn.getInputStream());
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on the success path and on every null-returning path, so the connection is
            // always released.
            if (conn != null) {
                conn.disconnect();
            }
        }

        return rc;
    }

    @Override
    public HashMap<String, String> getExtraHeaders() {
        return null;
    }

    @Override
    public void onUrlUsed(String url) {
    }

    @Override
    public void configure() {
        // Release builds wait 30 s before the first upload and then upload every 5 min; all other
        // builds use 10 s for both. Trial builds upload to the release endpoint but get the debug
        // app id and timings.
        if (App.isReleaseBuild()) {
            WaStats.setAppId("YOUR_WA_APP_ID");
            WaConfig.setFirstUploadDelay(30000L);
            WaConfig.setUploadInterval(300000L);
        } else {
            WaStats.setAppId("YOUR_WA_DEBUG_APP_ID"); //Debug
            WaConfig.setFirstUploadDelay(10000L);
            WaConfig.setUploadInterval(10000L);
        }

        // 添加需要采集的维度
        String[] headers = new String[]{"ver", "bid", "ch", "imei", "sid", "band", "model", "manufacturer", "rom", "cpu_abi",
                "verCode", "osver", "sdkInt", "lang", "cc", "imsi", "width", "height", "islowDevice", "buildType", "flavor", "memory"
        };

        String[] footers = new String[]{"tm", "mac", "network"};

        String[] plugins = new String[0];
        WaStats.setFieldKeys(headers, footers, WaStats.Position.END, plugins);

        // Each key in headers and footers has a branch here; a key not listed yields null.
        WaStats.setValueProvider(new WaStats.ValueProvider() {
            @Override
            public String getValue(String key) {
                String rc = null;

                if ("ver".equals(key)) {
                    rc = DeviceUtils.getVersionName(context);
                } else if ("tm".equals(key)) {
                    // A new formatter per call avoids sharing a SimpleDateFormat, which is not
                    // thread-safe. It writes the call time in the default locale and time zone on
                    // a 24-hour clock.
                    long now = System.currentTimeMillis();
                    Date date = new Date(now);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    rc = dateFormat.format(date);
                } else if ("network".equals(key)) {
                    rc = ValueNotifier.getInstance().getValue();
                } else if ("mac".equals(key)) {
                    rc = DeviceUtils.getMacAddress(context);
                } else if ("bid".equals(key)) {
                    rc = ChannelConfig.getBid();
                } else if ("ch".equals(key)) {
                    rc = ChannelConfig.getChannel();
                } else if ("imei".equals(key)) {
                    rc = DeviceUtils.getImei(context);
                } else if ("sid".equals(key)) {
                    rc = DeviceUtils.getUid(context);
                } else if ("band".equals(key)) {
                    rc = Build.BRAND;
                } else if ("model".equals(key)) {
                    rc = Build.MODEL;
                } else if ("manufacturer".equals(key)) {
                    rc = Build.MANUFACTURER;
                } else if ("rom".equals(key)) {
                    rc = Build.MANUFACTURER;
                } else if ("cpu_abi".equals(key)) {
                    rc = DeviceUtils.getCpuAbi();
                } else if ("verCode".equals(key)) {
                    rc = String.valueOf(DeviceUtils.getVersionCode(context));
                } else if ("osver".equals(key)) {
                    rc = Build.VERSION.RELEASE;
                } else if ("sdkInt".equals(key)) {
                    rc = String.valueOf(Build.VERSION.SDK_INT);
                } else if ("lang".equals(key)) {
                    rc = Locale.getDefault().getLanguage();
                } else if ("cc".equals(key)) {
                    rc = DeviceUtils.getCountryCode(context);
                } else if ("imsi".equals(key)) {
                    rc = DeviceUtils.getImsi(context);
                } else if ("width".equals(key)) {
                    rc = String.valueOf(DensityUtils.getScreenWidth(context));
                } else if ("height".equals(key)) {
                    rc = String.valueOf(DensityUtils.getScreenHeight(context));
                } else if ("islowDevice".equals(key)) {
                    rc = String.valueOf(DeviceUtils.isLowRamDevice(context));
                } else if ("buildType".equals(key)) {
                    rc = "release";
                } else if ("flavor".equals(key)) {
                    rc = "union";
                } else if ("memory".equals(key)) {
                    rc = String.valueOf(MemoryUtils.getTotalMemory(context));
                }

                return rc;
            }

            // Tags each of the 22 header keys with 1, matching the headers array passed to
            // setFieldKeys.
            @Override
            public void fillPrefixTags(HashMap<String, Integer> prefixTags) {
                prefixTags.put("ver", 1);
                prefixTags.put("bid", 1);
                prefixTags.put("ch", 1);
                prefixTags.put("imei", 1);
                prefixTags.put("sid", 1);
                prefixTags.put("band", 1);
                prefixTags.put("model", 1);
                prefixTags.put("manufacturer", 1);
                prefixTags.put("rom", 1);
                prefixTags.put("cpu_abi", 1);
                prefixTags.put("verCode", 1);
                prefixTags.put("osver", 1);
                prefixTags.put("sdkInt", 1);
                prefixTags.put("lang", 1);
                prefixTags.put("cc", 1);
                prefixTags.put("imsi", 1);
                prefixTags.put("width", 1);
                prefixTags.put("height", 1);
                prefixTags.put("islowDevice", 1);
                prefixTags.put("buildType", 1);
                prefixTags.put("flavor", 1);
                prefixTags.put("memory", 1);
            }

            // Tags the three footer keys with 1, matching the footers array.
            @Override
            public void fillSuffixTags(HashMap<String, Integer> suffixTags) {
                suffixTags.put("tm", 1);
                suffixTags.put("network", 1);
                suffixTags.put("mac", 1);
            }
        });
    }

    /**
     * This hook and the two after it return their input unchanged, so uploaded and saved bytes are
     * not transformed at this layer.
     */
    @Override
    public byte[] encodeBeforeUpload(byte[] data) {
        return data;
    }

    @Override
    public byte[] encodeBeforeSave(byte[] data) {
        return data;
    }

    @Override
    public byte[] decodeAfterLoad(byte[] data) {
        return data;
    }

    /**
     * Sizes the buffer from the file length and reads it in one call. A read error is printed, and
     * decryption is still attempted on whatever the buffer holds. Returns null when decryption
     * yields null or the charset is rejected.
     */
    @Override
    public byte[] readEncrypted(File data) {
        byte[] buffer = null;
        FileInputStream fis = null;
        buffer = new byte[(int) data.length()];
        try {
            fis = new FileInputStream(data);
            fis.read(buffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 解密
        try {
            // ISO-8859-1 maps each byte 0–255 to exactly one char, so the bytes-to-String-to-bytes
            // round trip keeps every byte value.
            String base = CryptoUtils.getInstance().decrypt(new String(buffer, "ISO-8859-1"));
            if (base != null) {
                return base.getBytes("ISO-8859-1");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Opening the stream first creates or truncates the file, so a failed encryption leaves it
     * empty. Returns false on an I/O error or when encryption gives null, and true only after the
     * encrypted text is written.
     */
    @Override
    public boolean writeEncrypted(byte[] sourceData, File file) {
        FileOutputStream os = null;
        String base = null;
        try {
            os = new FileOutputStream(file);
            // 实现加密
            try {
                base = CryptoUtils.getInstance().encrypt(new String(sourceData, "ISO-8859-1"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (base != null) {
                os.write(base.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Checked after the finally block, so the stream is already closed when false is returned.
        if (base == null) {
            Logger.errorWithTag("wa", "AES加密错误！！！！！");
            return false;
        }

        return true;
    }

    @Override
    public Class<? extends WaStatService> getStatServiceClass() {
        return null;
    }

    @Override
    public String getProcessTag() {
        return null;
    }
}
