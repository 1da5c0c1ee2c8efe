package com.rendator.support.thirdparty.eventbus.event;

/**
 * The login state at the time it was posted; true means logged in.
 */
public class LoginMessageEvent {
    public boolean mIsLogin;

    public LoginMessageEvent(boolean isLogin) {
        mIsLogin = isLogin;
    }
}
