/*
 * Singleton entry to the union SDK. init stores the activity, fetches the server's settings into
 * QuYouSdkConfig and, on code 200, tells the channel adapter to go on. Account, pay and role calls
 * go straight to the channel adapter, and Activity lifecycle calls go to the activity adapter.
 * Listeners are stored by chained setters and read back by other classes, so they must be set
 * before the calls that answer through them; init, for example, reports every failure through
 * initListener.
 */
package cn.tellevel.qysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import cn.tellevel.qysdk.adapter.IQYActivityAdapter;
import cn.tellevel.qysdk.adapter.IQYChannelAdapter;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.http.HttpParameter;
import cn.tellevel.qysdk.http.HttpRespListener;
import cn.tellevel.qysdk.http.HttpUtils;
import cn.tellevel.qysdk.listener.ExitListener;
import cn.tellevel.qysdk.listener.GameRoleListener;
import cn.tellevel.qysdk.listener.InitListener;
import cn.tellevel.qysdk.listener.LoginListener;
import cn.tellevel.qysdk.listener.LogoutListener;
import cn.tellevel.qysdk.listener.PayListener;
import cn.tellevel.qysdk.listener.SwitchAccountListener;
import cn.tellevel.qysdk.utils.PollingThread;
import cn.tellevel.union.plugin.UnionActivityAdapter;
import cn.tellevel.union.plugin.UnionQYChannelAdapter;

import org.json.JSONObject;

/**
 * 联运SDK入口：初始化、账号、支付与生命周期都交给渠道适配
 */
public class QuYouSdk {
    private static QuYouSdk instance;
    /**
     * Package-private so that QuYouSdkApplication can forward Application callbacks to this same
     * adapter instance.
     */
    final IQYActivityAdapter activityAdapter = new UnionActivityAdapter();
    private final IQYChannelAdapter channelAdapter = new UnionQYChannelAdapter();
    /**
     * Started by startPolling and stopped both by stopPolling and by logout.
     */
    private final PollingThread pollingThread = new PollingThread();
    /**
     * Set by init and onCreate. QuYouSdkConfig.setUserBean uses it to show the float button, so
     * one of these must run before a user is stored.
     */
    private Activity activity;
    private InitListener initListener;
    private LoginListener loginListener;
    private LogoutListener logoutListener;
    private SwitchAccountListener switchAccountListener;
    private PayListener payListener;
    private ExitListener exitListener;
    private GameRoleListener gameRoleListener;

