/*
 * Checks that a wrong SMS code is refused. The test requests a code for 13900006666, reads the
 * code the backend sent via AppHost.smsCode, and types a different one. It expects to stay on
 * MobileLoginActivity with the server's toast "验证码错误" (wrong code), while DataCenter reports no
 * signed-in user.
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
public class WrongSmsCodeTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessageAndTheUserStaysSignedOut() throws Exception {
        AppHost host = SmsSignIn.start();
        host.step("open /support/login");
        host.settle(500);
        host.step("click check_agree");
        host.step("click ctv_mobile_login");
        host.settle(500);
        host.step("type cet_mobile_number 13900006666");
        host.step("click ctv_get_code");
        host.settle(1500);
        String code = AppHost.smsCode("13900006666");
        // Of two fixed codes, the one that differs from the code actually sent is typed, so the
        // code entered is wrong even when the server sent 000000.
        host.step("type cet_code " + (code.equals("000000") ? "111111" : "000000"));
        host.step("click tv_login");
        host.settle(1500);
        String screen = host.screen();
        assertTrue(screen, screen.contains("activity: com.rendator.support.modules.login.ui.mobilelogin.MobileLoginActivity"));
        assertTrue(screen, screen.contains("toast: 验证码错误"));
        assertTrue(!com.rendator.support.data.DataCenter.isLogin());
    }
}
