/*
 * Signs in as user 1, spends a flower with 赞赏 in the discovery feed and then checks in on the
 * flower page. It then expects the spend in the 花花记录 tab and the check-in in the 其他记录 tab.
 */
package com.rendator.android.modules.flower;

import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlowerLedgerTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void flowersTakenAndSpentShowInTheLedger() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        AppHost.signIn(1);
        // The steps run in order; the 赞赏 has to come before the ledger is opened, or its -1 entry
        // would be missing there.
        for (String s : new String[]{"swipe viewpager", "swipe viewpager", "click entrance", "wait 1000",
                "click mDiscoveryView", "wait 1000", "click 赞赏", "wait 500",
                "click mMineView", "wait 1000", "click 红花", "wait 1000", "click 签到 + 1朵", "wait 1000"}) host.step(s);
        String screen = host.screen();
        assertTrue(screen, screen.contains("签到成功") && screen.contains("获得1朵红花"));
        // Closes the check-in result before the ledger is opened.
        host.step("click close_image");
        host.step("click 花花记录");
        host.settle(1000);
        screen = host.screen();
        assertTrue(screen, screen.contains("打赏了一朵花") && screen.contains("-1 红花"));
        host.step("click 其他记录");
        host.settle(1000);
        screen = host.screen();
        // The check-in shows as a +1 entry next to the 120 that the screen is expected to contain.
        assertTrue(screen, screen.contains("浇水收获：签到") && screen.contains("+1 红花") && screen.contains("120"));
    }
}
