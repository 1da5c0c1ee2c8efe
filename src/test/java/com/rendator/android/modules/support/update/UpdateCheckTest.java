/*
 * Checks that a newer version set in the stub backend's appVersion config is offered on the main
 * screen, and that cancelling the offer closes it. The test edits the server state first and only
 * then launches. It swipes the welcome pager twice and taps the entrance to reach MainActivity.
 * The offer must show the configured title, the content and an update button.
 */
package com.rendator.android.modules.support.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.rendator.android.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private static stubserver.BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedOnTheMainScreen() throws Exception {
        // These properties are written before launch(), so they are already in place when any
        // screen asks the server for the version.
        JsonObject version = server.state().config("appVersion");
        version.addProperty("weakVer", "1.1");
        version.addProperty("weakTitle", "发现新版本 1.1");
        version.addProperty("weakContent", "修复了一些问题");
        // The download link is built on the api.host system property, the same base address the
        // app's requests use.
        version.addProperty("weakLink", System.getProperty("api.host") + "/apk/");

        AppHost host = new AppHost();
        host.launch();
        host.step("swipe viewpager");
        host.step("swipe viewpager");
        host.step("click entrance");
        host.settle(1500);
        String screen = host.screen();
        assertTrue(screen, screen.contains("activity: com.rendator.android.modules.home.MainActivity"));
        assertTrue(screen, screen.contains("发现新版本 1.1") && screen.contains("修复了一些问题") && screen.contains("更新"));

        host.step("click 取消");
        host.settle(300);
        // After tapping 取消 (cancel), the offer's title must no longer be anywhere on screen.
        assertFalse(host.screen(), host.screen().contains("发现新版本 1.1"));
    }
}
