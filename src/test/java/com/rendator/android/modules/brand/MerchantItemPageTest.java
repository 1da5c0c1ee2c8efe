package com.rendator.android.modules.brand;

import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MerchantItemPageTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void aMerchantItemShowsItsDetailsAndWhatComesBelowThem() throws Exception {
        AppHost.signIn(2);
        AppHost host = new AppHost();
        host.home();
        host.step("open /app/merchant_topic_detail topic_id=3");
        host.settle(1500);
        String screen = host.screen();
        // the seeded shop's item: its detail block (key and text) and the sections drawn after it
        assertTrue(screen, screen.contains("MerchantTopicDetailActivity") && screen.contains("描述\n  店铺新品，红花兑换")
                && screen.contains("暂无评论"));
        // following the shop turns its button into 已关注 at once
        host.step("click 关注商家");
        host.settle(1000);
        String followed = host.screen();
        assertTrue(followed, followed.contains("已关注"));
    }
}
