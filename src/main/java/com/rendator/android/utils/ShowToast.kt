/*
 * Toast helpers: the extensions show a short toast from their receiver, while the top-level
 * version uses ShareApplicationLike's application, so it needs no caller context.
 */
package com.rendator.android.utils

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.widget.Toast

import com.rendator.android.third.tinker.ShareApplicationLike

fun Context.showToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Activity.showToast(message: String){
    Toast.makeText(this,message,Toast.LENGTH_SHORT).show()
}

fun Fragment.showToast(message: String){
    Toast.makeText(this.activity,message,Toast.LENGTH_SHORT).show()
}

fun showToast(message: String?){
    // A null message shows nothing.
    message?.apply {
        Toast.makeText(ShareApplicationLike.getInstance().application,message,Toast.LENGTH_SHORT).show()
    }
}
