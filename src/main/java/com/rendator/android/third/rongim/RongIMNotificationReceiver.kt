/*
 * Subclasses RongIM's push receiver, and both callbacks return false, which leaves notification
 * display and click handling to the library's default behaviour.
 */
package com.rendator.android.third.rongim

import android.content.Context
import io.rong.push.notification.PushMessageReceiver
import io.rong.push.notification.PushNotificationMessage

class RongIMNotificationReceiver :PushMessageReceiver(){

    override fun onNotificationMessageArrived(p0: Context?, p1: PushNotificationMessage?): Boolean {
        return false
    }

    override fun onNotificationMessageClicked(p0: Context?, p1: PushNotificationMessage?): Boolean {
        return false
    }
}
