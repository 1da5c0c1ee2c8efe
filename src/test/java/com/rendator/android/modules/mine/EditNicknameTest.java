/*
 * Signs a new mobile in from the Mine tab and saves a nickname on the profile screen. It reopens
 * that screen to see the nickname and checks the name stored for that mobile in the users table.
 * It then picks an avatar as a media-store item and checks the success text and a non-empty avatar
 * field. openEditProfile is used each time the profile screen is opened, since that screen is
 * reached from the Mine tab's list.
 */
package com.rendator.android.modules.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.rendator.android.AppHost;
import com.rendator.android.R;
import com.rendator.support.modules.login.SmsSignIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditNicknameTest {

    private static stubserver.BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
    }

    @Test
    public void aNicknameSavedOnTheProfileScreenShowsWhenItIsOpenedAgain() throws Exception {
        AppHost host = SmsSignIn.start();
        host.step("click mMineView");
        host.settle(500);
        // openEditProfile reads R.id.recycler from whatever activity is on top, so the steps
        // before it must leave the Mine tab showing.
        SmsSignIn.signIn(host, "13900002222");
        openEditProfile(host);
        host.step("click mNicknameView");
        host.step("type input 花园新主人");
        host.step("click confirm");
        host.settle(1000);
        host.step("back");
        host.settle(500);
        openEditProfile(host);
        String screen = host.screen();
        assertTrue(screen, screen.contains("activity: com.rendator.android.modules.mine.UserInfoActivity"));
        assertTrue(screen, screen.contains("花园新主人"));
        // The stored user is found by mobile, because the test never reads the new account's id.
        assertEquals("花园新主人", stubserver.Json.str(server.state().find("users",
                u -> stubserver.Json.str(u, "mobile").equals("13900002222")), "name"));

        // a photo from a gallery app, which answers with a media-store item rather than a document
        java.io.File photo = java.io.File.createTempFile("avatar", ".png");
        // The same temp file is named in the shot step and in the pick media step, so the picked
        // item refers to that file.
        host.step("shot " + photo);
        host.step("click mChangeAvatarView");
        host.settle(500);
        host.step("pick media " + photo);
        host.settle(3000);
        assertTrue(host.screen(), host.screen().contains("更新成功"));
        // Only that the avatar field is non-empty is checked, not its value.
        assertTrue(stubserver.Json.str(server.state().find("users",
                u -> stubserver.Json.str(u, "mobile").equals("13900002222")), "avatar").length() > 0);
    }

    /** The Mine tab's 编辑资料 tile, at the end of its list. */
    private static void openEditProfile(AppHost host) throws Exception {
        // Scrolling to item count minus one, e.g. position 7 for eight tiles, brings the last tile
        // onto the screen so the click by its text can find it.
        RecyclerView list = host.top().findViewById(R.id.recycler);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle(500);
        host.step("click 编辑资料");
        host.settle(1000);
    }
}
