package com.rendator.android.modules.growth;

import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedPacketRainShareTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void sharingTheRainsGainsAsksForTheShareReward() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        AppHost.signIn(1);
        for (String s : new String[]{"install com.tencent.mobileqq", "swipe viewpager", "swipe viewpager", "click entrance", "wait 1000",
                "open /app/red_packet_rain timeBefore=0 timeLeft=1"}) host.step(s);
        // the rain's ticks run on the wall clock: wait until its result shows
        for (int i = 0; i < 120 && !host.screen().contains("查看总收获"); i++) host.settle(1000);
        for (String s : new String[]{"click 查看总收获", "wait 1000", "click shareTv", "wait 1000", "click QQ好友", "wait 1000"}) host.step(s);
        String screen = host.screen();
        // QQ answers the share with cancel; the rain asks for its reward on any share result
        assertTrue(screen, screen.contains("RedPacketRainActivity") && screen.contains("分享成功，获得30朵小红花"));
    }
}
