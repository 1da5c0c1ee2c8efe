/*
 * Extension helpers that read colors and drawables by resource id through ContextCompat, for both
 * contexts and support fragments.
 */
package com.rendator.common.basic.tool

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

/**
 * 获取color
 */
@Suppress("DEPRECATION")
fun Context.color(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

/**
 * 获取color
 */
@Suppress("DEPRECATION")
fun Fragment.color(@ColorRes colorRes: Int): Int {
    // A fragment that is not attached to an activity yields 0 instead of a color.
    return this.activity?.let { ContextCompat.getColor(it, colorRes) } ?: 0
}

/**
 * 获取drawable
 */
fun Context.drawable(@DrawableRes res: Int): Drawable? {
    return ContextCompat.getDrawable(this, res)
}

/**
 * 获取drawable
 */
fun Fragment.drawable(@DrawableRes res: Int): Drawable? {
    // Returns null when the fragment has no activity.
    return this.activity?.let { ContextCompat.getDrawable(it, res) }
}
