/*
 * Default error handler that dismisses an optional progress dialog and shows the error message as
 * a short toast using the application context.
 */
package com.rendator.android.network

import android.widget.Toast
import com.rendator.android.modules.base.dialog.IProgressDialog
import com.rendator.android.third.tinker.ShareApplicationLike

open class ToastConsumer(private val progressDialog: IProgressDialog? = null) : ThrowableConsumer() {
    override fun accept(msg: String) {
        progressDialog?.dismissProgressDialog()
        Toast.makeText(ShareApplicationLike.getInstance().application, msg, Toast.LENGTH_SHORT).show()
    }
}
