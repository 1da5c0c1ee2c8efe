// Stand-in for RongCloud Push 2.x io.rong.push.notification.PushNotificationMessage: a push notification's
// data (none arrives in this process).
package io.rong.push.notification;

public class PushNotificationMessage {
}
