/*
 * As user 2, requests item 2 from the home feed, confirms it with the default address and reaches
 * the payment-type screen. It checks the stored order's giver and taker and the taker's order
 * list. After signing in as user 1 on the same host, the give list must show the order waiting for
 * freight, and its detail must show the receiver.
 */
package com.rendator.android.modules.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.rendator.android.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RequestBecomesOrderTest {

    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
    }

    @Test
    public void aRequestedItemIsAnOrderForTheReceiverAndTheGiver() throws Exception {
        AppHost.signIn(2);
        AppHost host = new AppHost();
        host.home();
        host.step("click 宝宝积木一套");
        host.settle(1000);
        host.step("click llIWant");
        host.settle(1000);
        String confirm = host.screen();
        assertTrue(confirm, confirm.contains("ConfirmPreOrderActivity") && confirm.contains("文三路 88 号"));
        host.step("click mTvPay");
        host.settle(1000);
        assertTrue(host.screen(), host.screen().contains("PayTypeSelectActivity"));
        // The order row exists once mTvPay is tapped, even though no payment has been made.
        JsonObject order = server.state().find("orders", o -> o.get("topicId").getAsInt() == 2 && o.get("takerId").getAsInt() == 2);
        assertEquals(2, order.get("takerId").getAsInt());
        assertEquals(1, order.get("giverId").getAsInt());

        host.step("open /app/order_list");
        host.settle(1000);
        String taker = host.screen();
        // The taker's list shows the order as waiting for freight payment.
        assertTrue(taker, taker.contains("宝宝积木一套") && taker.contains("待支付运费"));

        // User 1 is signed in mid-test on the same host, and the route and checks that follow
        // expect user 1's give list.
        AppHost.signIn(1);
        host.step("open /app/mine/give");
        host.settle(800);
        host.step("click 待发货");
        host.settle(1000);
        String giver = host.screen();
        assertTrue(giver, giver.contains("待领取人付运费") && giver.contains("取消订单"));
        host.step("click 待领取人付运费");
        host.settle(1000);
        String detail = host.screen();
        assertTrue(detail, detail.contains("OrderGiverDetailActivity") && detail.contains("收件人：阿木  13800000002"));
    }
}
