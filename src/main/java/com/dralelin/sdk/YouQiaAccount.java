/*
 * Account plugin that forwards login, logout, account switch, exit and role-data submission to
 * YouQiaSDKAdapter. Building it registers a YouQiaActivityListener with DralelinSdk and
 * initializes the adapter with the SDK config, so the config must already be loaded. The
 * float-window, pause, bind and protocol hooks do nothing.
 */
package com.dralelin.sdk;

import android.app.Activity;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.utils.AimiArrays;

public class YouQiaAccount implements AimiIAccount {

    private String[] supportedMethods = {"login", "exit", "logout", "exit", "submitData"};
    private Activity mActivity;

    /**
     * Listener registration comes before adapter initialization; each construction adds a fresh
     * listener object.
     */
    public YouQiaAccount(Activity mActivity) {
        this.mActivity = mActivity;
        //将activity生命周期添加进去
        DralelinSdk.getInstance().setActivityListener(new YouQiaActivityListener());
        //初始化
        initSDK();
    }

    /**
     * 初始化
     */
    private void initSDK() {
        YouQiaSDKAdapter.getInstance().initSDK(mActivity, DralelinSdk.getInstance().getConfigData());
    }

    public void login() {
        // Uses the activity given to the constructor, while logout, switch and exit use the one
        // passed in.
        YouQiaSDKAdapter.getInstance().login(mActivity, DralelinSdk.getInstance().getConfigData());
    }

    public void logout(Activity activty) {
        YouQiaSDKAdapter.getInstance().logout(activty);
    }

    public void showFloatWindow(Activity activty) {

    }

    public void hideFloatWindow(Activity activty) {

    }

    public void destoryFloatWindow(Activity activty) {

    }

    public void accountSwitch(Activity activty) {
        YouQiaSDKAdapter.getInstance().switchAccount(activty);
    }

    public void exit(Activity activty) {
        YouQiaSDKAdapter.getInstance().exit(activty);
    }

    public void pause(Activity activty) {

    }

    public void submitData(AimiRoleData roleData, Activity activity) {
        YouQiaSDKAdapter.getInstance().submitData(roleData, activity);
    }

    /**
     * Matches funcName against the fixed list through AimiArrays.contain.
     */
    public boolean isFuncitonSupport(String funcName) {
        return AimiArrays.contain(supportedMethods, funcName);
    }

    /**
     * Intentionally empty. DralelinSdk holds the login result.
     */
    public void setLoginResult(AimiLoginResult loginResult) {

    }

    public void showBindAccount(Activity activity) {

    }


    public void onProtocol(Activity activity) {

    }
}
