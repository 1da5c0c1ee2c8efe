/*
 * On a fresh launch with no sign-in, swipes the welcome pager twice, taps entrance and checks that
 * MainActivity shows the home feed item.
 */
package com.rendator.android.modules.splash;

import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void aNewInstallGoesThroughTheWelcomePagesToTheHomeFeed() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.step("swipe viewpager");
        host.step("swipe viewpager");
        host.step("click entrance");
        // Only the last step is followed by a settle, 2000, before the screen is read.
        host.settle(2000);
        String screen = host.screen();
        assertTrue(screen, screen.contains("activity: com.rendator.android.modules.home.MainActivity"));
        assertTrue(screen, screen.contains("九成新小说三本"));
    }
}
