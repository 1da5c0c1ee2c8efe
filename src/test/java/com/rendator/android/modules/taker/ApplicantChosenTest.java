/*
 * Walks the apply-and-choose flow for a giveaway item. The class setup adds item 50, owned by user
 * 1 with priceType 6, to the stub server's items table. User 2 signs in, opens the item by route
 * and sends an application with a reason; the test checks that the server stored the application
 * under user 2. User 1 then signs in on the same host, opens the applicant list from the item,
 * chooses the applicant and confirms. The resulting order must name user 2 as taker and user 1 as
 * giver, and the screen must show the choice as made.
 */
package com.rendator.android.modules.taker;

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
public class ApplicantChosenTest {

    private static BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
        // an "only for the right person" item (price type 6) of 小花
        server.state().add("items", new JsonParser().parse("{\"id\":50,\"userId\":1,\"title\":\"绘本十本\",\"abstract\":\"孩子看过的绘本，只送有缘人\","
                + "\"pics\":[\"/img/item2.png\"],\"video\":\"\",\"categoryId\":301,\"price\":10,\"priceType\":6,\"status\":0,\"city\":\"上海\","
                + "\"merchant\":false,\"hashtagIds\":[2],\"ctime\":1561939200000}").getAsJsonObject());
    }

    @Test
    public void anApplicantAppliesAndTheGiverChoosesThem() throws Exception {
        AppHost.signIn(2);
        AppHost host = new AppHost();
        host.launch();
        host.step("open /app/topic_detail topic_id=50");
        host.settle(1000);
        // The first tap on applyTv is followed by typing the reason into mInputEv, and the second
        // tap sends it. The application is then looked up on the server by topicId 50.
        host.step("click applyTv");
        host.settle(1000);
        host.step("type mInputEv 我家孩子特别喜欢看绘本，希望能送给我们");
        host.step("click applyTv");
        host.settle(1000);
        JsonObject apply = server.state().find("applies", a -> a.get("topicId").getAsInt() == 50);
        assertEquals(2, apply.get("userId").getAsInt());

        // Signing in as user 1 while the same host stays open means the next route opens item 50
        // as its owner's view, which offers viewMoreTv into ApplyListActivity.
        AppHost.signIn(1);
        host.step("open /app/topic_detail topic_id=50");
        host.settle(1000);
        host.step("click viewMoreTv");
        host.settle(1000);
        String list = host.screen();
        assertTrue(list, list.contains("ApplyListActivity") && list.contains("申请理由：我家孩子特别喜欢看绘本，希望能送给我们"));
        host.step("click 选择Ta");
        host.settle(300);
        host.step("click 确定");
        host.settle(1000);
        // The order is found by topicId alone, so this test relies on item 50 having no other
        // order in the seed.
        JsonObject order = server.state().find("orders", o -> o.get("topicId").getAsInt() == 50);
        assertEquals(2, order.get("takerId").getAsInt());
        assertEquals(1, order.get("giverId").getAsInt());
        assertTrue(host.screen(), host.screen().contains("已选中"));
    }
}
