/*
 * Implements AimiIPay by handing the pay parameters and the activity given at construction to
 * YouQiaSDKAdapter.toSdkPay.
 */
package com.dralelin.sdk;

import android.app.Activity;

import com.dralelin.sdk.base.AimiPayParams;

public class YouQiaPay implements AimiIPay {
    private Activity context;
    public YouQiaPay(Activity context) {
        this.context = context;
    }
    @Override
    public void pay(AimiPayParams aimiPayParams) {
        YouQiaSDKAdapter.getInstance().toSdkPay(aimiPayParams,context);
    }
}
