/*
 * A plain holder for one session's tokens, open id, phone and user. Each getter returns the field
 * as stored and each setter stores its argument unchanged, so any field may be null.
 */
package com.rendator.support.data.model.info;

/**
 * A session as the login calls answer it; phone is filled in by the app.
 */
public class LoginInfo {

    private String token;
    private String xwsToken;
    private String openId;
    /**
     * Unlike the other fields, this one is null until the app calls setPhone.
     */
    private String phone;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getXwsToken() {
        return xwsToken;
    }

    public void setXwsToken(String xwsToken) {
        this.xwsToken = xwsToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
