/*
 * Example game activity that is also the SDK's result listener. onCreate initialises the SDK with
 * itself as the listener, an init answer of code 1 leads to login, and each login answer submits a
 * role and starts a pay of 6 for gem60. Every Android lifecycle callback is forwarded to
 * DralelinSdk after super, and back presses go only to the SDK.
 */
package com.dralelin.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dralelin.sdk.AimiSdkAccount;
import com.dralelin.sdk.AimiSdkPay;
import com.dralelin.sdk.DralelinSdk;
import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.platform.AimiSdkResultListener;

/**
 * The example game (the manifest's aimi_main): inits the SDK, logs in once init succeeds, then
 * submits its role and pays. It prints every answer the SDK gives.
 */
public class GameActivity extends Activity implements AimiSdkResultListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed twice: once as the context and once as the listener whose methods
        // below receive the SDK's answers.
        DralelinSdk.getInstance().init(this, this);
        DralelinSdk.getInstance().onCreate(savedInstanceState);
    }

    @Override
    public void onResult(int code, String msg) {
        System.out.println("[game] onResult " + code + " " + msg);
        // Only code 1 leads to login; any other code, such as the refused init, is only printed.
        if (code == 1) {
            AimiSdkAccount.getInstance().login();
        }
    }

    @Override
    public void onLoginResult(AimiLoginResult loginResult) {
        // Runs after every login, so each login, a re-login included, submits the role and pays
        // again.
        System.out.println("[game] onLoginResult uid=" + loginResult.getUid());
        AimiRoleData role = new AimiRoleData();
        role.setServerId("s1");
        role.setServerName("Server 1");
        role.setRoleId("r1");
        role.setRoleName("Hero");
        // Level and amount go to the SDK as strings, for example "10" and "6".
        role.setLevel("10");
        System.out.println("[game] submits role r1 and pays 6 for gem60");
        AimiSdkAccount.getInstance().submitData(role);
        AimiPayParams params = new AimiPayParams();
        params.setAmount("6");
        params.setProductid("gem60");
        params.setProductname("60 gems");
        // The millisecond clock gives each login a different order id, unless two logins fall in
        // the same millisecond.
        params.setOrderid("game-" + System.currentTimeMillis());
        AimiSdkPay.getInstance().pay(params);
    }

    @Override
    public void onPayResult(AimiPayResult payResult) {
        System.out.println("[game] onPayResult " + payResult.getCode() + " " + payResult.getMsg()
                + " trade=" + payResult.getExternalTradeNo());
    }

    @Override
    public void onSwitchAccountResult(int code, AimiLoginResult loginResult, String msg) {
        System.out.println("[game] onSwitchAccountResult " + code + " " + msg);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DralelinSdk.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DralelinSdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DralelinSdk.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DralelinSdk.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DralelinSdk.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DralelinSdk.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DralelinSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DralelinSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling, which finishes the activity, does not
        // run; the SDK's response is all that happens.
        DralelinSdk.getInstance().onBackPressed();
    }
}
