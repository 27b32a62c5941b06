package com.dralelin.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import cn.tellevel.qysdk.QuYouSdkApplication;

/**
 * Each hook runs the QuYouSdkApplication step first and then forwards to DralelinSdk, so the
 * platform SDK handles each event before the aggregate SDK does.
 */
public class YouQiaProxyApplication2 extends QuYouSdkApplication {

    @Override
    public void onCreate() {
        Log.e("MTZXSDK","YM onCreate===");
        super.onCreate();
        DralelinSdk.getInstance().onAppCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        Log.e("MTZXSDK","YM attachBaseContext===");
        super.attachBaseContext(base);
        // DralelinSdk receives both this application and the raw base context.
        DralelinSdk.getInstance().onAppAttachBaseContext(this,base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DralelinSdk.getInstance().onAppConfigurationChanged(this,newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DralelinSdk.getInstance().onTerminate();
    }
}
