/*
 * Tests the account calls end to end on Robolectric, after initSdk or logIn from SdkTestBase has
 * set up the SDK against the test server. Results reach the game listener and appear in told as
 * "code message" strings. Each test waits until told is non-empty and then asserts the exact list.
 * Role submission is checked through MTZXSDK log lines, and the exit flow through the dialogs that
 * ShadowAlertDialog captures.
 */
package com.dralelin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.dralelin.sdk.base.AimiRoleData;
import com.kyzh.sdk2.init.KyzhLib;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.listener.ExitListener;

public class AccountJobsTest extends SdkTestBase {

    /**
     * True only when an MTZXSDK log entry equals msg exactly; partial matches don't count.
     */
    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MTZXSDK")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void submittedRoleReachesTheGameRoleListener() throws Exception {
        initSdk();
        AimiRoleData role = new AimiRoleData();
        role.setRoleId("r1");
        role.setServerId("s1");
        // A role with roleId and serverId set is kept and logged as an upload success. The blank
        // role submitted next produces the failure line instead.
        AimiSdkAccount.getInstance().submitData(role);
        assertSame(role, AimiSdkAccount.getInstance().getRoleData());
        assertTrue(logged("角色上传成功"));
        assertFalse(logged("角色上传失败"));
        AimiSdkAccount.getInstance().submitData(new AimiRoleData());
        assertTrue(logged("角色上传失败"));
    }

    @Test
    public void logoutGivesCode8AndHidesTheFloat() throws Exception {
        Activity activity = logIn();
        AimiSdkAccount.getInstance().logout();
        await(() -> !told.isEmpty());
        // Exactly one result, code 8, and both the stored user and the float button are cleared.
        assertEquals(Collections.singletonList("8 登出成功"), told);
        assertNull(QuYouSdkConfig.getInstance().getUserBean());
        assertTrue(LoginTest.floatButtons(activity).isEmpty());
    }

    @Test
    public void exitDialogAnswersBothWays() throws Exception {
        initSdk();
        AimiSdkAccount.getInstance().exit();
        // Declining the exit dialog reports code 29 to the game.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> !told.isEmpty());
        assertEquals(Collections.singletonList("29 退出失败"), told);

        final List<String> exits = new ArrayList<>();
        QuYouSdk.getInstance().setExitListener(new ExitListener() {
            public void onSuccess() { exits.add("exit"); }
            public void onFailed(String code) { exits.add(code); }
        });
        // A back press shows the same dialog; accepting it calls the exit listener's onSuccess.
        DralelinSdk.getInstance().onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !exits.isEmpty());
        assertEquals(Collections.singletonList("exit"), exits);
    }

    @Test
    public void channelAccountChangeLogsInAgainAndGivesCode8() throws Exception {
        logIn();
        String before = QuYouSdkConfig.getInstance().getUserBean().getuID();
        // A channel-side account change must log out with code 8 and log in again as a different
        // user id.
        KyzhLib.changeAccount();
        await(() -> !told.isEmpty());
        assertEquals(Collections.singletonList("8 登出成功"), told);
        assertNotEquals(before, QuYouSdkConfig.getInstance().getUserBean().getuID());
    }

    @Test
    public void functionSupportComesFromThePlugIn() throws Exception {
        initSdk();
        // The plug-in answers these queries directly, so the expected values follow what it
        // supports.
        assertTrue(AimiSdkAccount.getInstance().isFuncitonSupport("submitData"));
        assertFalse(AimiSdkAccount.getInstance().isFuncitonSupport("showFloatWindow"));
    }
}
