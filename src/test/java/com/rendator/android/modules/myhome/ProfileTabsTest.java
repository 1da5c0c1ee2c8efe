/*
 * Signed in as user 1, opens user 2's page by route and checks that its first tab lists two of
 * their items and the stats cells. It then switches to the 动态 tab and checks two of their posts.
 * Only the screen text is checked.
 */
package com.rendator.android.modules.myhome;

import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabsTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void aUsersPageListsTheirItemsAndTheirPosts() throws Exception {
        AppHost.signIn(1);
        AppHost host = new AppHost();
        host.launch();
        host.step("open /app/my/home userId=2");
        host.settle(2000);
        String items = host.screen();
        assertTrue(items, items.contains("九成新小说三本") && items.contains("旧款机械键盘"));
        // the likes on their items in a cell of their own, the rating (none yet) in its own
        assertTrue(items, items.contains("  1\n  获赞\n  暂无\n  好评度\n"));
        host.step("click 动态");
        host.settle(1500);
        String feed = host.screen();
        assertTrue(feed, feed.contains("刚读完一本好书，书页干净，想换一本推理小说") && feed.contains("看完一遍，书页干净，送给爱读书的你"));
    }
}
