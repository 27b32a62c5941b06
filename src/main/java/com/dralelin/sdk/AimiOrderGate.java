/*
 * Places an order with the gateway before payment. createOrder posts the logged-in uid, product,
 * amount and the game's order id. On a 200 code it overwrites payParams' orderid with the
 * gateway's id and passes the same object to the pay plug-in. A network failure, a non-200 code or
 * an unparsable reply is reported to the game as an AimiPayResult with code 11. Both callbacks run
 * on the main thread through AimiHttp.
 */
package com.dralelin.sdk;

import android.app.Activity;

import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.http.AimiHttp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 下单网关：先向 gateUrl 下单，网关订单号替换游戏订单号后再交给支付插件
 */
public class AimiOrderGate {
    private static AimiOrderGate instance;

    public static AimiOrderGate getInstance() {
        if (instance == null) {
            instance = new AimiOrderGate();
        }
        return instance;
    }

    public void createOrder(AimiRoleData roleData, Activity activity, final AimiPayParams payParams, String url, final AimiIPay iPay) {
        Map<String, String> params = new HashMap<>();
        // Needs a finished login: getLoginResult must already be set, since its uid is read here.
        params.put("uid", DralelinSdk.getInstance().getLoginResult().getUid());
        params.put("amount", payParams.getAmount());
        params.put("productid", payParams.getProductid());
        params.put("productname", payParams.getProductname());
        params.put("cporderid", payParams.getOrderid());
        // Role and server come from the last submitted role when there is one, otherwise from
        // payParams.
        params.put("roleid", roleData != null ? roleData.getRoleId() : payParams.getRoleid());
        params.put("serverid", roleData != null ? roleData.getServerId() : payParams.getServerid());
        AimiHttp.getInstance().post(url, params, new AimiHttp.Callback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.getInt("code") != 200) {
                        onFail(json.optString("msg"));
                        return;
                    }
                    // payParams is changed in place, so afterwards the caller's object also
                    // carries the gateway order id.
                    payParams.setOrderid(json.getJSONObject("data").getString("orderid"));
                } catch (JSONException e) {
                    onFail("解析数据失败");
                    return;
                }
                // Runs only after a successful parse; the early returns keep pay from running when
                // the order fails.
                iPay.pay(payParams);
            }

            @Override
            public void onFail(String error) {
                DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, error));
            }
        });
    }
}
