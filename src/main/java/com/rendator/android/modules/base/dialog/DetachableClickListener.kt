package com.rendator.android.modules.base.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.ViewTreeObserver

/**
 * Forwards clicks to a delegate that is dropped once the dialog's window is detached, so a dialog
 * kept by the system does not hold on to the screen behind the delegate.
 */
class DetachableClickListener private constructor(private var delegate: DialogInterface.OnClickListener?) :
        DialogInterface.OnClickListener {

    companion object {
        @JvmStatic
        fun wrap(delegate: DialogInterface.OnClickListener): DetachableClickListener = DetachableClickListener(delegate)
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        delegate?.onClick(dialog, which)
    }

    /**
     * Needs API 18 (window attach listener).
     */
    fun clearOnDetach(dialog: Dialog?) {
        dialog?.window?.decorView?.viewTreeObserver?.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {
            override fun onWindowAttached() {
            }

            override fun onWindowDetached() {
                delegate = null
            }
        })
    }
}
