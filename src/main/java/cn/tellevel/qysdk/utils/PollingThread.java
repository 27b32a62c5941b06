/*
 * Runs a background heartbeat: startPolling creates a named thread that, while a user is logged
 * in, posts a status update about every 60 seconds, and stopPolling ends it by clearing a flag and
 * interrupting the thread. The callback reads the server response: code 200 is passed on for
 * processing, while code 500 logs the user out across the SDK and calls stopPolling from inside
 * the callback, so both control methods are synchronized.
 */
package cn.tellevel.qysdk.utils;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.http.HttpParameter;
import cn.tellevel.qysdk.http.HttpRespListener;
import cn.tellevel.qysdk.http.HttpUtils;

import org.json.JSONObject;

/**
 * 轮询心跳线程
 */
@SuppressWarnings("all")
public class PollingThread {

    private Thread thread;
    /**
     * Starts true, so getPlollingState reports true even before the first startPolling; only
     * stopPolling sets it to false.
     */
    private boolean isLoop = true;

    /**
     * 初始化线程
     */
    private void initThread() {

        thread = new Thread(() -> {
            while (isLoop && !Thread.currentThread().isInterrupted()) {
                // With no logged-in user the thread still wakes every minute but sends nothing.
                if (QuYouSdkConfig.getInstance().getUserBean() != null) {
                    upDateStatus();
                }

                // 使用可中断的 sleep
                try {
                    // 60秒
                    for (int i = 0; i < 60 && isLoop && !Thread.currentThread().isInterrupted(); i++) {
                        // The wait is split into sixty one-second sleeps, so a cleared flag is
                        // noticed within about a second even without an interrupt.
                        Thread.sleep(1000); // 1秒检查一次，保证可及时中断
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt status, which catching the exception cleared, before
                    // leaving the loop.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            FLogUtils.getInstance().e("PollingThread安全退出");
        });
        thread.setName("PollingThread");
    }

    /**
     * 开始线程
     */
    public synchronized void startPolling() {
        if (thread == null) {
            isLoop = true;
            initThread();
            thread.start();
        }
    }

    /**
     * 停止线程（安全方式）
     */
    public synchronized void stopPolling() {
        isLoop = false;  // 设置标志位
        if (thread != null) {
            // If startPolling runs again right away and sets isLoop back to true, the interrupt is
            // what still ends the old thread.
            thread.interrupt();  // 中断线程
            thread = null;  // 释放引用
        }
    }

    /**
     * 获取线程状态
     *
     * @return boolean
     */
    public boolean getPlollingState() {
        return isLoop;
    }


    // 心跳反馈
    private void upDateStatus() {
        HttpUtils.getInstance().post(QuYouSdkConfig.getInstance().getUpDateStatusUrl(),
                HttpParameter.upDateStatus(),
                new HttpRespListener() {
                    @Override
                    public boolean onSuccess(String response) {
                        JSONObject json = JsonParser.stringToJsonObject(response);
                        // A body that does not parse as JSON gives code 0, which matches neither
                        // branch and is ignored.
                        int code = json == null ? 0 : json.optInt("code");
                        if (code == 500) {
                            try {
                                // 清空用户
                                QuYouSdkConfig.getInstance().setUserBean(null);

                                // 隐藏悬浮按钮
                                QuYouSdkConfig.getInstance().getLwFloatMenu().callHideFloat();
                                // 清空切换账号
                                QuYouSdkConfig.getInstance().setSwitchAccountUrl("");

                                // 给接入方
                                QuYouSdk.getInstance().getLogoutListener().onSuccess();

                                // 停止轮询
                                stopPolling();
                            } catch (Exception e) {
                                // 给接入方失败
                                QuYouSdk.getInstance().getLogoutListener().onFailed(e.getMessage());
                            }

                        } else if (code == 200) {
                            DealRespData.dealHeartbeatData(response);
                        }
                        return false;
                    }

                    @Override
                    public void onFail(String state) {
                        FLogUtils.getInstance().e("心跳异常: " + state);
                    }
                });
    }
}
