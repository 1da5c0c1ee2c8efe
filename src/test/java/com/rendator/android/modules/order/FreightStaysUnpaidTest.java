package com.rendator.android.modules.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rendator.android.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FreightStaysUnpaidTest {

    private static BackendServer server;
    private final AppHost host = new AppHost();
    private final List<Activity> opened = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
    }

    /** A step, then what the system does: a picker that finished hands its result to the screen below it. */
    private void step(String line) {
        try {
            host.step(line);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        host.settle(600);
        for (int i = opened.size() - 1; i >= 1; i--) {
            Activity done = opened.get(i);
            if (!done.isFinishing() && !done.isDestroyed()) continue;
            opened.remove(i);
            shadowOf(opened.get(i - 1)).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            host.settle(600);
        }
        if (!opened.contains(host.top())) opened.add(host.top());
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
        step("click 上海市");
        step("click 徐汇区");
        step("click title_right1");
        step("click mSaveBt");
        step("click 上海市徐汇区南京西路 1 号");
        String confirm = host.screen();
        assertTrue(confirm, confirm.contains("小花  13800000001") && confirm.contains("立即支付邮费"));
        step("click mTvPay");
        assertTrue(host.screen(), host.screen().contains("7.00"));
        step("click mTvPay");
        host.settle(1000);
        assertTrue(host.screen(), host.screen().contains("toast: 支付失败"));
        JsonObject order = server.state().find("orders", o -> o.get("takerId").getAsInt() == 1);
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("上海市徐汇区南京西路 1 号", order.get("address").getAsString());
    }
}
