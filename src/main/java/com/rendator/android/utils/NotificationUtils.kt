package com.rendator.android.utils

import android.content.Context
import android.support.v4.app.NotificationManagerCompat

object NotificationUtils {

    /**
     * Whether the user allows this app's notifications.
     */
    fun hasNotification(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
