/*
 * Contract through which QuYouSdk and QuYouSdkApplication pass Application and Activity callbacks
 * to a channel. QuYouSdk calls init at the start of its own init, before the settings request is
 * sent.
 */
package cn.tellevel.qysdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 渠道对Application与Activity生命周期的适配
 */
public interface IQYActivityAdapter {
    void onInitApplication(Context context);

    void attachBaseContext(Context base);

    void init(Activity activity, Object... extraArg);

    void onCreate(Activity activity, boolean isMainActivity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
