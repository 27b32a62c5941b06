/*
 * Plain fields filled by AimiPluginFactory.getVersionInfo; gateUrl may be null.
 */
package com.dralelin.sdk.base;

/**
 * 由 aimi_config.properties 得到的服务器信息
 */
public class AimiSDKVersionInfo {
    public String appid;
    public String domain;
    public String gateUrl;
}
