/*
 * Signs in as user 1 and walks from discovery's 热门 list into the 读书分享 garden. There it publishes a
 * text post, goes back and opens the garden's new tab, where it expects the post's card. It then
 * asks the backend's hot-feed list directly whether the post is in it, so the discovery check
 * rests on data rather than on a screen.
 */
package com.rendator.android.modules.garden;

import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GardenPostTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void aPostPublishedToAGardenShowsInTheGardenAndTheDiscoveryFeed() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        AppHost.signIn(1);
        for (String s : new String[]{"swipe viewpager", "swipe viewpager", "click entrance", "wait 1000",
                "click mDiscoveryView", "wait 1000", "click 热门", "wait 1000", "click more_text", "wait 1000", "click 读书分享", "wait 1000",
                "click publish_btn"}) host.step(s);
        host.settle(300);
        host.step("click compose_theme");
        host.settle(1000);
        // 知道了 is tapped before et_content is typed into.
        host.step("click 知道了");
        host.settle(500);
        host.step("type et_content 换书啦：三体全集九成新");
        host.step("click tv_publish");
        host.settle(1500);
        // back past the publish result to the garden, whose newest posts are loaded when their tab is opened
        host.step("back");
        host.settle(500);
        // new_tab is opened only after publishing, so the newest posts it loads include the new
        // one.
        host.step("click new_tab");
        host.settle(1500);
        String screen = host.screen();
        // a post's card, not an item's
        assertTrue(screen, screen.contains("GardenIndexActivity") && screen.contains("换书啦：三体全集九成新") && screen.contains("发布了动态"));
        // Asks for page 1 of the hot feed straight from the backend, so the post is checked there
        // without opening the discovery screen.
        assertTrue(AppHost.post("/fa055/square/hotfeed/list", "pageNum=1").contains("换书啦：三体全集九成新"));
    }
}
