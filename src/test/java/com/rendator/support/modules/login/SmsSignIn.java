package com.rendator.support.modules.login;

import com.rendator.android.AppHost;

/** Signs in through the app's login screens with the SMS code the backend stand-in sent. */
public final class SmsSignIn {

    /** On the mobile login screen: asks for a code and signs in with it. */
    public static void onMobileLogin(AppHost host, String mobile) throws Exception {
        host.step("type cet_mobile_number " + mobile);
        host.step("click ctv_get_code");
        host.settle(1500);
        host.step("type cet_code sms:" + mobile);
        host.step("click tv_login");
        host.settle(2000);
    }

    /** From the main screen: signs out (我的 → 设置 → 退出登录) and signs in on the same phone as another member. */
    public static void switchAccount(AppHost host, String mobile) throws Exception {
        for (String line : new String[]{"click mMineView", "click 设置", "click 退出登录", "click 点击登录", "click check_agree", "click ctv_mobile_login"}) {
            host.step(line);
            host.settle(1000);
        }
        onMobileLogin(host, mobile);
    }

    /** From the home screen: opens the login as the app does (/support/login) and signs in. */
    public static void signIn(AppHost host, String mobile) throws Exception {
        host.step("open /support/login");
        host.settle(500);
        host.step("click check_agree");
        host.step("click ctv_mobile_login");
        host.settle(500);
        onMobileLogin(host, mobile);
    }

    /** A fresh start through the welcome pages to the home screen. */
    public static AppHost start() throws Exception {
        AppHost host = new AppHost();
        host.home();
        host.settle(500);
        return host;
    }
}
