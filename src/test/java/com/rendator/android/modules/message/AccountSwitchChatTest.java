/*
 * Signs user 2 in, opens user 1's page by route and sends two chat messages from it, then backs
 * out twice. It switches the phone to the account with mobile 13800000001 through SmsSignIn. It
 * checks that this account's messages tab lists the sender with the last message, and that opening
 * that row shows both messages in ConversationActivity. Only screens are checked, so no server
 * handle is kept.
 */
package com.rendator.android.modules.message;

import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;
import com.rendator.support.modules.login.SmsSignIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountSwitchChatTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void theNextAccountOnThePhoneSeesItsOwnConversation() throws Exception {
        AppHost.signIn(2);
        AppHost host = new AppHost();
        host.home();
        host.step("open /app/my/home userId=1");
        host.settle(1500);
        host.step("click userTalk");
        host.settle(1500);
        host.step("type rc_edit_text 你好，小花");
        host.step("click rc_send_toggle");
        host.step("type rc_edit_text 那套积木还在吗？");
        host.step("click rc_send_toggle");
        host.settle(500);
        // Two backs, each with its own settle, leave the conversation and then the user page
        // before the account switch.
        host.step("back");
        host.settle(1000);
        host.step("back");
        host.settle(1000);
        SmsSignIn.switchAccount(host, "13800000001");
        host.step("click mFlowerView");
        host.settle(1500);
        String list = host.screen();
        // The row must show the later of the two messages, the one sent last.
        assertTrue(list, list.contains("阿木") && list.contains("那套积木还在吗？"));
        host.step("click 阿木");
        host.settle(1500);
        String chat = host.screen();
        assertTrue(chat, host.top() instanceof ConversationActivity && chat.contains("你好，小花") && chat.contains("那套积木还在吗？"));
    }
}
