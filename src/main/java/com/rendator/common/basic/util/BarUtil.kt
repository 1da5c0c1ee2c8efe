/*
 * Measures system bar heights in pixels. The action bar height comes from the theme's
 * actionBarSize attribute, and the status and navigation bar heights come from the platform's
 * dimen resources. navigationBarExist compares the real screen size with the usable display area,
 * and getNavigationHeight uses that check.
 */
package com.rendator.common.basic.util

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * navigation bar 和 status bar的高度获取
 */

object BarUtil {
    fun getActionBarHeight(): Int {
            val tv = TypedValue()
            // If the theme doesn't resolve actionBarSize, the result is 0.
            return if (Utils.getApp().theme.resolveAttribute(
                    android.R.attr.actionBarSize, tv, true
                )
            ) {
                TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    Utils.getApp().resources.displayMetrics
                )
            } else 0
        }

    /**
     * 判断 navigation bar 是否存在
     */
    fun navigationBarExist(activity: Activity?): Boolean {
        val windowManager = activity?.windowManager
        val display = windowManager?.defaultDisplay

        // 真实屏幕尺寸（包含导航栏）
        val dpi = DisplayMetrics()
        // Below API 17, or with no display, dpi stays zeroed, so the difference check below cannot
        // report a bar.
        if (Build.VERSION.SDK_INT >= 17 && display != null) {
            display.getRealMetrics(dpi)
        }
        val heightPixels = dpi.heightPixels
        val widthPixels = dpi.widthPixels

        // 可用显示区域尺寸
        val dm = DisplayMetrics()
        display?.getMetrics(dm)
        val heightPixel = dm.heightPixels
        val widthPixel = dm.widthPixels

        // The bar counts as present if the real size exceeds the usable area in either direction,
        // e.g. 2340 against 2210 tall.
        return widthPixels - widthPixel > 0 || heightPixels - heightPixel > 0
    }

    /**
     * 获取 status bar 高度
     */
    fun getStatusBarHeight(): Int {
            val resources = Utils.getApp().resources
            val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            // If the identifier lookup returns 0, getDimensionPixelSize throws instead of
            // returning 0.
            return resources.getDimensionPixelSize(resourceId)
        }

    /**
     * 获取 navigation bar 高度
     */
    fun getNavigationHeight(activity: Activity?): Int {
        // Returns 0 when no bar is detected, even if the resource exists.
        if (navigationBarExist(activity)) {
            val resources = Utils.getApp().resources
            val resourceId =
                resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return resources.getDimensionPixelSize(resourceId)
        }

        return 0
    }

}
