/*
 * Connects DralelinSdk to QuYouSdk in both directions. Calls for init, login, logout, exit, role
 * upload and payment become QuYouSdk calls, and QuYouSdk's listener callbacks become DralelinSdk
 * result codes or pay results. initSDK must run first, because it stores the activity used for the
 * login exchange and registers the listeners before QuYouSdk.init starts. A successful QuYouSdk
 * login is not reported directly; its token goes to AimiSdkAccount, which does the account-side
 * login. Role and order data are copied field by field from the Aimi data types into QuYouSdk
 * beans.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.util.Log;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.listener.ExitListener;
import cn.tellevel.qysdk.listener.GameRoleListener;
import cn.tellevel.qysdk.listener.InitListener;
import cn.tellevel.qysdk.listener.LoginListener;
import cn.tellevel.qysdk.listener.LogoutListener;
import cn.tellevel.qysdk.listener.PayListener;
import cn.tellevel.qysdk.listener.SwitchAccountListener;

import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.utils.AimiSDKConfigData;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Bridges DralelinSdk calls to QuYouSdk and turns QuYouSdk callbacks into DralelinSdk result
 * codes.
 */
public class YouQiaSDKAdapter {

    /**
     * Created lazily on the first getInstance call and then reused, so the listeners and the
     * stored activity belong to one object.
     */
    private static YouQiaSDKAdapter instance;

    public static YouQiaSDKAdapter getInstance(){
        if (instance == null){
            instance = new YouQiaSDKAdapter();
        }
        return instance;
    }
    /**
     * Activity stored by initSDK. The login listener passes this activity to getLoginApi, not the
     * activity given to login.
     */
    Activity context;

    protected void initSDK(Activity context, AimiSDKConfigData aimiSDKConfigData) {
        // Must be assigned before initApp registers the listeners, because the login callback
        // reads this field.
        this.context = context;
        initApp(context);
    }
    private void initApp(Activity activity) {
        Boolean isLandScape = DralelinSdk.getInstance().getConfigData().getBoolean("orientation");
        // QuYouSdk.onCreate is called here with the same orientation flag the activity listener
        // uses, before any listener is set.
        QuYouSdk.getInstance().onCreate(activity,isLandScape);
        // The setters are chained, and all of them run before init is called, so the listeners are
        // in place when initialisation starts.
        QuYouSdk.getInstance().setInitListener(new InitListener() {
            @Override
            public void onSuccess() {
                // 初始化成功回调
                DralelinSdk.getInstance().onResult(1,"初始化成功");
            }

            @Override
            public void onFailed(String code) {
                // 初始化失败回调
                DralelinSdk.getInstance().onResult(2,"初始化失败");
            }
        }).setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserBean data) {
                // 账号登录成功回调
                if (data != null){
                    // A null user is ignored, so the game gets no result code in that case;
                    // otherwise only the token is passed on.
                    getLoginApi(data,context,"login");
                }
            }

            // Cancel and failure both report code 5 with the same message, so callers cannot tell
            // them apart.
            @Override
            public void onCancel() {
                // 账号登录取消回调
                DralelinSdk.getInstance().onResult(5,"登录失败");
            }

