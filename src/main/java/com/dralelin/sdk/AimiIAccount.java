/*
 * Contract for the configured account plug-in; AimiSdkAccount forwards the game's account calls to
 * it and hands back the verified login.
 */
package com.dralelin.sdk;

import android.app.Activity;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiRoleData;

/**
 * 账号插件接口（配置中的 plugin1）
 */
public interface AimiIAccount {
    void login();

    void logout(Activity activity);

    void exit(Activity activity);

    void submitData(AimiRoleData roleData, Activity activity);

    boolean isFuncitonSupport(String funcName);

    void setLoginResult(AimiLoginResult loginResult);
}
