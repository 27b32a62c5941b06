/*
 * Central singleton of the SDK: it receives application and activity lifecycle events, creates
 * plugins through AimiPluginFactory, holds shared state and fans results out to registered
 * listeners. The shared state is the config, version info, login result and current activity. The
 * code expects this order: onAppAttachBaseContext loads the config and application plugin, then
 * init stores the activity and listener and runs initSDK, which loads version info and initializes
 * HTTP, account and pay. Result callbacks are posted to the main thread through a main-looper
 * Handler. Most activity callbacks instead run synchronously on the caller's thread and pass the
 * activity stored by init.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiSDKVersionInfo;
import com.dralelin.sdk.http.AimiHttp;
import com.dralelin.sdk.platform.AimiIActivityListener;
import com.dralelin.sdk.platform.AimiIApplicationListener;
import com.dralelin.sdk.platform.AimiSdkResultListener;
import com.dralelin.sdk.utils.AimiCrashLog;
import com.dralelin.sdk.utils.AimiSDKConfigData;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏SDK入口，负责初始化并分发生命周期与结果回调
 */
public class DralelinSdk {
    /**
     * Plugin kinds for AimiPluginFactory.createPlugin: FLAG_TWO is used for the pay plugin and
     * FLAG_THREE for the application listener.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_THREE = 3;

    /**
     * Lazily created in getInstance; it is public and mutable, like the state fields below.
     */
    public static DralelinSdk instance;
    public AimiSDKConfigData configData;
    public AimiSDKVersionInfo sdkVersionInfo;
    public AimiLoginResult loginResult;
    public Activity activity;
    public Application application;
    public AimiIApplicationListener applicationListener;

    public static final String TAG = "MTZXSDK";

    public Handler handler = null;
    /**
     * Set on the first init call and not cleared here, so later init calls do nothing.
     */
    public Boolean initialized = false;

    /**
     * Registration order is dispatch order. Both lists reject null and any entry already present
     * by equals.
     */
    public final List<AimiIActivityListener> activityListeners = new ArrayList<AimiIActivityListener>();
    public final List<AimiSdkResultListener> sdkResultListeners = new ArrayList<AimiSdkResultListener>();

    /**
     * The Handler is built from Looper.getMainLooper, so this constructor can run on any thread
     * and posted work still reaches the UI thread.
     */
    private DralelinSdk() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static DralelinSdk getInstance() {
        if (instance == null)
            instance = new DralelinSdk();
        return instance;
    }

    /**
     * 获取Activity实例
     *
     * @return
     */
    public Activity getContext() {
        return activity;
    }

    /**
     * 获取SDK配置数据
     *
     * @return
     */
    public AimiSDKConfigData getConfigData() {
        return configData;
    }

    /**
     * 获取SDK版本数据
     *
     * @return
     */
    public AimiSDKVersionInfo getSDKVersionInfo() {
        return sdkVersionInfo;
    }

    /**
     * 获取用户登录数据
     *
     * @return
     */
    public AimiLoginResult getLoginResult() {
        return loginResult;
    }

    /**
     * SDK初始化
     *
     * @param activity
     * @param listener
     */
    public void init(Activity activity, AimiSdkResultListener listener) {
        // A second call ignores its activity and listener; only the first pair is kept.
        if (!initialized) {
            initialized = true;
            this.activity = activity;
            Log.e(TAG, "开始init AimiSDK===");
            setSDKListener(listener);
            initSDK();
        }else{
            Log.e(TAG, "已经初始化 无需再次初始化===");
        }
    }

