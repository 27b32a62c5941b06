/*
 * Keeps one button overlaid on an activity. showFloat builds and attaches it on first use and then
 * only makes it visible. callHideFloat just hides it. destroyFloat detaches it and drops the
 * reference, so the next showFloat builds a fresh button.
 */
package cn.tellevel.qysdk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * 悬浮按钮：登录后显示在游戏界面左侧
 */
public class LwFloatMenu {
    private Button button;

    public void showFloat(Activity activity) {
        // The button is built once; later calls reuse it, even with another activity, and it stays
        // attached where it was first added.
        if (button == null) {
            button = new Button(activity);
            button.setText("QY");
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
            activity.addContentView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        button.setVisibility(View.VISIBLE);
    }

    public void callHideFloat() {
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    public void destroyFloat() {
        if (button != null) {
            ((ViewGroup) button.getParent()).removeView(button);
            button = null;
        }
    }
}
