/*
 * Goes from the welcome pages to an item as user 1 and requests it with no address set. It adds a
 * Shanghai address through the address form and the region picker, selects it, then tries to pay
 * 7.00 freight. The payment must end in a failure toast. The order must stay at status 0 and hold
 * the new address text.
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
public class FreightStaysUnpaidTest {

    private static BackendServer server;
    /**
     * Made once per test instance and used by step(), so every action in the test goes to the same
     * host.
     */
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
    }

    /**
     * Every action here waits the same 600; only the payment tap gets an extra settle before the
     * toast check.
     */
    private void step(String line) throws Exception {
        host.step(line);
        host.settle(600);
    }

    @Test
    public void theReceiverAddsAnAddressAndTheFreightPaymentReportsUnpaid() throws Exception {
        AppHost.signIn(1);
        host.launch();
        step("swipe viewpager");
        step("swipe viewpager");
        step("click entrance");
        step("click 九成新小说三本");
        step("click llIWant");
        assertTrue(host.screen(), host.screen().contains("请填写收货地址"));
        step("click mLlReceiver");
        step("click mAddAddress");
        step("type mAddressName 小花");
        step("type mAddressMobile 13800000001");
        step("type mAddressDetail 南京西路 1 号");
        step("click mChoiceAddressView");
        step("click 上海市");
        // 上海市 is clicked twice, once for each of two levels of the picker, then the district.
        step("click 上海市");
        step("click 徐汇区");
        step("click title_right1");
        step("click mSaveBt");
        // The saved address is picked by its full text, region joined to the detail line; the
        // order's stored address must equal this same text.
        step("click 上海市徐汇区南京西路 1 号");
        String confirm = host.screen();
        assertTrue(confirm, confirm.contains("小花  13800000001") && confirm.contains("立即支付邮费"));
        step("click mTvPay");
        assertTrue(host.screen(), host.screen().contains("7.00"));
        step("click mTvPay");
        host.settle(1000);
        assertTrue(host.screen(), host.screen().contains("toast: 支付失败"));
        JsonObject order = server.state().find("orders", o -> o.get("takerId").getAsInt() == 1);
        // Status 0: the order exists but stays unpaid after the failed payment.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("上海市徐汇区南京西路 1 号", order.get("address").getAsString());
    }
}
