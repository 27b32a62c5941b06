/*
 * Forwards the host activity's lifecycle events to the QuYouSdk singleton, so the platform SDK
 * sees the same create, start, resume, pause, stop, restart, destroy, back, new-intent and
 * activity-result events as the game activity. onCreate reads the orientation flag from
 * DralelinSdk's config data and saves the activity, which onActivityResult later reuses.
 * Configuration, window-focus and permission-result events are accepted but not forwarded.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import cn.tellevel.qysdk.QuYouSdk;

import com.dralelin.sdk.platform.AimiIActivityListener;

public class YouQiaActivityListener implements AimiIActivityListener {
    /**
     * Set only in onCreate. onActivityResult passes this field instead of its own argument, so
     * onCreate must have run first or null is passed.
     */
    private Activity mactivity;

    @Override
    public void onCreate(Bundle savedInstanceState, Activity context) {
        mactivity = context;
        Log.e("MTZXSDK","接入 onCreate====");
        Boolean isLandScape = DralelinSdk.getInstance().getConfigData().getBoolean("orientation");
        QuYouSdk.getInstance().onCreate(context,isLandScape);

    }

    @Override
    public void onPause(Activity context) {
        QuYouSdk.getInstance().onPause(context);
    }

    @Override
    public void onResume(Activity context) {
        QuYouSdk.getInstance().onResume(context);
    }

    @Override
    public void onStart(Activity context) {
        Log.e("MTZXSDK","接入 onStart====");
        QuYouSdk.getInstance().onStart(context);
    }

    @Override
    public void onRestart(Activity context) {
        QuYouSdk.getInstance().onRestart(context);
    }

    @Override
    public void onBackPressed(Activity context) {
        QuYouSdk.getInstance().onBackPressed(context);
    }

    @Override
    public void onNewIntent(Intent intent, Activity context) {
        // Only the intent is forwarded; the activity argument is not used.
        QuYouSdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStop(Activity context) {
        QuYouSdk.getInstance().onStop(context);
    }

    @Override
    public void onDestroy(Activity context) {
        QuYouSdk.getInstance().onDestroy(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity context) {
        QuYouSdk.getInstance().onActivityResult(mactivity,requestCode,resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
