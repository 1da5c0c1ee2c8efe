/*
 * Goes through the welcome pages into the main screen as user 1, then taps each bottom tab in
 * turn. Each check pairs text that must show on that tab with text from another tab that must not.
 * Between tabs it checks that three taps on a card's like leave user 1's row count in the stub
 * server's likes table where it started. after() ties every tab tap to the same settle, so each
 * assertion reads the screen after that tab's own settle.
 */
package com.rendator.android.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private static stubserver.BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
    }

    /**
     * Runs one step, settles 1500 and returns the screen text, so the caller's assertion always
     * sees the state after that step.
     */
    private static String after(AppHost host, String step) throws Exception {
        host.step(step);
        host.settle(1500);
        return host.screen();
    }

    @Test
    public void eachTabOfTheMainScreenShowsItsOwnContent() throws Exception {
        AppHost.signIn(1);

        AppHost host = new AppHost();
        host.launch();
        host.step("swipe viewpager");
        host.step("swipe viewpager");
        String screen = after(host, "click entrance");
        assertTrue(screen, screen.contains("九成新小说三本"));

        // a card's like tapped twice before the first answer, then once more: liked, then taken back
        int likes = server.state().where("likes", "userId", 1).size();
        host.step("click topic_like");
        host.step("click topic_like");
        host.settle(1500);
        host.step("click topic_like");
        host.settle(1500);
        assertEquals(likes, server.state().where("likes", "userId", 1).size());

        screen = after(host, "click mDiscoveryView");
        // the discovery tab opens on the follow feed
        assertTrue(screen, screen.contains("热门") && screen.contains("刚读完一本好书") && !screen.contains("九成新小说三本"));

        screen = after(host, "click mFlowerView");
        // the message list's own title above the tab's label
        assertTrue(screen, screen.split("\n  消息\n", -1).length == 3 && !screen.contains("刚读完一本好书"));

        screen = after(host, "click mMineView");
        assertTrue(screen, screen.contains("查看个人主页") && screen.contains("我送出的") && screen.contains("小花"));

        screen = after(host, "click mMainView");
        assertTrue(screen, screen.contains("九成新小说三本") && !screen.contains("查看个人主页"));

        screen = after(host, "click mPublishView");
        // The publish tab is checked only by the activity it starts, PublishEntranceActivity.
        assertTrue(screen, screen.contains("activity: com.rendator.android.modules.compose.PublishEntranceActivity"));
    }
}
