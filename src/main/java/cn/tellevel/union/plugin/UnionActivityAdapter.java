/*
 * Hooks the SDK into the host activity's lifecycle: init sets up the shared config, the heartbeat
 * runs only between onResume and onPause, and onDestroy removes the floating menu; the other
 * callbacks do nothing.
 */
package cn.tellevel.union.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.adapter.IQYActivityAdapter;

public class UnionActivityAdapter implements IQYActivityAdapter {


    @Override
    public void onInitApplication(Context context) {

    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void init(Activity activity, Object... extraArg) {
        //初始化
        QuYouSdkConfig.getInstance().init(activity);


    }

    @Override
    public void onCreate(Activity activity, boolean isMainActivity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Every resume calls startPolling, but startPolling does nothing while a thread already
        // exists, so repeated resumes do not stack threads.
        QuYouSdk.getInstance().startPolling();

    }

    @Override
    public void onPause(Activity activity) {
        // Because polling stops on pause, no heartbeat is sent while the activity is in the
        // background.
        QuYouSdk.getInstance().stopPolling();

    }


    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // 销毁悬浮按钮
        QuYouSdkConfig.getInstance().getLwFloatMenu().destroyFloat();

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
