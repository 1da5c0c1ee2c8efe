/*
 * Gives user 2 an unused free-freight coupon, then as user 2 checks it on the coupon list,
 * requests item 2 and places the order from the confirm screen. The order must lead to
 * OrderSuccessActivity with status 1 and fee 0. The coupon must turn to status 1. The payments
 * table must stay empty, showing that no payment step ran.
 */
package com.rendator.android.modules.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.rendator.android.AppHost;

import com.google.gson.JsonParser;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FreeFreightSkipsPaymentTest {

    private static BackendServer server;
    /**
     * Kept so its status can be read after the order: 0 when seeded, 1 expected once the order has
     * used it.
     */
    private static JsonObject coupon;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
        // a free-freight coupon of 阿木 (as the FREESHIP code of config.orders.couponCodes gives it)
        coupon = server.state().add("coupons", new JsonParser().parse("{\"userId\":2,\"code\":\"FREESHIP\",\"discountType\":0,\"discountValue\":0,"
                + "\"description\":\"免邮券\",\"status\":0,\"expires\":1893456000000}").getAsJsonObject());
    }

    @Test
    public void anOrderWithNothingDueMovesOnWithoutPayment() throws Exception {
        AppHost.signIn(2);
        AppHost host = new AppHost();
        host.launch();
        host.step("open /app/coupon_list");
        host.settle(1000);
        // The coupon must be listed with its expiry shown as a date, which is checked before the
        // order uses it.
        assertTrue(host.screen(), host.screen().contains("免邮券") && host.screen().contains("有效期至：2030-01-01"));
        host.step("back");
        host.settle(300);
        host.step("open /app/topic_detail topic_id=2");
        host.settle(1000);
        host.step("click llIWant");
        host.settle(1000);
        // The confirm screen must show the -12 figure and the place-order button before mTvPay is
        // tapped.
        assertTrue(host.screen(), host.screen().contains("-12") && host.screen().contains("立即下单"));
        host.step("click mTvPay");
        host.settle(1000);
        assertTrue(host.screen(), host.screen().contains("OrderSuccessActivity") && host.screen().contains("下单成功"));
        // Found by item and taker, since the test never gets the new order's id.
        JsonObject order = server.state().find("orders", o -> o.get("topicId").getAsInt() == 2 && o.get("takerId").getAsInt() == 2);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(0, order.get("fee").getAsInt());
        assertEquals(1, coupon.get("status").getAsInt());
        // An empty payments table shows the order moved on with no payment row.
        assertTrue(server.state().table("payments").isEmpty());
    }
}
