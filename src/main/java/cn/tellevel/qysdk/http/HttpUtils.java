/*
 * Singleton that sends each form post on its own thread named QYHttp and posts the outcome to the
 * main looper, so listeners always run on the main thread.
 */
package cn.tellevel.qysdk.http;

import android.os.Handler;
import android.os.Looper;

import com.dralelin.app.uitls.BaseSDKUtils;

import java.io.IOException;
import java.util.Map;

/**
 * 联运服务器请求：每个请求一个工作线程，应答回到主线程
 */
public class HttpUtils {
    private static HttpUtils instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public void post(final String url, final Map<String, Object> parameter, final HttpRespListener listener) {
        new Thread(() -> {
            try {
                // A returned body goes to onSuccess; an IOException reaches onFail as its toString
                // text, which is the exception class and message.
                final String data = BaseSDKUtils.postForm(url, parameter);
                handler.post(() -> listener.onSuccess(data));
            } catch (IOException e) {
                handler.post(() -> listener.onFail(e.toString()));
            }
        }, "QYHttp").start();
    }
}
