/*
 * Drives AimiSdkPay.pay against the local server and checks the code the game gets back. A paid
 * order gives 10, an unpaid, refused or malformed request gives 11, and closing the web pay dialog
 * gives 20. Each test first logs in, or sets DralelinSdk.loginResult directly, and reads the
 * outcome from the base class fields payResult and told.
 */
package com.dralelin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayParams;
import com.kyzh.sdk2.init.KyzhLib;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.dialogs.PayDialog;

public class PayTest extends SdkTestBase {

    /**
     * Fills every order field with fixed values and only varies the amount, so each refusal below
     * can be traced to the amount or the login state.
     */
    private static AimiPayParams params(String amount) {
        AimiPayParams params = new AimiPayParams();
        params.setAmount(amount);
        params.setProductid("gem60");
        params.setOrderid("game-1");
        params.setRoleid("r1");
        params.setServerid("s1");
        return params;
    }

    private void pay(AimiPayParams params) throws Exception {
        AimiSdkPay.getInstance().pay(params);
        // A pay ends either in onPayResult or in a plain onResult message, so the wait covers both
        // and neither path runs into the 5 s timeout.
        await(() -> payResult != null || !told.isEmpty());
    }

    @Test
    public void payAnsweredUnpaidOrRefusedByTheUnionGivesCode11() throws Exception {
        logIn();
        pay(params("6"));
        // KyzhLib answers unpaid unless setPaid(true) was called, so this first pay comes back as
        // code 11.
        assertEquals("11支付失败", payResult.getCode() + payResult.getMsg());

        // Dropping the union token makes /qy/pay/create refuse. The refusal arrives as a pay
        // result, which is why told stays empty.
        server.drop(QuYouSdkConfig.getInstance().getUserBean().getToken());
        assertEquals("11支付失败", refusal(params("6")));
        assertTrue(told.isEmpty());
    }

    @Test
    public void paidOrderGivesCode10WithTheGateOrderId() throws Exception {
        logIn();
        KyzhLib.setPaid(true);
        AimiPayParams params = params("6");
        pay(params);
        assertEquals(10, payResult.getCode());
        // pay replaces the game's order id in the params with the gate's id. The server numbers
        // gate orders "AM" plus a counter shared with union orders.
        assertTrue(params.getOrderid().startsWith("AM"));
        assertEquals(params.getOrderid(), payResult.getExternalTradeNo());
    }

    @Test
    public void webPayShowsThePayUrlAndClosingGivesCode20() throws Exception {
        logIn();
        // With webPay on, /qy/pay/create answers 300 with a payUrl instead of an order. It is
        // reset in finally because the server is shared across the class.
        server.webPay = true;
        try {
            AimiSdkPay.getInstance().pay(params("6"));
            await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof PayDialog);
        } finally {
            server.webPay = false;
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        WebView web = (WebView) shadowOf(dialog).getView();
        // The URL's host comes from the request's Host header, which is port 18311 in the base
        // class. The order id begins "QY".
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:18311/qy/pay/web?orderid=QY"));
        // Pressing the negative button closes the pay dialog, which must report code 20.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> payResult != null);
        assertEquals(20, payResult.getCode());
    }

    private String refusal(AimiPayParams params) throws Exception {
        // Clears the previous result first. Otherwise the await in pay would return at once on the
        // stale result, and the stale result would be returned.
        payResult = null;
        pay(params);
        return payResult.getCode() + payResult.getMsg();
    }

    @Test
    public void payChecksRefuseBadRequestsWithCode11() throws Exception {
        initSdk();
        // The checks are hit in order: null params, then no login, then an empty amount, then a
        // non-numeric amount, then an amount of 0. Each check needs the earlier ones to pass.
        assertEquals("11支付参数不能为空", refusal(null));
        assertEquals("11用户必须登陆才能支付", refusal(params("6")));
        DralelinSdk.getInstance().loginResult = new AimiLoginResult("u", "t");
        assertEquals("11支付金额不能为空", refusal(params("")));
        assertEquals("11支付金额必须为数字", refusal(params("six")));
        assertEquals("11支付金额必须大于0", refusal(params("0")));
        // A missing gateUrl is reported through onResult rather than as a pay result, which is why
        // the test reads told here.
        DralelinSdk.getInstance().getSDKVersionInfo().gateUrl = null;
        pay(params("6"));
        assertEquals(Collections.singletonList("11 支付网关地址(gateUrl)未配置"), told);
    }

    @Test
    public void gateRefusingAnUnknownUserGivesCode11() throws Exception {
        initSdk();
        // This uid never went through /aimi/login/check, so the order gate answers "unknown user".
        // The test checks that the server's message reaches the game unchanged.
        DralelinSdk.getInstance().loginResult = new AimiLoginResult("aimi-nobody", "t");
        pay(params("6"));
        assertEquals("11unknown user", payResult.getCode() + payResult.getMsg());
    }

    @Test
    public void withoutOrderThePlugInPaysTheGameOrder() throws Exception {
        logIn();
        KyzhLib.setPaid(true);
        // With no order needed, the gate is skipped and the game's own order id comes back as the
        // external trade number.
        AimiSdkPay.getInstance().setNeedOrder(false);
        pay(params("6"));
        assertEquals(10, payResult.getCode());
        assertEquals("game-1", payResult.getExternalTradeNo());
    }
}
