/*
 * Fills an Anko alert builder with a fixed title and message and one OK button whose action only
 * dismisses.
 */
package com.rendator.android.modules.brand

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

object OrderSuccessAlert : (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.run {
            title = "提示"
            message = "出花成功"
            positiveButton(android.R.string.ok, OrderSuccessOkAction)
        }

    }

}
