/*
 * Signs in as user 2, opens an item from 0元拼团 and confirms its group order, which shows the saved
 * address. It then reaches the pay screen showing 1.0. Paying with 支付宝支付 is expected to end in the
 * 支付失败 toast on that same screen. The backend is then asked whether a group exists, and the shan
 * group detail is opened by route.
 */
package com.rendator.android.modules.groupbuy;

import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupBuyPayTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void aGroupBuyIsJoinedUpToPaymentWhichReportsUnpaid() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        AppHost.signIn(2);
        for (String s : new String[]{"swipe viewpager", "swipe viewpager", "click entrance", "wait 1000",
                "click 0元拼团", "wait 1000", "click 帆布托特包", "wait 1000", "click action_text", "wait 1000"}) host.step(s);
        String screen = host.screen();
        // The order screen must show the seeded delivery address before it can be confirmed.
        assertTrue(screen, screen.contains("GroupOrderActivity") && screen.contains("文三路 88 号 2 幢 301"));
        host.step("click confirm_btn");
        host.settle(1000);
        screen = host.screen();
        // The pay screen is expected to show the amount 1.0.
        assertTrue(screen, screen.contains("GroupPayActivity") && screen.contains("1.0"));
        host.step("click 支付宝支付");
        host.step("click mTvPay");
        host.settle(1500);
        screen = host.screen();
        // A failed payment keeps the user on GroupPayActivity, with the toast shown on top.
        assertTrue(screen, screen.contains("GroupPayActivity") && screen.contains("toast: 支付失败"));
        // no group was opened: the item still offers to open one
        assertTrue(AppHost.post("/activitygroupping/topicinfo", "topic_id=200002").contains("\"groupBuyOrder_id\":\"0\""));

        // the shan group's detail: none of its 8 items is sold yet
        host.step("open /app/group_buy_shan_detail topic_id=200003");
        // Opened straight by its route with topic 200003, not through the lists.
        host.settle(1500);
        assertTrue(host.screen(), host.screen().contains("共8件宝贝，还剩8件可抢"));
    }
}
