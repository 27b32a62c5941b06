/*
 * Web pay dialog: each show() loads the configured payUrl into its WebView, and the only button
 * reports a cancel for the stored order.
 */
package cn.tellevel.qysdk.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;

/**
 * 网页支付弹窗：在 WebView 中打开 payUrl，关闭时告知支付取消
 */
public class PayDialog extends AlertDialog {
    private final WebView webView;
    private OrderBean orderBean;

    public PayDialog(Activity activity) {
        super(activity);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setView(webView);
        setCancelable(false);
        // The dialog is not cancelable, so this button is the only way out. setData must have run
        // before it is clicked, because the button reads orderBean.
        setButton(BUTTON_NEGATIVE, "关闭", (dialog, which) ->
                QuYouSdk.getInstance().getPayListener().onCancel(orderBean.getGameOrderId()));
    }

    public void setData(OrderBean orderBean, GameRoleBean gameRoleBean) {
        this.orderBean = orderBean;
    }

    @Override
    public void show() {
        // The URL is read at each show, so a payUrl set after construction still takes effect.
        webView.loadUrl(QuYouSdkConfig.getInstance().getPayUrl());
        super.show();
    }
}
