/*
 * Checks the JavaScript bridge of the web screen while user 1 is signed in. The api.host group-buy
 * page, opened by route, must load with a token, and a route call from it with code 211 must open
 * GroupBuyListActivity. After the page is taken to an outside site, the same call must leave the
 * web screen on top. An outside page opened by route must load without a token.
 */
package com.rendator.android.third;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.rendator.android.AppHost;
import com.rendator.android.R;
import com.rendator.android.modules.groupbuy.GroupBuyListActivity;
import com.rendator.android.modules.support.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H5RouteTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void anH5PagesRouteCallOpensTheScreenOfItsPathCode() throws Exception {
        AppHost.signIn(1);
        AppHost host = new AppHost();
        host.home();
        host.step("open /app/webview_index url=" + System.getProperty("api.host") + "/h5/groupbuy title=拼团");
        host.settle(1000);
        assertTrue(host.screen(), host.top() instanceof WebViewActivity);
        // The WebView's Robolectric shadow records the last URL handed to it, which is how the
        // token in the loaded address is seen.
        WebView web = host.top().findViewById(R.id.mWebView);
        // the app's own page gets the session
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/h5/groupbuy") && shadowOf(web).getLastLoadedUrl().contains("token="));

        // the page's script: window._dsbridge.call("callAsyn", {action: "route", path: ...})
        host.step("js callAsyn {\"action\":\"route\",\"path\":\"?code=211\",\"_dscbstub\":\"cb1\"}");
        host.settle(1500);

        assertTrue(host.screen(), host.top() instanceof GroupBuyListActivity);

        // a link of the page to an outside site: that site's script reaches no bridge
        host.step("back");
        host.settle(500);
        // The shadow first runs the page-load callbacks, then shouldOverrideUrlLoading is called
        // directly with an outside URL, as if the page had followed a link.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://outside.example/page");
        host.settle(500);
        host.step("js callAsyn {\"action\":\"route\",\"path\":\"?code=211\",\"_dscbstub\":\"cb2\"}");
        host.settle(1500);
        // The web screen still being on top shows that this call from the outside page was not
        // routed.
        assertTrue(host.screen(), host.top() instanceof WebViewActivity);

        // an outside page opened by route gets no session
        host.step("open /app/webview_index url=http://outside.example/other title=外站");
        host.settle(1000);
        web = host.top().findViewById(R.id.mWebView);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("outside.example/other") && !shadowOf(web).getLastLoadedUrl().contains("token="));
    }
}
