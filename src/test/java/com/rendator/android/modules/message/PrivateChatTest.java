/*
 * User 1 opens user 2's page by route, starts a chat from it and sends one message, checking that
 * ConversationActivity shows it. Then the test backs out twice and checks that the messages tab
 * lists that message next to the other user's name. Every step is followed by a settle before the
 * screen is read.
 */
package com.rendator.android.modules.message;

import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    private static stubserver.BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
    }

    @Test
    public void aMessageSentFromAUsersPageIsListedInTheMessagesTab() throws Exception {
        AppHost.signIn(1);

        AppHost host = new AppHost();
        host.home();
        host.step("open /app/my/home userId=2");
        host.settle(1500);
        assertTrue(host.screen(), host.screen().contains("阿木"));

        host.step("click userTalk");
        host.settle(1500);
        assertTrue(host.screen(), host.top() instanceof ConversationActivity);
        host.step("type rc_edit_text 你好，书还在吗");
        host.step("click rc_send_toggle");
        host.settle(500);
        // The sent text must be on the conversation screen before the test leaves it.
        assertTrue(host.screen(), host.screen().contains("你好，书还在吗"));

        host.step("back");
        host.settle(1000);
        host.step("back");
        host.settle(1000);
        host.step("click mFlowerView");
        host.settle(1500);
        String screen = host.screen();
        assertTrue(screen, screen.contains("你好，书还在吗") && screen.contains("阿木"));
    }
}
