/*
 * When the splash ends, reads the main activity class name from the "aimi_main" meta-data entry
 * and starts that activity. It then finishes the splash so that pressing back does not return to
 * it.
 */
package com.dralelin.sdk;

import android.content.Intent;
import android.util.Log;

import com.dralelin.app.uitls.BaseSDKUtils;

public class YouQiaSplashActivity extends AimiSplashActivity {
    @Override
    public void onSplashStop() {
        String className = null;
        try {
            // 从 meta-data 读取游戏主界面的类名并启动
            className = BaseSDKUtils.getMetaParam(this, "aimi_main");
            Log.e("MTZXSDK","className=="+className);
            startActivity(new Intent(this, Class.forName(className)));
            finish();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }

    }
}
