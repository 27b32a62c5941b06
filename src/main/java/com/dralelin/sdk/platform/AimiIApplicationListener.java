/*
 * Mirrors Application's attachBaseContext, onCreate, onConfigurationChanged and onTerminate,
 * passing along the argument each one receives.
 */
package com.dralelin.sdk.platform;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application生命周期回调（配置中的 plugin3）
 */
public interface AimiIApplicationListener {
    void onApplicationAttachBaseContext(Context base);

    void onApplicationCreate(Application application);

    void onApplicationConfigurationChanged(Configuration newConfig);

    void onTerminate();
}