    /**
     * SDK内部初始化
     */
    private void initSDK() {
        // A null version info reports code 2 and skips everything else. The account and pay
        // singletons are then not initialized, and AimiSdkPay keeps a null plugin.
        sdkVersionInfo = AimiPluginFactory.getInstance().getVersionInfo(activity);
        if (sdkVersionInfo == null) {
            Log.e(TAG, "appid domain==============is null 初始化失败!!");
            getInstance().onResult(2, "初始化失败");
        } else {
            // Missing plugins are only logged; HTTP, account and pay initialization still run.
            if (!AimiPluginFactory.getInstance().hasPlugins(activity)) {
                AimiPluginFactory.getInstance().logMissingPlugins();
            } else {
                AimiPluginFactory.getInstance().setContext(activity);
            }
            // Uses the application and configData stored by onAppAttachBaseContext; if that has
            // not run, both are still null here.
            AimiPluginFactory.getInstance().initHttp(application, configData);
            AimiSdkAccount.getInstance().init();
            AimiSdkPay.getInstance().init();
        }
    }

    /**
     * 获取渠道id
     *
     * @return
     */
    public String getCurrChannel() {
        // Reads the channel id from the loaded config; logs and returns "" when the config or key
        // is missing. getCurrChannelName does the same without logging.
        if (configData != null && configData.contains("channelid")) {
            return configData.getString("channelid");
        } else {
            Log.e(TAG, "channelid is null");
            return "";
        }
    }

    /**
     * 获取渠道名称
     *
     * @return
     */
    public String getCurrChannelName() {
        if (configData != null && configData.contains("channelname")) {
            return configData.getString("channelname");
        } else {
            // 未配置渠道不影响
            return "";
        }
    }

    /**
     * 添加Activity Listener
     *
     * @param listener
     */
    public void setActivityListener(AimiIActivityListener listener) {
        // contains compares by equals, so registering the same listener twice has no effect.
        if (!activityListeners.contains(listener)) {
            if (listener != null) {
                activityListeners.add(listener);
            }
        }
    }

    public void setSDKListener(AimiSdkResultListener listener) {
        if (!sdkResultListeners.contains(listener)) {
            if (listener != null) {
                sdkResultListeners.add(listener);
            }
        }
    }

    public void onPayResult(final AimiPayResult pr) {

        if (sdkResultListeners != null) {
            // Posted rather than called directly, so listeners see results on the main thread,
            // only after the current call returns, even when it is already on that thread.
            getInstance().runMainThread(new Runnable() {
                public void run() {
                    for (AimiSdkResultListener listener : sdkResultListeners) {
                        listener.onPayResult(pr);
                    }
                }
            });
        }

    }

    public void onLoginResult(final AimiLoginResult lr) {

        if (sdkResultListeners != null) {
            getInstance().runMainThread(new Runnable() {
                public void run() {
                    for (AimiSdkResultListener listener : sdkResultListeners) {
                        listener.onLoginResult(lr);
                    }
                }
            });
        }
    }

    /**
     * Stores the result and synchronously commits its uid under userid in the aimiplayer_userinfo
     * preferences. It needs a non-null result and the activity set by init, since both are
     * dereferenced.
     */
    public void setLoginResult(AimiLoginResult loginResult) {
        this.loginResult = loginResult;
        //将用户的uid保存到本地
        activity.getSharedPreferences("aimiplayer_userinfo", Context.MODE_PRIVATE).edit()
                .putString("userid", loginResult.getUid()).commit();
    }


    public void onSwitchAccountResult(final int srCode, final AimiLoginResult loginResult, final String errMsg) {

        if (sdkResultListeners != null) {
            getInstance().runMainThread(new Runnable() {
                public void run() {
                    for (AimiSdkResultListener listener : sdkResultListeners) {
                        listener.onSwitchAccountResult(srCode, loginResult, errMsg);
                    }
                }
            });
        }
    }

    /**
     * SDK回调
     *
     * @param code SDK返回码
     * @param msg  信息
     */
    public void onResult(final int code, final String msg) {
        // Logged at info level for every result, independent of BaseSDKUtils' logging switch.
        Log.i(" Action Result:", "code:" + code + ";msg:" + msg);
        if (sdkResultListeners != null) {
            getInstance().runMainThread(new Runnable() {
                public void run() {
                    for (AimiSdkResultListener listener : sdkResultListeners) {
                        listener.onResult(code, msg);
                    }
                }
            });
        }
    }

