/*
 * Static helpers for the SDK: a switchable debug logger, MD5-hashed device identifiers built from
 * the Android ID, build serial or Wi-Fi MAC, a storage directory resolver, a manifest meta-data
 * lookup and a blocking form POST. toMD5 is the shared core. getDeviceId, getUniqueId, getLocalMac
 * and generateRandomId all pass a raw value through it and upper-case the result, so identifiers
 * normally come back as 32 upper-case hex characters. The logging flag isLogger is global state:
 * isLog sets it, and logD reads it, including for postForm's request and reply logging.
 */
package com.dralelin.app.uitls;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * desc: 工具类
 */
public class BaseSDKUtils {

    /**
     * true-打印日志
     * false-不打印日志
     */
    private static boolean isLogger = false;
    public static String TAG = "WebviewMTZX";

    /**
     * Sets the global flag read by logD and returns the same value, so a caller can use it inline.
     * The flag starts false, so nothing goes through logD until this is called with true.
     */
    public static boolean isLog(boolean isLog) {
        isLogger = isLog;
        return isLog;
    }

    public static void logD(String tag, String msg) {
        if (isLogger) {
            // The empty-string prefix turns a null msg into the text "null" before it reaches
            // Log.d.
            Log.d(tag, "" + msg);
        }
    }

    /**
     * The millisecond clock plus a random fraction in [0,1) is summed as a double and hashed
     * through its decimal text, so two calls in the same millisecond still differ by the random
     * part.
     */
    private static String generateRandomId() {
        String random = String.valueOf(System.currentTimeMillis() + Math.random());
        try {
            return toMD5(random).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Returns the upper-cased MD5 of Settings.Secure.ANDROID_ID. When that setting is empty or
     * reading it throws, a random id is returned instead, and that id differs on every call.
     */
    public static String getDeviceId(Context context) {

        String androidID = null;
        try {
            androidID =
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidID)) {
                androidID = generateRandomId();
            } else {
                androidID = toMD5(androidID).toUpperCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
            androidID = generateRandomId();
        }
        return androidID;
    }

    /**
     * Hashes ANDROID_ID concatenated with Build.SERIAL; string concatenation turns a null part
     * into the text "null". If MD5 is unavailable, the unhashed concatenation is returned.
     */
    public static String getUniqueId(Context context) {
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = androidID + Build.SERIAL;
        try {
            return toMD5(id != null ? id : UUID.randomUUID().toString()).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return id;
        }
    }

    /**
     * Hashes the text's bytes in the platform default charset and renders the 16-byte digest as 32
     * lower-case hex characters.
     */
    public static String toMD5(String text) throws NoSuchAlgorithmException {
        //获取摘要器 MessageDigest
        MessageDigest digest = MessageDigest.getInstance("MD5");
        //通过摘要器对字符串的二进制字节数组进行hash计算
        byte[] digestByteArray = digest.digest(text.getBytes());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digestByteArray.length; i++) {
            // Masking with 0xff maps the signed byte into 0..255, so byte -1 becomes 255 and
            // prints as "ff" rather than as a negative value.
            int digestIntValue = digestByteArray[i] & 0xff;
            String hexStr = Integer.toHexString(digestIntValue);
            // Single-digit values are left-padded so each byte takes two characters: 10 gives "a",
            // which is written as "0a".
            if (hexStr.length() < 2) {
                sb.append(0);
            }
            sb.append(hexStr);
        }
        return sb.toString();
    }


    /**
     * With storage mounted, the external files dir for file_name is tried first, then the external
     * cache dir plus the name. Without mounted storage, the internal files dir plus the name is
     * used, then the internal cache dir plus the name. The hard-coded path remains only if every
     * candidate is null, and an exception still returns whatever path was last set.
     */
    public static String getFilePath(Context context, String file_name) {
        String path = "/mnt/sdcard/Android/data/" + context.getPackageName() + "/cache/";

        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // Returns a per-app directory for that name, so no separator is appended in this
                // branch.
                File extFile = context.getExternalFilesDir(file_name);
                File extCache = context.getExternalCacheDir();
                if (extFile != null) {
                    path = extFile.getAbsolutePath();
                } else if (extCache != null) {
                    path = extCache.getAbsolutePath() + File.separator + file_name;
                }
            } else {
                File intFile = context.getFilesDir();
                File intCache = context.getCacheDir();
                if (intFile != null) {
                    path = intFile + File.separator + file_name;
                } else if (intCache != null) {
                    path = intCache + File.separator + file_name;
                }
            }

            File f = new File(path);
            if (!f.exists()) {
                // Also creates any missing parents; the path is returned whether or not creation
                // succeeds.
                f.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * Returns the upper-cased MD5 of the Wi-Fi MAC, or "" when there is no connection info or
     * hashing fails.
     */
    public static String getLocalMac(Context context) {
        WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        if (wifiInfo == null)
            return "";
        try {
            String mac = wifiInfo.getMacAddress();
            Log.d("mac", "mac:" + mac);
            // When the reported address equals this fixed value, the interface scan is tried, and
            // its result replaces mac only if it is non-empty.
            if (mac != null && TextUtils.equals(mac, "02:00:00:00:00:00")) {
                String temp = getMacAddress();
                Log.d("mac", "temp:" + temp);
                mac = TextUtils.isEmpty(temp) ? mac : temp;
            }
            // A null mac makes toMD5 throw inside the try, which ends in the empty-string return.
            return toMD5(mac).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Walks every network interface and formats each hardware address as colon-separated
     * upper-case hex. Only the wlan0 address is returned; other interfaces are just logged, and ""
     * comes back when wlan0 is absent or enumeration fails.
     */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }

                StringBuilder macBuilder = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X on a byte prints its unsigned value in two digits, e.g. 0x0A as "0A"
                    // and -1 as "FF", each followed by a colon.
                    macBuilder.append(String.format("%02X:", b));
                }

                if (macBuilder.length() > 0) {
                    // Drops the trailing colon, so six bytes give 17 characters.
                    macBuilder.deleteCharAt(macBuilder.length() - 1);
                }

                String mac = macBuilder.toString();
                Log.d("mac", "interfaceName=" + nif.getName() + ", mac=" + mac);

                if (TextUtils.equals(nif.getName(), "wlan0")) {
                    return mac;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Reads a manifest meta-data entry and returns any value type through toString, e.g. an
     * integer 42 as "42". A missing key, a missing bundle or a failed lookup all give "".
     */
    public static String getMetaParam(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object val = appInfo.metaData.get(key);
                if (val != null) {
                    return val.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Posts the non-null params as a UTF-8 form on the calling thread and returns the body of an
     * HTTP 200 reply. Any other status throws.
     */
    public static String postForm(String url, Map<String, ?> params) throws IOException {
        // Joins key=value pairs with &, URL-encoding both sides and skipping null values: {a=1,
        // b=null, c="x y"} becomes a=1&c=x+y, in the map's iteration order.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
        }
        logD(TAG, "post " + url + "?" + form);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each time out after 10 seconds, which surfaces as an
            // IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body must be written and the stream closed before getResponseCode, because
            // asking for the status completes the request.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies the reply in 4 KB chunks until read signals the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            logD(TAG, "reply " + body.toString("UTF-8"));
            return body.toString("UTF-8");
        } finally {
            // Runs on every path, including the non-200 throw.
            conn.disconnect();
        }
    }

}
