/*
 * Places a bid on an auction item found through search, first as the bidder and then checked as
 * the giver. The bidder signs in by SMS code, searches 陶瓷杯, opens the item, enters 25 flowers and
 * confirms. The test expects a success toast, the bid in the record list and the bidder in first
 * place. After backing out to the home screen, the giver signs in on the same host and opens the
 * same item. She must see the edit button and 25 as the auction's current price. openFromSearch
 * holds the search-and-open steps both users share.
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
public class BidOnItemTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void aBidWithRedFlowersShowsToTheBidderAndOnTheGiversItem() throws Exception {
        AppHost host = SmsSignIn.start();
        // 小花 (120 flowers) bids on 柚子's auction
        SmsSignIn.signIn(host, "13800000001");
        openFromSearch(host, "陶瓷杯", "手作陶瓷杯");
        // the 72-hour auction's tip counts days, hours and minutes
        String item = host.screen();
        assertTrue(item, item.contains("距离竞拍结束还有2day23时"));
        host.step("click llCompete");
        host.settle(1000);
        host.step("type etFlowerCount 25");
        host.step("click tvOutFlower");
        host.settle(1500);
        String bidder = host.screen();
        assertTrue(bidder, bidder.contains("出花成功"));
        assertTrue(bidder, bidder.contains("竞拍记录") && bidder.contains("25朵"));
        // the reloaded list shows the bidder leading
        assertTrue(bidder, bidder.contains("当前竞拍你是第一名"));

        // Four backs lead from the bid screen and the item back to the home screen, which is where
        // SmsSignIn.signIn expects to start.
        host.step("back");
        host.step("back");
        host.step("back");
        host.settle(500);
        host.step("back");
        host.settle(1000);
        // the giver 柚子 sees the bid as her item's current price
        SmsSignIn.signIn(host, "13800000004");
        openFromSearch(host, "陶瓷杯", "手作陶瓷杯");
        String giver = host.screen();
        assertTrue(giver, giver.contains("activity: com.rendator.android.modules.topic.NewTopicDetailActivity"));
        assertTrue(giver, giver.contains("编辑"));
        // The screen dump puts a label and its value on separate indented lines, so this matches
        // 25 directly under the auction label.
        assertTrue(giver, giver.contains("竞拍\n  25\n"));
    }

    /**
     * Submits the search with the keyboard's enter action on mInputText, then opens the result by
     * tapping its title text. The long settle gives the item screen time to load.
     */
    private static void openFromSearch(AppHost host, String keyword, String title) throws Exception {
        host.step("click searchContainer");
        host.settle(500);
        host.step("type mInputText " + keyword);
        host.settle(1000);
        host.step("enter mInputText");
        host.settle(1500);
        host.step("click " + title);
        host.settle(2000);
    }
}
