/*
 * Event carrying one flag for the new login state.
 */
package com.rendator.android.event;

public class LoginMessageEvent {
    public boolean mIsLogin;
    public LoginMessageEvent(boolean loginState){
        mIsLogin = loginState;
    }
}
