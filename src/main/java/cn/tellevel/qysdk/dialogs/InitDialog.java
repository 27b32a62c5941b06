/*
 * Notice dialog whose message is read from QuYouSdkConfig once, at construction, so the init reply
 * must be stored first; its button only dismisses the dialog.
 */
package cn.tellevel.qysdk.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import cn.tellevel.qysdk.QuYouSdkConfig;

/**
 * 公告弹窗
 */
public class InitDialog extends AlertDialog {

    public InitDialog(Activity activity) {
        super(activity);
        setTitle("公告");
        setMessage(QuYouSdkConfig.getInstance().getNotice());
        setButton(BUTTON_POSITIVE, "确定", (OnClickListener) null);
    }
}
