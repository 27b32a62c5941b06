/*
 * Singleton holding the union settings. init reads QY_APPID and QY_URL from the manifest
 * meta-data, and the endpoint getters append a path to that url. The remaining fields are filled
 * later by the init reply, the heartbeat reply and login. setUserBean also drives the float menu,
 * which QuYouSdk.logout hides again.
 */
package cn.tellevel.qysdk;

import android.app.Activity;

import com.dralelin.app.uitls.BaseSDKUtils;

import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.utils.LwFloatMenu;

/**
 * 联运配置：manifest 中的 QY_APPID、QY_URL，服务器下发的数据，以及当前用户
 */
public class QuYouSdkConfig {
    private static QuYouSdkConfig instance;
    /**
     * A single float menu serves the whole process; setUserBean shows it, and logout hides it
     * through getLwFloatMenu.
     */
    private final LwFloatMenu lwFloatMenu = new LwFloatMenu();
    private String appId;
    private String url;
    private UserBean userBean;
    private int isNotice;
    private String notice;
    private String updateUrl;
    private String sdk;
    private String payUrl;
    private String switchAccountUrl;

    public static QuYouSdkConfig getInstance() {
        if (instance == null) {
            instance = new QuYouSdkConfig();
        }
        return instance;
    }

    /**
     * Must run before any request, since every URL getter builds on url; for example, a url of X
     * gives X/init, X/user/check, X/pay/create and X/status.
     */
    public void init(Activity activity) {
        appId = BaseSDKUtils.getMetaParam(activity, "QY_APPID");
        url = BaseSDKUtils.getMetaParam(activity, "QY_URL");
    }

    public String getAppId() {
        return appId;
    }

    public String getInitUrl() {
        return url + "/init";
    }

    public String getCheckUserUrl() {
        return url + "/user/check";
    }

    public String getCreatePayUrl() {
        return url + "/pay/create";
    }

    public String getUpDateStatusUrl() {
        return url + "/status";
    }

    public UserBean getUserBean() {
        return userBean;
    }

    /**
     * A user shows the float button; null only clears the user.
     */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
        if (userBean != null) {
            lwFloatMenu.showFloat(QuYouSdk.getInstance().getActivity());
        }
    }

    public LwFloatMenu getLwFloatMenu() {
        return lwFloatMenu;
    }

    public int getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(int isNotice) {
        this.isNotice = isNotice;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    /**
     * Read by PayDialog each time the dialog shows.
     */
    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getSwitchAccountUrl() {
        return switchAccountUrl;
    }

    public void setSwitchAccountUrl(String switchAccountUrl) {
        this.switchAccountUrl = switchAccountUrl;
    }
}
