/*
 * Helpers that show short-duration toasts: two extensions use the receiver as context, and the
 * top-level function uses the application from ShareApplicationLike.
 */
package com.rendator.android.uitl

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.rendator.android.third.tinker.ShareApplicationLike

fun Activity.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT)
        .show()
}

fun Context.showToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT)
        .show()
}

/**
 * 应用内展示一个toast
 */
fun showToast(message: String?) {
    // A null message shows nothing.
    message?.let { Toast.makeText(ShareApplicationLike.getInstance().application, it, Toast.LENGTH_SHORT).show() }
}