            @Override
            public void onFailed(String code) {
                // 账号登录失败回调
                DralelinSdk.getInstance().onResult(5,"登录失败");
            }
        }).setLogoutListener(new LogoutListener() {
            @Override
            public void onSuccess() {
                // 账号注销成功回调
                DralelinSdk.getInstance().onResult(8,"登出成功");
            }

            @Override
            public void onFailed(String code) {
                // 账号注销失败回调
                DralelinSdk.getInstance().onResult(9,"登出失败");
            }
        }).setSwitchAccountListener(new SwitchAccountListener() {
            // A switch is reported with code 8 and the logout-success message, the same as a real
            // logout, and the new user data is not used.
            @Override
            public void onSuccess(UserBean data) {
                // 切换账号成功回调
                DralelinSdk.getInstance().onResult(8,"登出成功");
            }

            // Switch cancel and failure report nothing to DralelinSdk.
            @Override
            public void onCancel() {
                // 切换账号取消回调
            }

            @Override
            public void onFailed(String code) {
                // 切换账号失败回调
            }
        }).setPayListener(new PayListener() {
            @Override
            public void onSuccess(String sdkOrderId, String cpOrderId, String extraInfo) {
                // 支付成功回调
                AimiPayResult aimiPayResult = new AimiPayResult(10,"支付成功");
                // Only success carries the game order id back, as the external trade number.
                // Cancel and failure results carry no order id, and sdkOrderId and extraInfo are
                // dropped.
                aimiPayResult.setExternalTradeNo(cpOrderId);
                Log.e("MTZXSDK","支付成功");
                DralelinSdk.getInstance().onPayResult(aimiPayResult);
            }

            @Override
            public void onCancel(String cpOrderId) {
                // 支付取消回调
                DralelinSdk.getInstance().onPayResult(new AimiPayResult(20,"支付取消"));
            }

            @Override
            public void onFailed(String cpOrderId, String code) {
                // 支付失败回调
                DralelinSdk.getInstance().onPayResult(new AimiPayResult(11,"支付失败"));
            }
        }).setExitListener(new ExitListener() {
            // Ends the whole process with exit status 0 once QuYouSdk confirms the exit, so
            // nothing after this callback runs.
            @Override
            public void onSuccess() {
                // 退出游戏，结束进程
                System.exit(0);
            }

            @Override
            public void onFailed(String string) {
                // 退出失败的回调（游戏继续）
                DralelinSdk.getInstance().onResult(29, "退出失败");
            }
        }).setGameRoleListener(new GameRoleListener() {
            // Role upload results are only logged and never reach DralelinSdk.
            @Override
            public void onSuccess() {
                // 角色信息上传成功
                Log.e("MTZXSDK","角色上传成功");
            }

            @Override
            public void onFailed(String string) {
                // 角色信息上传失败
                Log.e("MTZXSDK","角色上传失败");
            }
        });
        QuYouSdk.getInstance().init(activity);
    }

    protected void login(Activity context, AimiSDKConfigData aimiSDKConfigData) {
        QuYouSdk.getInstance().login(context);
    }

    protected void logout(Activity context) {
        QuYouSdk.getInstance().logout(context);
    }

    protected void exit(Activity context) {
        QuYouSdk.getInstance().exit(context);
    }

    protected void switchAccount(Activity context) {

    }

    /**
     * 请求SDK登陆接口
     */
    private void getLoginApi(UserBean data, Activity activity, String loginType){
        // The login request sends a one-entry map holding only the QuYouSdk token. loginType is
        // passed through as given, and the only caller here passes "login".
        Map<String,String> loginData = new HashMap<>();
        loginData.put("token",data.getToken());
        AimiSdkAccount.getInstance().getSDKLoginApi(loginData,activity,loginType);
    }


    protected void submitData(AimiRoleData data, Activity context) {
        GameRoleBean roleInfo = new GameRoleBean();
        roleInfo.setServerID(data.getServerId());//服务器ID
        roleInfo.setServerName(data.getServerName());//服务器名称
        roleInfo.setGameRoleName(data.getRoleName());//角色名称
        roleInfo.setGameRoleID(data.getRoleId());//角色ID
        roleInfo.setLevel(data.getLevel());//等级
        roleInfo.setVipLevel(data.getVip());//VIP等级
        roleInfo.setGameBalance(data.getBalance());//游戏币余额
        roleInfo.setPartyName(data.getPartyName());//帮派名称
        roleInfo.setRoleCreateTime(data.getRoleCreateTime());//角色创建时间
        roleInfo.setPartyId(data.getPartyId());//帮派ID
        roleInfo.setGameRoleGender(data.getSex());//角色性别
        roleInfo.setGameRolePower(data.getPower());//角色战力
        roleInfo.setPartyRoleId(data.getPartyRoleId());//党派角色ID
        roleInfo.setPartyRoleName(data.getPartyRoleName());//党派角色名称
        roleInfo.setProfessionId(data.getJobID());//职业ID
        roleInfo.setProfession(data.getJob());//职业名称
        roleInfo.setFriendlist(data.getFriendList());//好友列表
        QuYouSdk.getInstance().setGameRole(context,roleInfo);
        // This log is written as soon as the call returns, before the GameRoleListener reports the
        // real upload outcome.
        Log.e("MTZXSDK","YouQia提交角色信息成功");
    }

    /**
     * Builds the role bean from the first nine role fields only. submitData also sends party,
     * gender, power, profession and friend list, but this method does not. The pay outcome arrives
     * later through the PayListener set in initApp.
     */
    protected void toSdkPay(AimiPayParams payParams,Activity context) {
        //设置角色信息
        GameRoleBean gameRoleBean = new GameRoleBean();
        gameRoleBean.setServerID(payParams.getServerid());//服务器ID
        gameRoleBean.setServerName(payParams.getServername());//服务器名称
        gameRoleBean.setGameRoleName(payParams.getRolename());//角色名称
        gameRoleBean.setGameRoleID(payParams.getRoleid());//角色ID
        gameRoleBean.setLevel(payParams.getLevel());//等级
        gameRoleBean.setVipLevel(payParams.getVip());//VIP等级
        gameRoleBean.setGameBalance(payParams.getBalance());//游戏币余额
        gameRoleBean.setPartyName(payParams.getPartyName());//帮派名称
        gameRoleBean.setRoleCreateTime(payParams.getRoleCreateTime());//角色创建时间
        //设置订单信息
        OrderBean orderBean = new OrderBean();
        orderBean.setGoodsDesc(payParams.getProductDesc());//商品描述
        orderBean.setGameOrderId(payParams.getOrderid());//游戏订单号
        orderBean.setGoodsName(payParams.getProductname());//商品名称
        orderBean.setGoodsCount(payParams.getCount());//商品的数量
        // The amount is converted to BigDecimal as received, with no unit or scale change.
        orderBean.setAmount(new BigDecimal(payParams.getAmount()));//商品的总价格
        orderBean.setGoodsID(payParams.getProductid());//商品ID
        orderBean.setExtrasParams(payParams.getRemarks());//游戏透传字段
        QuYouSdk.getInstance().pay(context,orderBean,gameRoleBean);
    }
}
