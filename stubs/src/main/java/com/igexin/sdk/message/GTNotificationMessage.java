// Stand-in for Getui SDK 2.x com.igexin.sdk.message.GTNotificationMessage: a notification message.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
}
