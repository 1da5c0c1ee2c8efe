/*
 * Signs in as user 1, goes from the mine tab through 红花 and 领现金, and opens the red packet. It
 * expects the shortfall still needed before the money can be withdrawn.
 */
package com.rendator.android.modules.growth;

import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void theSignInRedPacketShowsTheBalanceAndWhatIsLeftToWithdraw() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        AppHost.signIn(1);
        // mIvOpen opens the day's red packet, after which the screen shows the balance.
        for (String s : new String[]{"swipe viewpager", "swipe viewpager", "click entrance", "wait 1000",
                "click mMineView", "wait 1000", "click 红花", "wait 1000", "click 领现金", "wait 1000", "click mIvOpen", "wait 1000"}) host.step(s);
        String screen = host.screen();
        // the seed gives 1.00 yuan of invite rewards and today's red packet 0.30; withdrawing needs 5.00
        assertTrue(screen, screen.contains("RedPacketActivity") && screen.contains("还差3.7元可提现"));
    }
}
