/*
 * Exercises the full login chain against the local server and checks what each refusal tells the
 * game. A good login must give an uid with the "aimi-" prefix, save it and the union account in
 * shared preferences, and add one floating button. An Aimi token check that refuses, a closed
 * channel login, or a union user check with a foreign appid must each report code 5 and leave no
 * login result or user bean.
 */
package com.dralelin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.kyzh.sdk2.init.KyzhLib;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.tellevel.qysdk.QuYouSdkConfig;

public class LoginTest extends SdkTestBase {

    @Test
    public void loginRunsThroughKyzhUnionAndAimiChecks() throws Exception {
        Activity activity = logIn();
        String sid = QuYouSdkConfig.getInstance().getUserBean().getuID();
        // The server builds sid as "qy-" plus the channel uid and answers the Aimi check with
        // "aimi-" plus that sid. For example, channel uid guest1a2b3c4d gives sid qy-guest1a2b3c4d
        // and game uid aimi-qy-guest1a2b3c4d.
        assertEquals("aimi-" + sid, loginResult.getUid());
        assertEquals(loginResult.getUid(), activity.getSharedPreferences("aimiplayer_userinfo", 0).getString("userid", null));
        // substring(3) strips "qy-" to get back the channel uid. The server sends account "qy_"
        // plus uid and a password only when it first sees that uid, and startLogin makes a new
        // guest uid each time.
        assertEquals("qy_" + sid.substring(3), activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("account", null));
        assertNotNull(activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("password", null));
        assertEquals(1, floatButtons(activity).size());
    }

    @Test
    public void aimiCheckRefusingTheTokenGivesCode5() throws Exception {
        Activity activity = initSdk();
        Map<String, String> data = new HashMap<>();
        // This token was never handed out by the union check, so /aimi/login/check finds no sid
        // for it and answers code 400.
        data.put("token", "not-issued");
        AimiSdkAccount.getInstance().getSDKLoginApi(data, activity, "login");
        await(() -> !told.isEmpty());
        assertEquals(Collections.singletonList("5 登录失败"), told);
        assertNull(DralelinSdk.getInstance().getLoginResult());
    }

    @Test
    public void closedLoginOrUnionCheckRefusingGivesCode5() throws Exception {
        initSdk();
        // With login closed, startLogin reports an error and the union check is never reached.
        KyzhLib.setLoginClosed(true);
        AimiSdkAccount.getInstance().login();
        await(() -> !told.isEmpty());
        assertEquals(Collections.singletonList("5 登录失败"), told);

        told.clear();
        KyzhLib.setLoginClosed(false);
        // Changing the served appid makes /qy/user/check refuse. The finally block restores it
        // because the server is static and shared by every test in the class.
        server.appid = "other";
        try {
            AimiSdkAccount.getInstance().login();
            await(() -> !told.isEmpty());
        } finally {
            server.appid = "qy1001";
        }
        assertEquals(Collections.singletonList("5 登录失败"), told);
        assertNull(QuYouSdkConfig.getInstance().getUserBean());
    }

    /**
     * Finds the floating buttons by their "QY" text anywhere under the activity's decor view.
     */
    static ArrayList<android.view.View> floatButtons(Activity activity) {
        ArrayList<android.view.View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "QY", android.view.View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
