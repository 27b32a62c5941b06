/*
 * Application subclass that forwards attachBaseContext and onCreate, each after super, to
 * QuYouSdk's activity adapter, so the adapter hears of the app before any activity starts.
 */
package cn.tellevel.qysdk;

import android.app.Application;
import android.content.Context;

/**
 * 联运Application：把应用的启动交给渠道的Activity适配
 */
public class QuYouSdkApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        QuYouSdk.getInstance().activityAdapter.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QuYouSdk.getInstance().activityAdapter.onInitApplication(this);
    }
}
