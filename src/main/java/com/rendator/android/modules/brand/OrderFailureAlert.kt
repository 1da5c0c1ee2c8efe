/*
 * Fills an Anko alert builder with a fixed title and the given message, empty when null. Its
 * positive button runs PublishTreasureDialogAction, and its negative button only dismisses.
 */
package com.rendator.android.modules.brand

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

class OrderFailureAlert(private val message: String?) : (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.run {
            title = "提示"
            this.message = this@OrderFailureAlert.message ?: ""
            positiveButton("发布宝贝", PublishTreasureDialogAction)
            negativeButton("取消", CancelDialogAction)
        }
    }

}
