/*
 * Validates a payment request, then either routes it through AimiOrderGate for order creation or
 * calls the pay plugin directly on the main thread. A lazily created singleton holds the plugin
 * obtained in init and the needOrder switch. Rejected requests are reported through DralelinSdk's
 * listener callbacks rather than thrown.
 */
package com.dralelin.sdk;

import android.util.Log;

import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.utils.AimiStringUtils;

public class AimiSdkPay {
    private static AimiSdkPay aimiSdkPay ;
    private String TAG="MTZXSDK";
    private AimiIPay iPay;
    private Boolean needOrder=true;

    /**
     * Created on the first call and reused afterwards.
     */
    public static AimiSdkPay getInstance(){
        if(aimiSdkPay==null){
            aimiSdkPay=new AimiSdkPay();
        }
        return aimiSdkPay;
    }
    /**
     * Must run before pay, because iPay stays null until then. DralelinSdk.initSDK calls it only
     * when version info loaded.
     */
    public void init(){
        iPay = (AimiIPay) AimiPluginFactory.getInstance().createPlugin(DralelinSdk.FLAG_TWO);
    }
    /**
     * Checks run in order and the first failure returns: null params, no login result, empty
     * amount, non-numeric amount, amount not above zero, then a missing gate URL. For example,
     * "0.01" passes, "abc" fails parsing, and "0" or "-5" fail the range check. Every check but
     * the last reports code 11 through onPayResult; a missing gate URL goes through the generic
     * onResult instead.
     */
    public void pay(final AimiPayParams payParams) {
        Log.e(TAG,"拉起PAY----");
        if (payParams == null) {
            Log.e(TAG, "payParams is empty");
            DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, "支付参数不能为空"));
            return ;
        }
        if (DralelinSdk.getInstance().getLoginResult() == null) {
            Log.e(TAG, "cuid is empty");
            DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, "用户必须登陆才能支付"));
            return ;
        }
        if (AimiStringUtils.isEmpty(payParams.getAmount())) {
            DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, "支付金额不能为空"));
            return ;
        }
        double money;
        try {
            money = Double.parseDouble(payParams.getAmount());
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, "支付金额必须为数字"));
            return ;
        }
        if (money <= 0) {
            Log.e(TAG, "money <=0");
            DralelinSdk.getInstance().onPayResult(new AimiPayResult(11, "支付金额必须大于0"));
            return ;
        }
        final String url = DralelinSdk.getInstance().getSDKVersionInfo().gateUrl;
        if (AimiStringUtils.isEmpty(url)) {
            Log.e(TAG, "gateUrl is null");
            DralelinSdk.getInstance().onResult(11, "支付网关地址(gateUrl)未配置");
            return ;
        }
        // With needOrder (true by default), the role data, params, gate url and iPay are handed to
        // AimiOrderGate.createOrder. Otherwise iPay.pay is posted to the main thread directly.
        if(needOrder){
            AimiOrderGate.getInstance().createOrder(AimiSdkAccount.getInstance().getRoleData(),DralelinSdk.getInstance().getContext(), payParams,url,iPay);
        }else{
            DralelinSdk.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    iPay.pay(payParams);
                }});
        }
    }
    /**
     * Lets the caller skip order creation; the change applies to later pay calls.
     */
    public void setNeedOrder(Boolean needOrder) {
        this.needOrder = needOrder;
    }
}