    public static QuYouSdk getInstance() {
        if (instance == null) {
            instance = new QuYouSdk();
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Asks the union server for its settings; code 200 hands on to the channel, anything else
     * reaches the init listener's onFailed.
     */
    public void init(final Activity activity) {
        this.activity = activity;
        activityAdapter.init(activity);
        // QuYouSdkConfig.init must have read QY_URL first; otherwise the url is null and the
        // address becomes "null/init". Before login, the parameters carry only appid.
        HttpUtils.getInstance().post(QuYouSdkConfig.getInstance().getInitUrl(), HttpParameter.baseParameter(), new HttpRespListener() {
            @Override
            public boolean onSuccess(String data) {
                try {
                    // A reply that is not JSON, has no code, or has code 200 without a data object
                    // throws here and ends in the catch, so the listener hears the parse failure
                    // instead of a server message.
                    JSONObject json = new JSONObject(data);
                    if (json.getInt("code") != 200) {
                        initListener.onFailed(json.optString("msg"));
                        return false;
                    }
                    JSONObject config = json.getJSONObject("data");
                    // optInt and optString fill in 0 and an empty string when a key is missing, so
                    // absent settings do not fail init.
                    QuYouSdkConfig.getInstance().setIsNotice(config.optInt("isNotice"));
                    QuYouSdkConfig.getInstance().setNotice(config.optString("notice"));
                    QuYouSdkConfig.getInstance().setUpdateUrl(config.optString("updateUrl"));
                    QuYouSdkConfig.getInstance().setSdk(config.optString("sdk"));
                } catch (Exception e) {
                    initListener.onFailed("解析数据失败");
                    return false;
                }
                // These calls sit outside the try, so an exception from the channel is not
                // reported as a parse failure; both run only after the settings are stored.
                channelAdapter.initSuccess(activity);
                channelAdapter.setSwitchUser(activity);
                return true;
            }

            @Override
            public void onFail(String data) {
                // Here data is the text of the IOException that HttpUtils caught.
                initListener.onFailed(data);
            }
        });
    }

    public void login(Activity activity) {
        channelAdapter.login(activity);
    }

    public void logout(Activity activity) {
        // The user is cleared first, so later requests build their parameters without uid and
        // token. A null user does not touch the float, which is why it is hidden explicitly next.
        QuYouSdkConfig.getInstance().setUserBean(null);
        QuYouSdkConfig.getInstance().getLwFloatMenu().callHideFloat();
        stopPolling();
        channelAdapter.loginOut(activity);
    }

    /**
     * Asks the player to confirm: yes reaches ExitListener.onSuccess, no its onFailed.
     */
    public void exit(Activity activity) {
        // The channel's exit runs before the dialog shows, whatever the player then picks.
        channelAdapter.exit(activity);
        // The dialog is not cancelable, so the player leaves it only by a button, and each button
        // click calls exactly one of onSuccess or onFailed.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> exitListener.onSuccess())
                .setNegativeButton("取消", (dialog, which) -> exitListener.onFailed("取消退出"))
                .show();
    }

    public void pay(Activity activity, OrderBean orderBean, GameRoleBean gameRoleBean) {
        channelAdapter.pay(activity, orderBean, gameRoleBean);
    }

    public void setGameRole(Activity activity, GameRoleBean gameRoleBean) {
        channelAdapter.updateGameRole(activity, gameRoleBean);
    }

    public void startPolling() {
        pollingThread.startPolling();
    }

    public void stopPolling() {
        pollingThread.stopPolling();
    }

    /**
     * Each setter returns this, so several can be chained after getInstance().
     */
    public QuYouSdk setInitListener(InitListener initListener) {
        this.initListener = initListener;
        return this;
    }

    public QuYouSdk setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }

    public QuYouSdk setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
        return this;
    }

    public QuYouSdk setSwitchAccountListener(SwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
        return this;
    }

    public QuYouSdk setPayListener(PayListener payListener) {
        this.payListener = payListener;
        return this;
    }

    public QuYouSdk setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
        return this;
    }

    public QuYouSdk setGameRoleListener(GameRoleListener gameRoleListener) {
        this.gameRoleListener = gameRoleListener;
        return this;
    }

    public InitListener getInitListener() {
        return initListener;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public LogoutListener getLogoutListener() {
        return logoutListener;
    }

    public SwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public PayListener getPayListener() {
        return payListener;
    }

    public GameRoleListener getGameRoleListener() {
        return gameRoleListener;
    }

    /************************************************************
     * 生命周期，交给渠道的Activity适配
     ************************************************************/
    public void onCreate(Activity activity, boolean isLandScape) {
        this.activity = activity;
        activityAdapter.onCreate(activity, true);
    }

    public void onStart(Activity activity) {
        activityAdapter.onStart(activity);
    }

    public void onResume(Activity activity) {
        activityAdapter.onResume(activity);
    }

    public void onPause(Activity activity) {
        activityAdapter.onPause(activity);
    }

    public void onStop(Activity activity) {
        activityAdapter.onStop(activity);
    }

    public void onRestart(Activity activity) {
        activityAdapter.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        activityAdapter.onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        // A back press always asks for exit confirmation; the key is not handled in any other way
        // here.
        exit(activity);
    }

    public void onNewIntent(Intent intent) {
        activityAdapter.onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        activityAdapter.onActivityResult(activity, requestCode, resultCode, data);
    }
}
