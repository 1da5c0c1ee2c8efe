/*
 * Checks that a user signing in by SMS code with a number the seed does not hold has no flowers.
 * Opening the 陶瓷杯 auction and offering 25 flowers must show a count of 0 and the prompt to go and
 * earn flowers. The stub server's bids table must also hold nothing for topic 9.
 */
package com.rendator.android.modules.topic;

import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;
import com.rendator.support.modules.login.SmsSignIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BidWithoutEnoughFlowersTest {

    private static stubserver.BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
    }

    @Test
    public void aNewUserWithoutFlowersIsToldToEarnThemAndNoBidIsMade() throws Exception {
        AppHost host = SmsSignIn.start();
        SmsSignIn.signIn(host, "13900007777");
        host.step("click searchContainer");
        host.settle(500);
        host.step("type mInputText 陶瓷杯");
        host.settle(1000);
        host.step("enter mInputText");
        host.settle(1500);
        host.step("click 手作陶瓷杯");
        host.settle(2000);
        host.step("click llCompete");
        host.settle(1000);
        host.step("type etFlowerCount 25");
        host.step("click tvOutFlower");
        host.settle(1000);
        String screen = host.screen();
        assertTrue(screen, screen.contains("我有0朵花"));
        assertTrue(screen, screen.contains("哎呀！花花不够了，快去赚花吧！"));
        // The server state is read directly, so any bid stored for topic 9 fails the test,
        // whatever the screen shows.
        assertTrue(server.state().where("bids", "topicId", 9).isEmpty());
    }
}
