/*
 * Fills an Anko alert builder with a fixed title and the given message, or a fixed fallback when
 * that is null. It adds one OK button that only dismisses.
 */
package com.rendator.android.modules.brand

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

class OrderErrorAlert(private val message: String?) : (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.run {
            title = "提示"
            this.message = this@OrderErrorAlert.message ?: "出花失败"
            positiveButton(android.R.string.ok, OrderFailureOkAction)
        }
    }

}