    public void onAppAttachBaseContext(Application app, Context base) {
        application = app;
        Log.e(TAG, "onAppAttachBaseContext 初始化成功");
        // MultiDex is installed first so that classes in secondary dex files can be loaded by the
        // plugin and config steps that follow.
        MultiDex.install(base);
        AimiPluginFactory.getInstance().setContext(application);
        AimiHttp.getInstance().setLog(true);
        AimiCrashLog.application = app;
        // Replaces the process-wide default handler for uncaught exceptions on every thread.
        Thread.setDefaultUncaughtExceptionHandler(new AimiCrashLog.ExceptionHandler());
        this.configData = AimiPluginFactory.getInstance().loadConfig(application);
        // The application plugin is optional; when createPlugin gives null, the later application
        // callbacks are skipped.
        this.applicationListener = (AimiIApplicationListener) AimiPluginFactory.getInstance().createPlugin(FLAG_THREE);
        if (applicationListener != null) {
            applicationListener.onApplicationAttachBaseContext(base);
        }
    }

    public void onAppCreate(Application application) {
        Log.e(TAG, "onAppCreate 初始化成功");
        if (applicationListener != null) {
            applicationListener.onApplicationCreate(application);
        }

    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        if (applicationListener != null) {
            applicationListener.onApplicationConfigurationChanged(newConfig);
        }
    }

    /**
     * handler is set in the constructor, so the activity branch is used only if handler has since
     * been cleared.
     */
    public void runMainThread(Runnable r) {
        if (handler != null)
            handler.post(r);
        else if (activity != null)
            activity.runOnUiThread(r);
    }

    /************************************************************
     * 以下为AimiplaySdk的ActivityCallback
     ************************************************************/
    public void onCreate(Bundle savedInstanceState) {
        // Runs synchronously and passes the activity from init, not the caller's; before init that
        // activity is null.
        for (AimiIActivityListener listener : activityListeners) {
            listener.onCreate(savedInstanceState, activity);
        }
    }

    public void onNewIntent(Intent newIntent) {
        for (AimiIActivityListener listener : activityListeners) {
            listener.onNewIntent(newIntent, activity);
        }
    }

    public void onRestart() {
        for (AimiIActivityListener listener : activityListeners) {
            listener.onRestart(activity);
        }
    }

    public void onPause() {
        for (AimiIActivityListener listener : activityListeners) {
            listener.onPause(activity);
        }
    }

    public void onStop() {
        for (AimiIActivityListener listener : activityListeners) {
            listener.onStop(activity);
        }
    }

    public void onDestroy() {
        for (AimiIActivityListener listener : activityListeners) {
            listener.onDestroy(activity);
        }
    }

    public void onBackPressed() {
        for (AimiIActivityListener listener : activityListeners) {
            listener.onBackPressed(activity);
        }
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        for (AimiIActivityListener listener : activityListeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Unlike the other activity callbacks, this one is posted to the main thread, so listeners run
     * after the caller returns.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (activityListeners != null) {
            getInstance().runMainThread(new Runnable() {
                public void run() {

                    for (AimiIActivityListener listener : activityListeners) {
                        listener.onActivityResult(requestCode, resultCode, data, activity);
                    }
                }
            });
        }
    }

    public void onTerminate() {
        // HTTP is shut down before the application plugin hears about termination.
        AimiHttp.getInstance().shutdown();
        if (applicationListener != null) {
            applicationListener.onTerminate();
        }
    }

    public void onStart() {
        for (AimiIActivityListener listener : activityListeners) {
            listener.onStart(activity);
        }
    }

    public void onResume() {
        for (AimiIActivityListener listener : activityListeners) {
            listener.onResume(activity);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration and focus changes are forwarded without the activity.
        for (AimiIActivityListener listener : activityListeners) {
            listener.onConfigurationChanged(newConfig);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (AimiIActivityListener listener : activityListeners) {
            listener.onWindowFocusChanged(hasFocus);
        }
    }

}
