package com.dralelin.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.dralelin.app.uitls.BaseSDKUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Aimi服务器请求：表单在工作线程上提交，应答回到主线程；每个请求都带上 appid 和 channelid
 */
public class c {
    /**
     * 请求回调：a 收到 HTTP 200 的应答，b 收到失败原因
     */
    public interface a {
        void a(String body);

        void b(String error);
    }

    private static c instance;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String appid;
    private String channelid;

    public static c b() {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /**
     * 打开或关闭请求日志
     */
    public void a(boolean log) {
        BaseSDKUtils.isLog(log);
    }

    /**
     * 停止工作线程
     */
    public void a() {
        worker.shutdownNow();
    }

    public void a(String appid, String channelid) {
        this.appid = appid;
        this.channelid = channelid;
    }

    public void a(final String url, Map<String, String> params, final a callback) {
        final Map<String, String> form = new HashMap<>(params);
        form.put("appid", appid);
        form.put("channelid", channelid);
        worker.execute(() -> {
            try {
                final String body = BaseSDKUtils.postForm(url, form);
                handler.post(() -> callback.a(body));
            } catch (IOException e) {
                handler.post(() -> callback.b(e.toString()));
            }
        });
    }
}
