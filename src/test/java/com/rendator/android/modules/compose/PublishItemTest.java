/*
 * Drives the app from a new SMS sign-in through publishing an item with a title, a description and
 * a gallery photo. It then expects that item in the refreshed home feed, in search results and on
 * its detail page. After that it gives a second user credit in the stub backend, switches to that
 * user with AppHost.signIn, bids on the item, switches back to the publisher and expects the bid
 * on the item page. The static server and the location properties are both set up in the class
 * setup, before the single test runs.
 */
package com.rendator.android.modules.compose;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;
import com.rendator.support.modules.login.SmsSignIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PublishItemTest {

    /**
     * Kept from the class setup so that the test can change a user's credit and look up the
     * publisher's record in the backend's state.
     */
    private static stubserver.BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
        // the phone's position, which the publish screen locates
        System.setProperty("location.lat", "30.27");
        System.setProperty("location.lng", "120.16");
        System.setProperty("location.city", "杭州市");
    }

    @Test
    public void aPublishedItemShowsInTheHomeFeedInSearchAndInItsDetail() throws Exception {
        // This signs in through the SMS login screens rather than by a user id, so the publisher's
        // id is not known to the test and is later looked up by mobile.
        AppHost host = SmsSignIn.start();
        SmsSignIn.signIn(host, "13900003333");
        // The MainActivity instance is kept here so that the assertSame below can check that
        // returning home reuses it instead of starting a new one.
        android.app.Activity main = host.top();
        host.step("click mPublishView");
        host.settle(1000);
        host.step("click composeTopic");
        host.settle(1000);
        // the first visit shows the guide layer; its result starts locating
        host.step("click iv_know");
        host.settle(1000);
        host.step("type et_title 一盏旧台灯");
        host.step("type et_desc 用了两年，灯光柔和不伤眼");
        host.step("click +图片");
        host.settle(300);
        host.step("click 从相册选择");
        host.settle(500);
        // Hands the path of the temporary PNG that photo() writes to the gallery picker.
        host.step("pick " + photo());
        host.settle(2000);
        host.step("click 发布");
        host.settle(2000);
        assertTrue(host.screen(), host.screen().contains("activity: com.rendator.android.modules.compose.PublishSuccessActivity"));

        // the home screen comes back as it was; a pull on its list refreshes it
        host.step("click 回到首页");
        host.settle(1000);
        host.step("scroll refreshLayout down");
        host.settle(2000);
        String home = host.screen();
        // Passes only if 回到首页 brings back the same activity object that was on top right after
        // sign-in.
        assertSame(main, host.top());
        assertTrue(home, home.contains("activity: com.rendator.android.modules.home.MainActivity") && home.contains("一盏旧台灯"));

        host.step("click searchContainer");
        host.settle(1000);
        host.step("type mInputText 台灯");
        host.settle(1000);
        host.step("enter mInputText");
        host.settle(2000);
        String search = host.screen();
        assertTrue(search, search.contains("SearchIndexActivity") && search.contains("一盏旧台灯"));

        host.step("click 一盏旧台灯");
        host.settle(2000);
        String detail = host.screen();
        assertTrue(detail, detail.contains("activity: com.rendator.android.modules.topic.NewTopicDetailActivity"));
        assertTrue(detail, detail.contains("用了两年，灯光柔和不伤眼"));
        // The detail page is expected to name the giver with the last four digits of the mobile
        // that signed in.
        assertTrue(detail, detail.contains("享友3333"));

        // the item is an auction (the publish screen's default): a second user bids, the giver sees the bid
        server.state().user(2).addProperty("credit", 500);
        // The user is switched before going back and reopening the item, so the item page loads
        // again as user 2.
        AppHost.signIn(2);
        host.step("back");
        host.settle(1000);
        host.step("click 一盏旧台灯");
        host.settle(2000);
        host.step("click llCompete");
        host.settle(1000);
        host.step("type etFlowerCount 210");
        host.step("click tvOutFlower");
        host.settle(1500);
        assertTrue(host.screen(), host.screen().contains("出花成功"));
        // The publisher's id is not known to the test, so it is found among the backend's users by
        // the mobile it signed in with.
        AppHost.signIn(server.state().find("users", u -> "13900003333".equals(u.get("mobile").getAsString())).get("id").getAsInt());
        // the alert, then the bid dialog under it, then the item page
        host.step("back");
        host.step("back");
        host.settle(300);
        // Two backs close both layers, so the item page must be on top with no dialog left.
        assertTrue(host.screen(), host.screen().contains("NewTopicDetailActivity") && !host.screen().contains("dialog:"));
        host.step("back");
        host.settle(1000);
        host.step("click 一盏旧台灯");
        host.settle(2000);
        // After the publisher reopens the item, the 210 bid shows under the 竞拍 label.
        assertTrue(host.screen(), host.screen().contains("竞拍\n  210\n"));
    }

    /** A photo in the phone's gallery. */
    private static String photo() throws Exception {
        // Writes the embedded bytes to a new temporary .png file and returns its path.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mP4z8CAFTEMLQkAKP8/wc53yE8AAAAASUVORK5CYII="));
        }
        return photo.getPath();
    }
}
