package com.rendator.android.modules.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.rendator.android.AppHost;
import com.rendator.support.modules.login.SmsSignIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;
import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SelfPickupCardTest {

    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
    }

    @Test
    public void theGiverAgreesOnTheReceiversCardAndTheReceiverSeesTheAgreementAfterSigningIn() throws Exception {
        // 柚子 asks on her phone to pick up the seed's order 4 (阿木's item, her address in his city)
        String yuzi = server.state().newSession(server.state().user(4));
        assertTrue(AppHost.post(yuzi, "/v1/order/selfPickup", "order_id=4&action=apply").contains("\"success\":true"));

        AppHost.signIn(2);
        AppHost host = new AppHost();
        host.home();
        RongIM.getInstance().startPrivateChat(host.top(), "4", "柚子");
        host.settle(1500);
        assertTrue(host.screen(), host.screen().contains("我想申请同城自提，等待您确认。"));
        host.step("click btnRight");
        host.settle(1000);
        JsonObject order = server.state().get("orders", 4);
        assertEquals(2, order.get("status").getAsInt());
        assertEquals(0, order.get("fee").getAsInt());
        assertEquals(4, order.get("expressStatus").getAsInt());
        assertTrue(host.screen(), host.screen().contains("您已同意同城自提"));

        // 阿木 signs out on the phone and 柚子 signs in: the server's card reaches her when she connects
        host.step("back");
        host.settle(1000);
        SmsSignIn.switchAccount(host, "13800000004");
        host.step("click mFlowerView");
        host.settle(1500);
        String list = host.screen();
        assertFalse(list, list.contains("连接失败"));
        // the row is titled 阿木 once his user info has come, 2 (his id) before
        host.step("click " + (list.contains("阿木") ? "阿木" : "2"));
        host.settle(1500);
        assertTrue(host.screen(), host.screen().contains("对方已同意同城自提"));
    }
}
