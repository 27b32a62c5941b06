/*
 * Bridges the SDK's channel interface to the KyzhLib library: initialization, login, logout,
 * account switching, role reporting and payment each call into KyzhLib and forward the outcome to
 * the matching listener held by QuYouSdk. Login and payment add a round trip to the SDK server.
 * For login, the server verifies the KyzhLib session before a UserBean is stored. For payment, the
 * server decides per order whether KyzhLib or the SDK's own pay dialog handles it. The
 * isPlatformSwitch flag carries state across these calls, so a login started by an account switch
 * reports to the switch-account listener instead of the login listener.
 */
package cn.tellevel.union.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.adapter.IQYChannelAdapter;
import cn.tellevel.qysdk.bean.GameRoleBean;
import cn.tellevel.qysdk.bean.OrderBean;
import cn.tellevel.qysdk.bean.UserBean;
import cn.tellevel.qysdk.dialogs.InitDialog;
import cn.tellevel.qysdk.dialogs.PayDialog;
import cn.tellevel.qysdk.dialogs.UpdateDialog;
import cn.tellevel.qysdk.http.HttpParameter;
import cn.tellevel.qysdk.http.HttpRespListener;
import cn.tellevel.qysdk.http.HttpUtils;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.JsonParser;
import cn.tellevel.qysdk.utils.LwCommonUtils;

import com.kyzh.sdk2.init.KyzhLib;
import com.kyzh.sdk2.listener.AccountListener;
import com.kyzh.sdk2.listener.GuestLoginListener;
import com.kyzh.sdk2.listener.InitListener;
import com.kyzh.sdk2.listener.LogoutListener;
import com.kyzh.sdk2.listener.PayListener;

import java.util.Map;

import org.json.JSONObject;

public class UnionQYChannelAdapter implements IQYChannelAdapter {


    /**
     * Set only when KyzhLib reports an account change, and cleared by each outcome of the login
     * that follows, so one switch produces one switch-account callback.
     */
    private boolean isPlatformSwitch = false;

    private OrderBean orderBean;


