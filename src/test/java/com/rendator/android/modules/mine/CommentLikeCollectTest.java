/*
 * Signs a fresh mobile in through SmsSignIn, comments on an item, collects it, finds it on the
 * Mine tab's collected list and removes it there in manage mode. The last check goes through the
 * stub server's likes table, matching rows by topicId 2 and by the mobile of each row's user. It
 * therefore holds whatever user id the new account was given.
 */
package com.rendator.android.modules.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;
import com.rendator.support.modules.login.SmsSignIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentLikeCollectTest {

    private static stubserver.BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
    }

    @Test
    public void aCommentAndACollectShowAndTheCollectCanBeCancelledFromTheList() throws Exception {
        AppHost host = SmsSignIn.start();
        SmsSignIn.signIn(host, "13900005555");
        host.step("click 宝宝积木一套");
        host.settle(2000);
        host.step("click llComment");
        host.settle(300);
        host.step("type commentInput 积木还在吗？想给孩子");
        host.step("click send");
        host.settle(300);
        // the comment rules are shown once before the first comment
        host.step("click 确定");
        host.settle(1500);
        String detail = host.screen();
        assertTrue(detail, detail.contains("享友5555") && detail.contains("积木还在吗？想给孩子"));
        // The llLike tap is checked by its collect-success toast, and the same item must later be
        // on the collected list.
        host.step("click llLike");
        host.settle(1000);
        assertTrue(host.screen(), host.screen().contains("toast: 收藏成功"));

        host.step("back");
        host.settle(500);
        host.step("click mMineView");
        host.settle(1000);
        host.step("click 喜欢");
        host.settle(2000);
        String list = host.screen();
        assertTrue(list, list.contains("我的收藏") && list.contains("宝宝积木一套"));

        // Enter manage mode, tap the item, then 删除; afterwards the item must be gone from the list
        // and from the server.
        host.step("click 管理");
        host.settle(300);
        host.step("click 宝宝积木一套");
        host.step("click 删除");
        host.settle(2000);
        list = host.screen();
        assertFalse(list, list.contains("宝宝积木一套"));
        // Each like's user is looked up by id to compare mobiles, because the test never reads the
        // new account's id; an empty result means no like of topic 2 is left for that mobile.
        assertTrue(server.state().where("likes", l -> stubserver.Json.num(l, "topicId") == 2
                && stubserver.Json.str(server.state().user(stubserver.Json.num(l, "userId")), "mobile").equals("13900005555")).isEmpty());
    }
}
