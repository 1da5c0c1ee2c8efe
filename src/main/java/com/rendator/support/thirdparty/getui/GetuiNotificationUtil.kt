/*
 * Builds and posts local notifications for push messages. showNotification wraps the caller's
 * intent in a service PendingIntent and gets a builder from getNotificationBuilder. On Android O
 * and later, that builder first creates a high-importance channel. It then sets title and text and
 * posts through a NotificationManager cached on first use. Every notification uses one id chosen
 * once per process, so a new one replaces the one before it.
 */
package com.rendator.support.thirdparty.getui

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.app.NotificationCompat
import com.rendator.common.basic.util.Logger
import com.rendator.support.R
import java.util.Random

object GetuiNotificationUtil {
    private var NOTIFICATION_CHANNEL_ID = "getui_01"
    private var NOTIFICATION_CHANNEL_NAME = "通知消息"
    /**
     * Filled from the first context passed in; later contexts are not used to look it up again.
     */
    private var manager: NotificationManager? = null
    private fun getNotificationManager(context: Context): NotificationManager {
        if (manager == null) {
            manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        return manager!!
    }

    /**
     * nextInt(1000) gives 0..999, % 976 gives 0..975 and + 25 gives 25..1000; for example 980 → 4
     * → 29. Lazy, so the id is fixed for the process lifetime.
     */
    private val notificationId by lazy { Random().nextInt(1000) % 976 + 25 }

    fun showNotification(
        context: Context, title: String, content: String, msgId: String, intent: Intent
    ) {
        // Extras are not part of PendingIntent matching, so FLAG_CANCEL_CURRENT with request code
        // 0 cancels the earlier one for this service, and the new extras are the ones delivered on
        // tap.
        var pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        var builder = getNotificationBuilder(context, msgId)
        builder.setContentTitle(title).setContentText(content).setContentIntent(pendingIntent)
        Logger.i("data----=" + "notify")
        getNotificationManager(context).notify(notificationId, builder.build())

    }

    private fun getNotificationBuilder(context: Context, msgId: String): NotificationCompat.Builder {
        val builder: NotificationCompat.Builder
        // From Android O a notification needs an existing channel. Creating the same channel id
        // again is allowed, but importance stays as first set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(
                context,
                msgId
            )
            builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true)
                .setOngoing(true).setSmallIcon(R.mipmap.ic_launcher)
        } else {
            // Empty channel id; channels are ignored below Android O.
            builder = NotificationCompat.Builder(context, "")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true)
                .setOngoing(true).setSmallIcon(R.mipmap.ic_launcher)
        }
        return builder
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    fun createNotificationChannel(
        context: Context,
        msgId: String
    ) {
        var notificationChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME
            , NotificationManager.IMPORTANCE_HIGH
        )
        //设置通知出现时的闪灯（如果 android 设备支持的话）
        notificationChannel.setLightColor(Color.RED)
        notificationChannel.enableLights(true)
        //设置桌面角标
        notificationChannel.setShowBadge(true)
        getNotificationManager(context).createNotificationChannel(notificationChannel)

    }
}