    @Override
    public void initSuccess(Activity activity) {
        // 是否显示公告
        if (QuYouSdkConfig.getInstance().getIsNotice() == 1) {
            new InitDialog(activity).show();
        }
        // 是否需要更新
        if (!TextUtils.isEmpty(QuYouSdkConfig.getInstance().getUpdateUrl())) {
            new UpdateDialog(activity).show();
        }

        JSONObject jsonObject = JsonParser.stringToJsonObject(QuYouSdkConfig.getInstance().getSdk());
        FLogUtils.getInstance().d("YQSDK", QuYouSdkConfig.getInstance().getSdk());
        // If the parsed object is null or lacks APPID, pluginName or LOGKEY, the getString calls
        // throw inside this block and the init listener gets a parse failure instead of a crash.
        try {
            String appId = jsonObject.getString("APPID");
            String pluginName = jsonObject.getString("pluginName");
            String logKey = jsonObject.getString("LOGKEY");

            // 初始化SDK
            KyzhLib.init(QuYouSdk.getInstance().getActivity(), appId, logKey, "", true, true, new InitListener() {
                @Override
                public void success() {
                    // 初始化成功
                    QuYouSdk.getInstance().getInitListener().onSuccess();
                    Toast.makeText(QuYouSdk.getInstance().getActivity(), "初始化成功", Toast.LENGTH_SHORT).show();
                    FLogUtils.getInstance().e("YQSDK", pluginName + "初始化成功");

                }

                @Override
                public void error() {
                    // 失败
                    QuYouSdk.getInstance().getInitListener().onFailed("第三方SDK初始化失败!");
                    FLogUtils.getInstance().e("YQSDK", "初始化失败");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            QuYouSdk.getInstance().getInitListener().onFailed("解析数据失败");
        }


    }

    @Override
    public void login(Activity activity) {
        FLogUtils.getInstance().e("UnionQYChannelAdapter: login");
        KyzhLib.startLogin(new AccountListener() {
            @Override
            public void success(String sessionId, String uid) {
                Log.e("success: ", uid);
                // A KyzhLib login alone does not complete the SDK login; the session and uid are
                // sent to the SDK server first.
                mLogin2Server(sessionId, uid);
            }

            @Override
            public void error(String message) {
                Log.e("success: ", message);
                // A failure here ends a switch-initiated login, so the flag is reset before
                // reporting to the switch-account listener.
                if (isPlatformSwitch) {
                    isPlatformSwitch = false;
                    QuYouSdk.getInstance().getSwitchAccountListener().onFailed(message);
                } else {
                    QuYouSdk.getInstance().getLoginListener().onFailed(message);
                }
            }
        });
    }

    @Override
    public void loginOut(Activity activity) {
        FLogUtils.getInstance().e("UnionQYChannelAdapter: loginOut");
        KyzhLib.logOut(new LogoutListener() {
            @Override
            public void success() {
                Log.e("TAG", "success: ");
                Toast.makeText(QuYouSdk.getInstance().getActivity(), "退出成功", Toast.LENGTH_SHORT).show();
                QuYouSdk.getInstance().getLogoutListener().onSuccess();
            }

            @Override
            public void error(String message) {

                Toast.makeText(QuYouSdk.getInstance().getActivity(), message, Toast.LENGTH_SHORT).show();
                QuYouSdk.getInstance().getLogoutListener().onFailed(message);
            }
        });
    }

    @Override
    public void setSwitchUser(Activity activity) {
        FLogUtils.getInstance().e("UnionQYChannelAdapter: setSwitchUser");

        // Registers a listener instead of switching right away. When the user changes account
        // inside KyzhLib, success sets the flag and reruns login, so the new account goes through
        // server verification. An error is only logged.
        KyzhLib.setChangeAmountListener(new LogoutListener() {
            @Override
            public void success() {
                Log.e("TAG", "success: ");
                Toast.makeText(QuYouSdk.getInstance().getActivity(), "账号切换成功", Toast.LENGTH_SHORT).show();
                isPlatformSwitch = true;
                login(activity);

            }

            @Override
            public void error(String message) {
                Log.e("TAG", "success: ");
            }
        });

    }

    @Override
    public void updateGameRole(Activity activity, GameRoleBean gameRoleBean) {
        // Role name, id, level and server fields pass straight from the bean, with a fixed "0" in
        // the fourth position.
        KyzhLib.pushRoleInfo(gameRoleBean.getGameRoleName(), gameRoleBean.getGameRoleID(), gameRoleBean.getLevel(), "0", gameRoleBean.getServerID(), gameRoleBean.getServerName(), new GuestLoginListener() {
            @Override
            public void success() {
                QuYouSdk.getInstance().getGameRoleListener().onSuccess();
            }

            @Override
            public void error(String message) {
                QuYouSdk.getInstance().getGameRoleListener().onFailed(message);
            }
        });
    }

    @Override
    public void pay(Activity activity, OrderBean orderBean, GameRoleBean gameRoleBean) {
        // Keeps the latest order on the adapter; the callbacks below read the orderBean parameter
        // captured for this call, not this field.
        this.orderBean = orderBean;

        Map parameter = HttpParameter.baseParameter();
        parameter.put("amount", orderBean.getAmount());
        parameter.put("gameOrderId", orderBean.getGameOrderId());
        parameter.put("gameRoleID", gameRoleBean.getGameRoleID());
        parameter.put("goodsID", orderBean.getGoodsID());
        parameter.put("goodsName", orderBean.getGoodsName());
        // Numeric fields are sent as strings; tm is the current time in whole seconds, so
        // 1,234,567 ms becomes "1234".
        parameter.put("goodsCount", "" + orderBean.getGoodsCount());
        parameter.put("goodsDesc", orderBean.getGoodsDesc());
        parameter.put("extrasParams", orderBean.getExtrasParams());
        parameter.put("tm", "" + System.currentTimeMillis() / 1000);


        String payUrl = QuYouSdkConfig.getInstance().getCreatePayUrl();
        // 请求创建订单
        HttpUtils.getInstance().post(payUrl, parameter, new HttpRespListener() {
            @Override
            public boolean onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // 状态码
                    int state = jsonObject.getInt("code");


                    // Code 200 means the order is paid through KyzhLib, using the order id and
                    // amount returned by the server rather than the values sent.
                    if (state == 200) {

                        JSONObject dataJsonObject = new JSONObject(jsonObject.optString("data"));
                        String orderID = dataJsonObject.optString("orderid");
                        String amount = dataJsonObject.optString("amount");

                        // The success callback gives the host both the server order id and its own
                        // game order id, so the two can be matched.
                        KyzhLib.startPay(QuYouSdk.getInstance().getActivity(), orderID, gameRoleBean.getServerID(), amount, gameRoleBean.getGameRoleID(), "extinfo", new PayListener() {
                            @Override
                            public void success(String result) {
                                QuYouSdk.getInstance().getPayListener().onSuccess(orderID, orderBean.getGameOrderId(), result);
                            }

                            @Override
                            public void error(String message) {
                                QuYouSdk.getInstance().getPayListener().onFailed(orderBean.getGameOrderId(), message);
                            }
                        });


                    } else if (state == 300) {
                        // Code 300 switches to the SDK's own pay dialog; the returned payUrl is
                        // stored in the config before the dialog is shown, since it is not passed
                        // to the dialog directly.
                        JSONObject dataJsonObject = new JSONObject(jsonObject.optString("data"));
                        String payUrl = dataJsonObject.optString("payUrl");
                        QuYouSdkConfig.getInstance().setPayUrl(payUrl);

                        // 执行支付弹窗
                         PayDialog payDialog = new PayDialog(activity);
                        payDialog.setData(orderBean, gameRoleBean);
                        payDialog.show();

                    } else {
                        // Any other code is a server rejection; if msg is missing, getString
                        // throws and the catch below reports a parse failure instead.
                        FLogUtils.getInstance().e("请求失败,state=" + state + "\n错误提示:" + jsonObject.getString("msg"));
                        QuYouSdk.getInstance().getPayListener().onFailed(orderBean.getGameOrderId(), "请求失败,state=" + state + "\n错误提示:" + jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    QuYouSdk.getInstance().getPayListener().onFailed(orderBean.getGameOrderId(), "解析数据失败");
                }
                return false;
            }

            @Override
            public void onFail(String data) {
                // Transport failures reach the host with the raw failure text and the game order
                // id.
                FLogUtils.getInstance().e("联运支付配置出错!" + data);
                // 执行失败回调
                QuYouSdk.getInstance().getPayListener().onFailed(orderBean.getGameOrderId(), data);
            }
        });

    }

    @Override
    public void exit(Activity activity) {

    }

    private void mLogin2Server(String sessionId, String uid) {
        // Adds KyzhLib's uid and sessionid to the base parameters for the server's login check.
        Map<String, Object> parameter = HttpParameter.baseParameter();
        parameter.put("uid", uid);
        parameter.put("sessionid", sessionId);


        String checkUserUrl = QuYouSdkConfig.getInstance().getCheckUserUrl();
        // 请求校验登录
        HttpUtils.getInstance().post(checkUserUrl, parameter, new HttpRespListener() {
            @Override
            public boolean onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // 状态码
                    int state = jsonObject.getInt("code");
                    // 提示数据
                    String msg = jsonObject.getString("msg");
                    // msg is read before the code is checked, so even a 200 response without msg
                    // ends in the parse-failure branch.
                    if (state == 200) {
                        JSONObject dataJsonObject = new JSONObject(jsonObject.getString("data"));
                        String sid = dataJsonObject.getString("sid");
                        String stoken = dataJsonObject.getString("stoken");

                        // Only when isreg is true does the server return credentials, and they are
                        // then written to the data store under account and password.
                        if (dataJsonObject.getBoolean("isreg")) {
                            // 是注册用户
                            String account = dataJsonObject.getString("u");
                            String passWord = dataJsonObject.getString("p");
                            // 保存账号密码
                            LwCommonUtils.putString("data", "account", account);
                            LwCommonUtils.putString("data", "password", passWord);
                        }

                        // 创建用户对象
                        UserBean userBean = new UserBean();
                        // 保存用户属性
                        userBean.setuID(sid);
                        // sid becomes the user id, and stoken fills both token fields.
                        userBean.setToken(stoken);
                        userBean.setUserToken(stoken);

                        // 用户对象保存到内存中
                        QuYouSdkConfig.getInstance().setUserBean(userBean);

                        // Now that the UserBean is stored, the heartbeat thread starts sending
                        // status. The flag then decides which listener gets the result and is
                        // cleared, so the next login is reported normally.
                        if (isPlatformSwitch) {
                            isPlatformSwitch = false;
                            QuYouSdk.getInstance().getSwitchAccountListener().onSuccess(userBean);
                        } else {
                            QuYouSdk.getInstance().getLoginListener().onSuccess(userBean);
                        }
                    } else {
                        if (isPlatformSwitch) {
                            isPlatformSwitch = false;
                            QuYouSdk.getInstance().getSwitchAccountListener().onFailed("请求失败,state=" + state + "提示:" + msg);
                        } else {
                            QuYouSdk.getInstance().getLoginListener().onFailed("请求失败,state=" + state + "提示:" + msg);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // Parse errors, including a missing key such as sid or stoken, end here and
                    // still clear the flag.
                    if (isPlatformSwitch) {
                        isPlatformSwitch = false;
                        QuYouSdk.getInstance().getSwitchAccountListener().onFailed("YQSDK解析数据失败");
                    } else {
                        QuYouSdk.getInstance().getLoginListener().onFailed("YQSDK解析数据失败");
                    }
                }
                return false;
            }

            @Override
            public void onFail(String data) {

                // Network failure also clears the flag, so every path out of a switch-initiated
                // login resets it.
                if (isPlatformSwitch) {
                    isPlatformSwitch = false;
                    QuYouSdk.getInstance().getSwitchAccountListener().onFailed("切换账号失败：" + data);
                } else {
                    QuYouSdk.getInstance().getLoginListener().onFailed("登录失败：" + data);
                }
            }
        });
    }
}
