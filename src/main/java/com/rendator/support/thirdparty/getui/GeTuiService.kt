package com.rendator.support.thirdparty.getui

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The push service the Getui SDK is started with; the SDK does the work, this only keeps it alive.
 */
class GeTuiService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder? = null
}
