/*
 * Update prompt that captures updateUrl at construction and shows it as the message. Its positive
 * button opens that URL with ACTION_VIEW, and cancel only dismisses the dialog.
 */
package cn.tellevel.qysdk.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import cn.tellevel.qysdk.QuYouSdkConfig;

/**
 * 更新弹窗：打开服务器给出的 updateUrl
 */
public class UpdateDialog extends AlertDialog {

    public UpdateDialog(final Activity activity) {
        super(activity);
        final String updateUrl = QuYouSdkConfig.getInstance().getUpdateUrl();
        setTitle("发现新版本");
        setMessage(updateUrl);
        setButton(BUTTON_POSITIVE, "更新", (dialog, which) ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))));
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }
}
