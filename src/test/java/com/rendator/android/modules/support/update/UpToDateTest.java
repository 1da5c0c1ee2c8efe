/*
 * Checks, under Robolectric with the stub backend set up once for the class, that the
 * version-update entry in the settings (reached from the mine tab) shows the toast "当前已是最新版本" when
 * the server offers no newer version.
 */
package com.rendator.android.modules.support.update;

import static org.junit.Assert.assertTrue;

import com.rendator.android.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpToDateTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void checkingForAnUpdateInTheSettingsSaysTheAppIsUpToDateWhenTheServerHasNoNewerVersion() throws Exception {
        AppHost host = new AppHost();
        host.home();
        host.step("click mMineView");
        host.settle(1500);
        host.step("click setting");
        host.settle(1500);
        host.step("click 版本更新");
        host.settle(1000);
        String screen = host.screen();
        // The screen dump is the assertion message, so a failure prints what was actually on
        // screen.
        assertTrue(screen, screen.contains("toast: 当前已是最新版本"));
    }
}
