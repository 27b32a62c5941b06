/*
 * Shows a splash screen that fades its image in over three seconds, then hands off to the subclass
 * through onSplashStop and closes. The layout and image view are looked up by resource name at run
 * time, with a second named layout as fallback. Any exception during setup skips the animation and
 * hands off at once.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 闪屏页。
 */
public abstract class AimiSplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getIdentifier gives 0 when no aimi_splash layout exists; setContentView then throws,
            // which leads to the catch branch.
            int resId = getResources().getIdentifier("aimi_splash", "layout", this.getPackageName());
            this.setContentView(resId);
            // When the launch only brought an existing task forward, the splash closes at once
            // without calling onSplashStop.
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }
            appendAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MTZXSDK", "没有找到闪屏图资源：" + e.getLocalizedMessage());
            onSplashStop();
            finish();
        }
    }

    private void appendAnimation() {
        // Fades from fully transparent to opaque over 3000 ms and plays once.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(0);
        animation.setDuration(3000);

        ImageView imageView = findViewById(getResources().getIdentifier("aimi_splash_img", "id", this.getPackageName()));
        if (imageView == null) { //如果没有找到闪屏页上的图片ID,则尝试采用默认闪屏页布局；
            int layoutID = getResources().getIdentifier("aimi_splash_layout", "layout", this.getPackageName());
            // The fallback layout's root must be a RelativeLayout whose first child is the
            // ImageView, because both casts assume it.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(layoutID, null);
            this.setContentView(relativeLayout);
            imageView = (ImageView) relativeLayout.getChildAt(0);
        }
        imageView.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // As on the error path, the subclass hook runs before this activity finishes.
                onSplashStop();
                finish();
            }
        });
    }

    public abstract void onSplashStop();
}
