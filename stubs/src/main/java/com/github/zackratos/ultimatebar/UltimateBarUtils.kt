// Stands in for UltimateBar 3.x (com.github.zackratos.ultimatebar): its size helper.
package com.github.zackratos.ultimatebar

import android.content.Context

object UltimateBarUtils {
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else UltimateBar.getStatusBarHeight()
    }
}
