/*
 * Singleton logger that writes under the tag QYSDK unless a tag is given.
 */
package cn.tellevel.qysdk.utils;

import android.util.Log;

/**
 * 联运日志
 */
public class FLogUtils {
    private static final String TAG = "QYSDK";
    private static FLogUtils instance;

    public static FLogUtils getInstance() {
        if (instance == null) {
            instance = new FLogUtils();
        }
        return instance;
    }

    public void e(String msg) {
        e(TAG, msg);
    }

    public void e(String tag, String msg) {
        // Concatenating with an empty string turns a null message into "null" instead of passing
        // null to Log.
        Log.e(tag, "" + msg);
    }

    public void d(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
