/*
 * Mirrors the game activity's lifecycle callbacks and passes the activity to each of them, except
 * the last three. An implementation must keep its own reference if those three need the activity.
 */
package com.dralelin.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏Activity生命周期回调
 */
public interface AimiIActivityListener {
    void onCreate(Bundle savedInstanceState, Activity context);

    void onPause(Activity context);

    void onResume(Activity context);

    void onStart(Activity context);

    void onRestart(Activity context);

    void onBackPressed(Activity context);

    void onNewIntent(Intent intent, Activity context);

    void onStop(Activity context);

    void onDestroy(Activity context);

    /**
     * Same arguments as Activity.onActivityResult, with the activity added last.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data, Activity context);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
