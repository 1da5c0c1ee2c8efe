package com.rendator.android.network

import android.content.Context
import android.net.ConnectivityManager

object NetWorkTypeMonitor {

    /**
     * True on a network the user pays by volume (mobile data), where large downloads are avoided.
     */
    fun isNetWorkMetered(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.isActiveNetworkMetered ?: false
    }
}
