/*
 * Reports connectivity from the active network alone, through the application returned by
 * Utils.getApp.
 */
package com.rendator.common.basic.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * 网络状态
 */
object NetWorkUtil {

    fun isConnected(): Boolean {
        val cm = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // False when the service or the active network is missing.
        return cm?.activeNetworkInfo?.isConnected == true
    }
}
