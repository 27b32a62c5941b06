/*
 * The logged-in user. HttpParameter adds uID and token to each request, and logout drops the user
 * from QuYouSdkConfig.
 */
package cn.tellevel.qysdk.bean;

/**
 * 联运登录用户
 */
public class UserBean {
    private String uID;
    private String token;
    private String userToken;

    public String getuID() { return uID; }
    public void setuID(String uID) { this.uID = uID; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public void setUserToken(String userToken) { this.userToken = userToken; }
}
