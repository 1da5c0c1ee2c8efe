package com.rendator.android.modules.home;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.rendator.android.AppHost;
import com.rendator.android.modules.myhome.ui.MyHomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static stubserver.BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
    }

    @Test
    public void aLinkToTheMainScreenWithAPathCodeOpensTheMappedScreenForTheLinkedUser() throws Exception {
        AppHost.signIn(1);

        AppHost host = new AppHost();
        host.home();

        // another app (a browser, a chat) opens the link
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("rendator://com.rendator.android/main?code=507&userId=2")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The link is started from the application context rather than an activity, which is why
        // the intent carries FLAG_ACTIVITY_NEW_TASK; the settle comes before the top activity and
        // screen are read.
        host.settle(2000);

        // user 2's page, not the signed-in user's own
        String screen = host.screen();
        assertTrue(screen, host.top() instanceof MyHomeActivity);
        assertTrue(screen, screen.contains("书比人多") && !screen.contains("爱分享的园丁"));
    }
}
