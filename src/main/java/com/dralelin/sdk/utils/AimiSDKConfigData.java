/*
 * Read-only view of the loaded properties. getString returns null for a missing key. getBoolean is
 * true only for "true" in any letter case, so a missing key reads as false.
 */
package com.dralelin.sdk.utils;

import java.util.Properties;

/**
 * assets/aimi_config.properties 的内容
 */
public class AimiSDKConfigData {
    private final Properties properties;

    public AimiSDKConfigData(Properties properties) {
        this.properties = properties;
    }

    public boolean contains(String key) {
        return properties.containsKey(key);
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
