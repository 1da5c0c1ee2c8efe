/*
 * As user 5, who has fewer flowers than the item costs, requests item 2 by route. The test expects
 * the server's refusal message as a toast while NewTopicDetailActivity stays on screen. No order
 * must be stored for taker 5.
 */
package com.rendator.android.modules.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RefusedRequestTest {

    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
    }

    @Test
    public void aRequestTheServerRefusesShowsItsMessageAndMakesNoOrder() throws Exception {
        AppHost.signIn(5); // 老周 has 20 flowers; the item costs 50
        AppHost host = new AppHost();
        host.launch();
        host.step("open /app/topic_detail topic_id=2");
        host.settle(1000);
        host.step("click llIWant");
        host.settle(1000);
        String screen = host.screen();
        assertTrue(screen, screen.contains("NewTopicDetailActivity") && screen.contains("toast: 哎呀！花花不够了，快去赚花吧！"));
        // An empty result for takerId 5 shows the refusal left no order row behind.
        assertTrue(server.state().where("orders", "takerId", 5).isEmpty());
    }
}
