/*
 * Seeds an order of item 2 already shipped to user 2 with status 2. As user 2, it confirms receipt
 * from the order list and rates the giver. It checks that the held order row moves to status 4 and
 * gets takerReview 3, and that the app then opens the thank-you page.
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
public class ReceiptAndRatingTest {

    private static BackendServer server;
    /**
     * Held so status and takerReview can be read after the UI has acted on this order.
     */
    private static JsonObject order;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
        // Item 2 of 小花 on its way to 阿木 with a tracking number
        server.state().get("items", 2).addProperty("status", 1);
        order = server.state().add("orders", new JsonParser().parse("{\"topicId\":2,\"giverId\":1,\"takerId\":2,\"price\":50,\"kind\":\"want\","
                + "\"status\":2,\"name\":\"阿木\",\"tel\":\"13800000002\",\"address\":\"浙江省杭州市西湖区文三路 88 号 2 幢 301\",\"fee\":0,\"paidTime\":1,\"deliveryNo\":\"SF1234567890\",\"expressStatus\":3,\"shippedTime\":1}").getAsJsonObject());
    }

    @Test
    public void theReceiverConfirmsReceiptAndRatesTheGiver() throws Exception {
        AppHost.signIn(2);
        AppHost host = new AppHost();
        host.launch();
        host.step("open /app/order_list");
        host.settle(1000);
        assertTrue(host.screen(), host.screen().contains("运送中"));
        host.step("click 确认收货");
        host.settle(1000);
        // Confirming receipt takes the order from the seeded status 2 to 4.
        assertEquals(4, order.get("status").getAsInt());
        assertTrue(host.screen(), host.screen().contains("已完成") && host.screen().contains("评价"));
        host.step("click 评价");
        host.settle(500);
        host.step("click 愿意继续与Ta互送好物");
        host.settle(1000);
        // The chosen rating option is stored on the order as takerReview 3.
        assertEquals(3, order.get("takerReview").getAsInt());
        // a receiver who hasn't thanked yet is taken on to the thank-you page
        assertTrue(host.screen(), host.screen().contains("PublishVideoActivity") && host.screen().contains("发送感谢"));
    }
}
