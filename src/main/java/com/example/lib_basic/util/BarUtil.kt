/*
 * Measures system bar sizes in pixels for layout work. Status bar and navigation bar heights come
 * from the platform's dimen resources, read through the application that Utils.getApp() returns.
 * The action bar height comes from the theme's actionBarSize attribute. getNavigationHeight first
 * calls navigationBarExist, which compares the display's real size with its usable size, and it
 * reports 0 when that comparison finds no gap.
 */
package com.example.lib_basic.util

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.WindowManager

object BarUtil {
    /**
     * 获取导航栏高度
     */
    fun getNavigationHeight(activity: Activity?): Int {
        var result = 0
        if (navigationBarExist(activity)) {
            val resources = Utils.getApp().resources
            val resourceId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * 获取应用顶部状态栏高度
     */
    fun getStatusBarHeight(): Int {
        val resources = Utils.getApp().resources
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    /**
     * 判断是否存在navigationBar
     */
    fun navigationBarExist(activity: Activity?): Boolean {
        var realHeight = 0
        var realWidth = 0
        var showHeight = 0
        var showWidth = 0
        var display: Display? = null
        val windowManager: WindowManager? = activity?.windowManager
        val realDisplayMetrics = DisplayMetrics()
        if (windowManager != null) {
            display = windowManager.defaultDisplay
        }
        // getRealMetrics needs API 17; below that level the real metrics stay 0, so the comparison
        // at the end can never report a bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display?.getRealMetrics(realDisplayMetrics)
        }
        realHeight = realDisplayMetrics.heightPixels
        realWidth = realDisplayMetrics.widthPixels
        val showDisplayMetrics = DisplayMetrics()
        display?.getMetrics(showDisplayMetrics)
        showHeight = showDisplayMetrics.heightPixels
        showWidth = showDisplayMetrics.widthPixels
        // Both axes are checked because the bar may take width rather than height. Example: a real
        // height of 1920 against a usable height of 1794 leaves a positive gap, so this returns
        // true. A null activity leaves every size at 0, so this returns false.
        return if (realWidth - showWidth > 0 || (realHeight - showHeight) > 0) {
            true
        } else {
            false
        }
    }

    fun getActionBarHeight(): Int {
        //利用系统获取 actionBar高度
        var actionBarHeight: Int = 0
        val typeValue = TypedValue()
        if (Utils.getApp().theme.resolveAttribute(android.R.attr.actionBarSize, typeValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typeValue.data,
                    Utils.getApp().resources.displayMetrics)
        }
        return actionBarHeight
    }
}
