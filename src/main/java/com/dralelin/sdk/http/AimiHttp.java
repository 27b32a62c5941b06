/*
 * post copies the params, adds the appid and channelid from setAppInfo, and queues the form on one
 * worker thread. Requests therefore run one at a time in submission order. The reply, or the
 * IOException text, is posted back through a Handler on the main looper. setAppInfo must run
 * before post, otherwise both keys hold null.
 */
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
public class AimiHttp {
    /**
     * 请求回调：onSuccess 收到 HTTP 200 的应答，onFail 收到失败原因
     */
    public interface Callback {
        void onSuccess(String body);

        void onFail(String error);
    }

    private static AimiHttp instance;
    /**
     * With a single thread, a slow request delays every request queued after it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String appid;
    private String channelid;

    public static AimiHttp getInstance() {
        if (instance == null) {
            instance = new AimiHttp();
        }
        return instance;
    }

    /**
     * 打开或关闭请求日志
     */
    public void setLog(boolean log) {
        BaseSDKUtils.isLog(log);
    }

    /**
     * 停止工作线程
     */
    public void shutdown() {
        // shutdownNow stops the executor for good; later post calls throw
        // RejectedExecutionException from execute.
        worker.shutdownNow();
    }

    public void setAppInfo(String appid, String channelid) {
        this.appid = appid;
        this.channelid = channelid;
    }

    public void post(final String url, Map<String, String> params, final Callback callback) {
        // Copying leaves the caller's map unchanged; appid and channelid replace any keys of the
        // same name passed in.
        final Map<String, String> form = new HashMap<>(params);
        form.put("appid", appid);
        form.put("channelid", channelid);
        worker.execute(() -> {
            try {
                final String body = BaseSDKUtils.postForm(url, form);
                handler.post(() -> callback.onSuccess(body));
            } catch (IOException e) {
                handler.post(() -> callback.onFail(e.toString()));
            }
        });
    }
}
