/*
 * Stand-in for the third-party KyzhLib SDK (sign-in and billing), which cannot be had here; only
 * the members that the union plug-in calls. Not a defect: see README.
 */
package com.kyzh.sdk2.init;

import android.app.Activity;
import android.text.TextUtils;

import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

import java.util.UUID;

public class KyzhLib {
    private static LogoutListener changeAmountListener;
    private static boolean paid;
    private static boolean loginClosed;

    public static void init(Activity activity, String appId, String logKey, String channel, boolean debug, boolean guest, InitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.error();
        } else {
            listener.success();
        }
    }

    /**
     * Signs in a new guest: a fresh session id and uid each time; fails as a closed login screen
     * once a test has called setLoginClosed(true).
     */
    public static void startLogin(AccountListener listener) {
        if (loginClosed) {
            listener.error("登录已取消");
            return;
        }
        listener.success(UUID.randomUUID().toString(), "guest" + UUID.randomUUID().toString().substring(0, 8));
    }

    public static void logOut(LogoutListener listener) {
        listener.success();
    }

    public static void setChangeAmountListener(LogoutListener listener) {
        changeAmountListener = listener;
    }

    /**
     * What the channel's own account screen does when the player changes account.
     */
    public static void changeAccount() {
        changeAmountListener.success();
    }

    public static void pushRoleInfo(String roleName, String roleId, String level, String power, String serverId, String serverName, GuestLoginListener listener) {
        if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(serverId)) {
            listener.error("角色信息不完整");
        } else {
            listener.success();
        }
    }

    /**
     * Answers unpaid, unless a test has called setPaid(true).
     */
    public static void startPay(Activity activity, String orderId, String serverId, String amount, String roleId, String extInfo, PayListener listener) {
        if (paid) {
            listener.success(orderId);
        } else {
            listener.error("未支付");
        }
    }

    public static void setPaid(boolean paid) {
        KyzhLib.paid = paid;
    }

    public static void setLoginClosed(boolean closed) {
        loginClosed = closed;
    }
}
