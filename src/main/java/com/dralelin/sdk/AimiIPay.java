/*
 * Payment plug-in contract; AimiOrderGate calls pay once the gateway order id is set.
 */
package com.dralelin.sdk;

import com.dralelin.sdk.base.AimiPayParams;

/**
 * 支付插件接口（配置中的 plugin2）
 */
public interface AimiIPay {
    void pay(AimiPayParams payParams);
}
