/*
 * Seeds the stub backend with item 2 set to status 1 and a paid order on it from user 1 to user 2.
 * It then signs in as user 2 and opens the thank-you screen for that order by route. The album's
 * result is handed straight to the top activity's onActivityResult by reflection, pointing at a
 * PNG written to the app cache, and a thank-you text is then typed and sent. The test checks the
 * thanks record in the backend, the isTks flag on the order and the videos_index list.
 */
package com.rendator.android.modules.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.rendator.android.AppHost;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonParser;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ThankYouPostTest {

    private static BackendServer server;
    /**
     * The order as returned by the backend's add: its id feeds the route and the lookups, and its
     * isTks is read after sending.
     */
    private static JsonObject order;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
        // Item 2 of 小花, received by 阿木
        server.state().get("items", 2).addProperty("status", 1);
        // The JSON has no id, so the id that the test reads later must have been added by add.
        order = server.state().add("orders", new JsonParser().parse("{\"topicId\":2,\"giverId\":1,\"takerId\":2,\"price\":50,\"kind\":\"want\","
                + "\"status\":4,\"name\":\"阿木\",\"tel\":\"13800000002\",\"address\":\"浙江省杭州市西湖区文三路 88 号 2 幢 301\",\"fee\":0,\"paidTime\":1}").getAsJsonObject());
    }

    @Test
    public void theReceiverPostsAThankYouWithAPictureAndItIsListed() throws Exception {
        AppHost.signIn(2);
        AppHost host = new AppHost();
        host.launch();
        // order_id links the thank-you to the seeded order, and topic_id with topic_title names
        // the item.
        host.step("open /app/publish_video_new order_id=" + order.get("id").getAsString() + " topic_id=2 topic_title=宝宝积木一套");
        host.settle(1000);
        // the album hands back one picture
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thanks.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 16×16 PNG is written, so the picked file can be decoded as an image.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(picture));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        // Both result extras are filled, the Uri list and the path list, each holding the one
        // picture.
        Intent picked = new Intent().putParcelableArrayListExtra(com.zhihu.matisse.ui.MatisseActivity.EXTRA_RESULT_SELECTION, uris)
                .putStringArrayListExtra(com.zhihu.matisse.ui.MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths);
        // onActivityResult is protected in Activity, so it is looked up there and made accessible;
        // the call still dispatches to the top activity's own override.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(host.top(), 1, Activity.RESULT_OK, picked);
        host.settle(300);
        host.step("type mEtTks 谢谢小花送的积木，孩子很喜欢");
        host.step("click mSendThx");
        host.settle(3000);
        // The thanks entry is found by its orderId.
        JsonObject thanks = server.state().find("thanks", t -> t.get("orderId").getAsInt() == order.get("id").getAsInt());
        // The thanks is addressed to user 1, who is the giverId of the seeded order.
        assertEquals(1, thanks.get("toUserId").getAsInt());
        assertEquals(1, order.get("isTks").getAsInt());
        assertTrue(host.screen(), host.screen().contains("感谢已发出"));
        host.step("open /app/videos_index");
        host.settle(1500);
        String list = host.screen();
        assertTrue(list, list.contains("VideoListActivity") && list.contains("谢谢小花送的积木，孩子很喜欢"));
    }
}
