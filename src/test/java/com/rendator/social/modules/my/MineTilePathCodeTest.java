/*
 * Checks the mine tab's "待出发" (waiting to ship) tile for user 2. The tile must show a count of 2.
 * Tapping it must open MineTopicsActivity on the given-items list, where the undelivered tab
 * counts 2 orders and lists 台灯. That tab must be selected at pager index 1.
 */
package com.rendator.social.modules.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;
import android.support.v4.view.ViewPager;

import com.rendator.android.R;
import com.rendator.android.modules.order.MineTopicsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTilePathCodeTest {

    private static stubserver.BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
    }

    @Test
    public void theWaitingTileOfTheMineTabCountsAndOpensTheGivenOrdersOnTheUndeliveredTab() throws Exception {
        // 阿木's orders waiting for shipping (台灯) and for the receiver's freight (保温饭盒)
        AppHost.signIn(2);

        AppHost host = new AppHost();
        host.home();
        host.step("click mMineView");
        host.settle(1500);
        assertTrue(host.screen(), host.screen().contains("待出发\n  2\n"));
        host.step("click 待出发");
        host.settle(1500);
        String screen = host.screen();
        assertTrue(screen, host.top() instanceof MineTopicsActivity);
        // the tab's own count of the orders it lists
        assertTrue(screen, screen.contains("我送出的") && screen.contains("待发货\n  2\n") && screen.contains("台灯"));
        // Index 1 is the pager's second page. Checking it proves which tab the tile opened, rather
        // than only that the tab's title appears on screen.
        assertEquals(1, ((ViewPager) host.top().findViewById(R.id.viewPager)).getCurrentItem());
    }
}
