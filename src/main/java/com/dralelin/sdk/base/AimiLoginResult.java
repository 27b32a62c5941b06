/*
 * Uid and token pair built from the /login/check reply and shared by DralelinSdk and the account
 * plug-in.
 */
package com.dralelin.sdk.base;

/**
 * 登录校验通过后的用户数据
 */
public class AimiLoginResult {
    private String uid;
    private String token;

    public AimiLoginResult(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
