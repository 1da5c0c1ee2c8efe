/*
 * Runnable that dismisses the given PopupWindow whenever it is run.
 */
package com.rendator.android.modules.home.fragment

import android.widget.PopupWindow

internal class DismissWindowRunnable(private val window: PopupWindow) : Runnable {
    override fun run() {
        window.dismiss()
    }
}
