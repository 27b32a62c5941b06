/*
 * Channel contract for account, role and pay calls. QuYouSdk calls initSuccess and then
 * setSwitchUser only after an init reply with code 200, and forwards every other method directly.
 */
package cn.tellevel.qysdk.adapter;

import android.app.Activity;

import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;

/**
 * 渠道账号与支付的适配
 */
public interface IQYChannelAdapter {
    void initSuccess(Activity activity);

    void login(Activity activity);

    void loginOut(Activity activity);

    void setSwitchUser(Activity activity);

    void updateGameRole(Activity activity, GameRoleBean gameRoleBean);

    void pay(Activity activity, OrderBean orderBean, GameRoleBean gameRoleBean);

    void exit(Activity activity);
}
