/*
 * Keeps the login state and the logged-in user's data in the private "user" SharedPreferences,
 * storing the whole login DataBean as one JSON string under USER_INFO. setLoginSuccess and
 * exitLogin write both keys and post a LoginMessageEvent on the default EventBus. The getters
 * parse the JSON again on every call, so nothing is held in memory. Updates read the stored bean,
 * change one field and write it back through setLoginSuccess, which posts the login event again.
 */
package com.rendator.android.uitl;

import com.rendator.common.basic.gson.GsonManager;
import com.rendator.common.basic.util.sp.SpUtil;
import android.content.Context;
import android.content.SharedPreferences;

import com.rendator.android.third.tinker.ShareApplicationLike;
import com.rendator.android.event.LoginMessageEvent;
import com.rendator.android.netdata.login.LoginResp;
import com.rendator.android.netdata.login.LoginUserBean;

import org.greenrobot.eventbus.EventBus;

public class UserManager {
    //用于sp
    private final static String IS_LOGIN = "isLogin";
    private final static String USER_INFO = "userInfo";

    /**
     * Looked up on every access through the application held by ShareApplicationLike.
     */
    private static SharedPreferences sp() {
        return ShareApplicationLike.getInstance().getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    //登陆完毕后使用，保存信息，记录登陆
    public static void setLoginSuccess(LoginResp.DataBean loginResp) {
        // The flag and the JSON are two separate writes; isLogin reads only the flag, while the
        // getters read only the JSON.
        SpUtil.save(sp(), IS_LOGIN, true);
        SpUtil.save(sp(), USER_INFO, GsonManager.modelToString(loginResp));
        EventBus.getDefault().post(new LoginMessageEvent(true));
    }

    //退出登陆
    public static void exitLogin() {
        SpUtil.save(sp(), IS_LOGIN, false);
        SpUtil.save(sp(), USER_INFO, "");
        EventBus.getDefault().post(new LoginMessageEvent(false));
    }


    //获取用户id
    public static int getUserId() {

        // Parses the stored JSON twice per call; returns -1 when there is no stored user info.
        return getUserBean() != null ? getUserBean().getUserId() : -1;
    }

    //获取token
    public static String getToken() {

        // Returns the empty string when no login data parses from the stored JSON.
        return getDataBean() != null ? getDataBean().getToken() : "";
    }

    //获取用户详情，LoginUserBean
    public static LoginUserBean getUserBean() {

        return getDataBean() != null ? getDataBean().getUserInfo() : null;
    }

    //获取登陆信息
    private static LoginResp.DataBean getDataBean() {
        LoginResp.DataBean dataBean = GsonManager.getModel(SpUtil.getString(sp(), USER_INFO), LoginResp.DataBean.class);
        if (dataBean != null) {
            return dataBean;
        }
        return null;
    }

    public static boolean isLogin() {
        return SpUtil.getBoolean(sp(), IS_LOGIN);
    }

    /**
     * Keeps the token and the other login data, replaces only the user info, then saves everything
     * through setLoginSuccess.
     */
    public static void saveUserBean(LoginUserBean bean) {
        LoginResp.DataBean dataBean = getDataBean();
        dataBean.setUserInfo(bean);
        setLoginSuccess(dataBean);
    }

    public static void updateUsername(String nickName) {
        // Needs a stored user bean, as updateUserAvatar does; each update parses the JSON, changes
        // one field and rewrites it.
        LoginUserBean userBean = getUserBean();
        userBean.setUserName(nickName);
        saveUserBean(userBean);
    }

    public static void updateUserAvatar(String avatar) {
        LoginUserBean userBean = getUserBean();
        userBean.setUserAvatar(avatar);
        saveUserBean(userBean);
    }

}
