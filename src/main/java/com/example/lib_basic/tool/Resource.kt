/*
 * Extension helpers that resolve color and drawable resource IDs through ContextCompat, either
 * from a Context directly or from a Fragment through its host activity.
 */
package com.example.lib_basic.tool

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

fun Context.color(@ColorRes colorRes : Int):Int = ContextCompat.getColor(this, colorRes)

/**
 * A detached Fragment has no activity, so this returns 0, a fully transparent color, instead of
 * throwing.
 */
fun Fragment.color(@ColorRes colorRes : Int):Int = activity?.let { ContextCompat.getColor(it, colorRes) } ?: 0

fun Context.drawable(@DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(this, res)

fun Fragment.drawable(@DrawableRes res: Int): Drawable? = activity?.let { ContextCompat.getDrawable(it, res) }
