/*
 * Checks that a tapped push notification opens the screen named by its path code. The test builds
 * a pass-through message by reflection with a JSON payload and hands it to
 * GeTuiClientService.onReceiveMessageData. It then reads the posted notification from the
 * NotificationManager shadow. The notification's content intent must start GetuiTransmitService.
 * Running that service with the saved intent must put NewTopicDetailActivity for topic 1 on top,
 * showing the item's title.
 */
package com.rendator.support.thirdparty.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTPushMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.rendator.android.AppHost;
import com.rendator.android.modules.topic.NewTopicDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PushPayloadTest {

    private static stubserver.BackendServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHost.backend();
    }

    /** What the push SDK hands the app: a pass-through message with its payload. */
    private static GTTransmitMessage message(String payload) throws Exception {
        // The payload is stored as UTF-8 bytes. taskId and messageId are set through
        // GTPushMessage, the class that declares them, because getDeclaredField does not find
        // inherited fields.
        GTTransmitMessage msg = new GTTransmitMessage();
        set(GTTransmitMessage.class, msg, "payload", payload.getBytes(StandardCharsets.UTF_8));
        set(GTPushMessage.class, msg, "taskId", "task1");
        set(GTPushMessage.class, msg, "messageId", "msg1");
        return msg;
    }

    /**
     * setAccessible lets reflection write a private field. A field name the class does not declare
     * throws NoSuchFieldException, which fails the test.
     */
    private static void set(Class<?> cls, Object o, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    @Test
    public void aTappedPushNotificationOpensTheScreenOfItsPathCode() throws Exception {
        AppHost.signIn(1);

        AppHost host = new AppHost();
        host.home();

        // the push SDK delivers the payload to the app's intent service, which posts a notification
        Application app = RuntimeEnvironment.getApplication();
        // create() runs the service's onCreate, so the service is set up before the message is
        // delivered to it.
        GeTuiClientService receiver = Robolectric.buildService(GeTuiClientService.class).create().get();
        receiver.onReceiveMessageData(app, message(
                "{\"path\":\"?code=151&topicId=1\",\"title\":\"宝贝动态\",\"content\":\"你关注的宝贝有新留言\"}"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("宝贝动态", shadowOf(shown).getContentTitle().toString());

        // the user taps it: the system starts the service its intent names
        Intent started = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(GetuiTransmitService.class.getName(), started.getComponent().getClassName());
        // handleIntent calls onHandleIntent directly with the saved intent on the test thread, so
        // the activity it starts can be settled right after.
        Robolectric.buildIntentService(GetuiTransmitService.class, started).create().handleIntent();
        host.settle(1500);

        String screen = host.screen();
        // the item's id is numeric text, as the item screen reads it
        assertTrue(screen, host.top() instanceof NewTopicDetailActivity);
        assertTrue(screen, screen.contains("九成新小说三本"));
    }
}
