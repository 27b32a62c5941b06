/*
 * Builds the form fields for union requests from QuYouSdkConfig's appid and current user.
 */
package cn.tellevel.qysdk.http;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 联运请求的公共参数
 */
public class HttpParameter {

    /**
     * appid，用户登录后再加 uid 与 token
     */
    public static Map<String, Object> baseParameter() {
        // A new map is made on every call, so callers such as upDateStatus can add fields without
        // affecting other requests.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("appid", QuYouSdkConfig.getInstance().getAppId());
        UserBean user = QuYouSdkConfig.getInstance().getUserBean();
        if (user != null) {
            parameter.put("uid", user.getuID());
            parameter.put("token", user.getToken());
        }
        return parameter;
    }

    /**
     * 心跳参数
     */
    public static Map<String, Object> upDateStatus() {
        Map<String, Object> parameter = baseParameter();
        // Whole seconds as a string: 12345678 ms gives "12345".
        parameter.put("tm", "" + System.currentTimeMillis() / 1000);
        return parameter;
    }
}
