/*
 * Signs in from the mine tab. After agreeing to the terms and choosing mobile login,
 * SmsSignIn.onMobileLogin requests a code for 13900001111 and enters it. The test expects to be
 * back on MainActivity with a display name ending in the number's last four digits, 1111, and the
 * link to the profile.
 */
package com.rendator.support.modules.login.ui.mobilelogin;

import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;
import com.rendator.support.modules.login.SmsSignIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInBySmsCodeTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void theMineTabSignsInWithTheCodeTheServerSentAndShowsTheUser() throws Exception {
        AppHost host = SmsSignIn.start();
        host.step("click mMineView");
        host.settle(1000);
        host.step("click 点击登录");
        host.settle(500);
        host.step("click check_agree");
        host.step("click ctv_mobile_login");
        host.settle(500);
        SmsSignIn.onMobileLogin(host, "13900001111");
        String screen = host.screen();
        assertTrue(screen, screen.contains("activity: com.rendator.android.modules.home.MainActivity"));
        assertTrue(screen, screen.contains("享友1111"));
        assertTrue(screen, screen.contains("查看个人主页"));
    }
}
