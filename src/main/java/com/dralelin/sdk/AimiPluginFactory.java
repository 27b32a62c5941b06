/*
 * Reads the SDK's settings from an assets file and builds the plug-ins it names. loadConfig turns
 * the properties into AimiSDKConfigData, which DralelinSdk holds and the other methods read back
 * through getConfigData. createPlugin uses the context stored by setContext, so setContext must
 * run before any plug-in is created. getVersionInfo gathers appid, domain and gateUrl, and
 * initHttp gives AimiHttp the appid and channelid it adds to every request.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dralelin.sdk.base.AimiSDKVersionInfo;
import com.dralelin.sdk.http.AimiHttp;
import com.dralelin.sdk.utils.AimiSDKConfigData;
import com.dralelin.sdk.utils.AimiStringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 插件工厂：读取 aimi_config.properties，并按 plugin1/plugin2/plugin3 创建插件
 */
public class AimiPluginFactory {
    private static AimiPluginFactory instance;
    private Context context;

    public static AimiPluginFactory getInstance() {
        if (instance == null) {
            instance = new AimiPluginFactory();
        }
        return instance;
    }

    /**
     * 读取 assets/aimi_config.properties；读取失败时为空配置
     */
    public AimiSDKConfigData loadConfig(Context context) {
        Properties properties = new Properties();
        // try-with-resources closes the asset stream. A missing or unreadable file leaves the
        // properties empty, so later getString calls return null and contains returns false.
        try (InputStream in = context.getAssets().open("aimi_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            Log.e(DralelinSdk.TAG, "aimi_config.properties not read", e);
        }
        return new AimiSDKConfigData(properties);
    }

    /**
     * appid 或 domain 为空时返回 null
     */
    public AimiSDKVersionInfo getVersionInfo(Activity activity) {
        AimiSDKConfigData configData = DralelinSdk.getInstance().getConfigData();
        // isEmpty also rejects values made only of spaces, so an appid of " " counts as missing.
        if (configData == null || AimiStringUtils.isEmpty(configData.getString("appid"))
                || AimiStringUtils.isEmpty(configData.getString("domain"))) {
            return null;
        }
        AimiSDKVersionInfo info = new AimiSDKVersionInfo();
        info.appid = configData.getString("appid");
        info.domain = configData.getString("domain");
        // gateUrl is optional and copied even when absent, leaving the field null.
        info.gateUrl = configData.getString("gateUrl");
        return info;
    }

    /**
     * 保存创建插件所用的 context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 配置是否给出了账号与支付插件
     */
    public boolean hasPlugins(Activity activity) {
        AimiSDKConfigData configData = DralelinSdk.getInstance().getConfigData();
        // Only the keys' presence is checked, so a key with an empty value still counts.
        return configData.contains("plugin1") && configData.contains("plugin2");
    }

    public void logMissingPlugins() {
        Log.e(DralelinSdk.TAG, "aimi_config.properties 未配置 plugin1/plugin2");
    }

    public void initHttp(Application application, AimiSDKConfigData configData) {
        AimiHttp.getInstance().setAppInfo(configData.getString("appid"), configData.getString("channelid"));
    }

    /**
     * 用 (Activity) 构造方法创建 "plugin" + flag 所配置的类；未配置或创建失败时返回 null
     */
    public Object createPlugin(int flag) {
        // Flag 1 reads key plugin1 and flag 2 reads plugin2.
        String className = DralelinSdk.getInstance().getConfigData().getString("plugin" + flag);
        if (className == null) {
            return null;
        }
        try {
            // The class needs a public constructor taking Activity. Any reflective failure,
            // including a missing class or a constructor that throws, is logged and gives null.
            return Class.forName(className).getConstructor(Activity.class).newInstance(context);
        } catch (Exception e) {
            Log.e(DralelinSdk.TAG, "plugin" + flag + " not created: " + className, e);
            return null;
        }
    }
}
