/*
 * Wraps the account plug-in for the game. init creates it through AimiPluginFactory and every
 * other call delegates to it, so init must run after the config is loaded and before any other
 * method. submitData also remembers the role for AimiOrderGate. getSDKLoginApi checks a channel
 * login with the server's /login/check and, on a 200 code, stores the result in DralelinSdk and in
 * the plug-in before telling the game.
 */
package com.dralelin.sdk;

import android.app.Activity;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.http.AimiHttp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton. Forwards account calls to the plug-in that the config names for flag 1.
 */
public class AimiSdkAccount {
    private static AimiSdkAccount aimiSdkAccount;
    private AimiIAccount account;
    private AimiRoleData roleData;

    public static AimiSdkAccount getInstance() {
        if (aimiSdkAccount == null) {
            aimiSdkAccount = new AimiSdkAccount();
        }
        return aimiSdkAccount;
    }

    public void init() {
        // The cast fails if the configured class does not implement AimiIAccount, and account
        // stays null when the factory returns null.
        account = (AimiIAccount) AimiPluginFactory.getInstance().createPlugin(DralelinSdk.FLAG_ONE);
    }

    public void login() {
        account.login();
    }

    public void logout() {
        // The activity comes from DralelinSdk, not from the caller.
        account.logout(DralelinSdk.getInstance().getContext());
    }

    public void exit() {
        account.exit(DralelinSdk.getInstance().getContext());
    }

    /**
     * Keeps the role for the order gate, then hands it to the plug-in.
     */
    public void submitData(AimiRoleData roleData) {
        this.roleData = roleData;
        account.submitData(roleData, DralelinSdk.getInstance().getContext());
    }

    public AimiRoleData getRoleData() {
        return roleData;
    }

    public boolean isFuncitonSupport(String funcName) {
        return account.isFuncitonSupport(funcName);
    }

    /**
     * Checks the channel's login data with the Aimi server. A refusal or a failed request gives
     * onResult(5).
     */
    public void getSDKLoginApi(Map<String, String> data, Activity activity, String loginType) {
        // The copy keeps the caller's map unchanged when loginType is added.
        Map<String, String> params = new HashMap<>(data);
        params.put("loginType", loginType);
        // domain comes from the version info, so init must have produced it before login.
        String url = DralelinSdk.getInstance().getSDKVersionInfo().domain + "/login/check";
        AimiHttp.getInstance().post(url, params, new AimiHttp.Callback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.getInt("code") == 200) {
                        JSONObject user = json.getJSONObject("data");
                        AimiLoginResult loginResult = new AimiLoginResult(user.getString("uid"), user.getString("token"));
                        // Order matters: the SDK and the plug-in hold the result before the game's
                        // onLoginResult runs, so the game can read it right away.
                        DralelinSdk.getInstance().setLoginResult(loginResult);
                        account.setLoginResult(loginResult);
                        DralelinSdk.getInstance().onLoginResult(loginResult);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A non-200 code and bad JSON both end here. onFail ignores the body, and the game
                // always gets code 5.
                onFail(body);
            }

            @Override
            public void onFail(String error) {
                DralelinSdk.getInstance().onResult(5, "登录失败");
            }
        });
    }
}
