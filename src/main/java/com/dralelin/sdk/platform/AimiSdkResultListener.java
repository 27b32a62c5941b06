/*
 * onResult carries plain code and message pairs; login, payment and account switch each get their
 * own typed callback.
 */
package com.dralelin.sdk.platform;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayResult;

/**
 * 游戏实现的SDK结果回调
 */
public interface AimiSdkResultListener {
    void onResult(int code, String msg);

    void onLoginResult(AimiLoginResult loginResult);

    void onPayResult(AimiPayResult payResult);

    void onSwitchAccountResult(int code, AimiLoginResult loginResult, String msg);
}
