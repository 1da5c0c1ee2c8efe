/*
 * Seeds two paid orders of user 1's items for user 2 and a default address for user 1. Then, as
 * user 1, it books a courier for the first order from the waiting-to-ship list, picks a time slot
 * and enters tracking numbers for both orders. order and older are the objects state().add
 * returned. The assertions read these held objects after the UI steps, so they see only changes
 * made to those same rows.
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
public class CourierPickupTest {

    private static BackendServer server;
    /**
     * Held so courierStatus, courier, deliveryNo and status can be read after the UI has acted on
     * this order.
     */
    private static JsonObject order;
    /**
     * Has ctime 1, which the setup comment gives as the reason it lists after order; it takes the
     * second tracking number.
     */
    private static JsonObject older;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
        // A paid order of item 2 (given by 小花 to 阿木), as a free-freight order leaves it
        server.state().get("items", 2).addProperty("status", 1);
        order = server.state().add("orders", new JsonParser().parse("{\"topicId\":2,\"giverId\":1,\"takerId\":2,\"price\":50,\"kind\":\"want\","
                + "\"status\":1,\"name\":\"阿木\",\"tel\":\"13800000002\",\"address\":\"浙江省杭州市西湖区文三路 88 号 2 幢 301\",\"fee\":0,\"paidTime\":1}").getAsJsonObject());
        // An older paid order of item 7 (also 小花's), listed after the first one
        server.state().get("items", 7).addProperty("status", 1);
        older = server.state().add("orders", new JsonParser().parse("{\"topicId\":7,\"giverId\":1,\"takerId\":2,\"price\":30,\"kind\":\"want\","
                + "\"status\":1,\"name\":\"阿木\",\"tel\":\"13800000002\",\"address\":\"浙江省杭州市西湖区文三路 88 号 2 幢 301\",\"fee\":0,\"paidTime\":1,\"ctime\":1}").getAsJsonObject());
        // User 1's default address, whose name and tel make up the sender line checked on the
        // booking screen.
        server.state().add("addresses", new JsonParser().parse("{\"userId\":1,\"name\":\"小花\",\"tel\":\"13800000001\",\"address\":\"南京西路 1 号\","
                + "\"provinceId\":310000,\"cityId\":310100,\"districtId\":310104,\"isDefault\":true}").getAsJsonObject());
    }

    @Test
    public void theGiverBooksACourierAndEntersTheTrackingNumber() throws Exception {
        AppHost.signIn(1);
        AppHost host = new AppHost();
        host.home();
        host.step("click 我的");
        host.settle(1000);
        host.step("click 我送出的");
        host.settle(1000);
        host.step("click 待发货");
        host.settle(1000);
        host.step("click 预约快递");
        host.settle(1000);
        String visit = host.screen();
        assertTrue(visit, visit.contains("寄件人：小花 13800000001") && visit.contains("收件人：阿木 13800000002"));
        host.step("click ll_visit_time");
        host.settle(500);
        host.step("click 明天");
        host.settle(300);
        host.step("click 09:00-11:00");
        host.settle(300);
        host.step("click tv_confirm");
        host.settle(300);
        host.step("click tv_define");
        host.settle(1000);
        // Confirming the slot sets courierStatus to 1; want_time must end with the chosen slot,
        // and the day part before it is not checked.
        assertEquals(1, order.get("courierStatus").getAsInt());
        assertTrue(order.toString(), order.getAsJsonObject("courier").get("want_time").getAsString().endsWith(" 09:00-11:00"));

        host.step("click 填写单号");
        host.settle(500);
        host.step("type mEtExpressNo SF1234567890");
        host.settle(300);
        host.step("click mTvConfirm");
        host.settle(1000);
        assertEquals("SF1234567890", order.get("deliveryNo").getAsString());
        // Entering the tracking number moves the order from status 1 to 2.
        assertEquals(2, order.get("status").getAsInt());
        // the next order's number goes to that order, not to the one the number dialog was first opened for
        host.step("click 填写单号");
        host.settle(500);
        host.step("type mEtExpressNo SF2222222222");
        host.step("click mTvConfirm");
        host.settle(1000);
        // Both orders are checked, so a number sent to the wrong order fails one of these lines.
        assertEquals("SF2222222222", older.get("deliveryNo").getAsString());
        assertEquals("SF1234567890", order.get("deliveryNo").getAsString());
        // The shipped order then shows under 运送中 with its 查看物流 action.
        host.step("click 运送中");
        host.settle(1000);
        assertTrue(host.screen(), host.screen().contains("查看物流"));
    }
}
