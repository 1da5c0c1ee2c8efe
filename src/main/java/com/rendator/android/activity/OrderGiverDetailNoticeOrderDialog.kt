/*
 * Fills an Anko alert builder in place with a fixed title, a fixed message and one confirm button.
 * That button's callback, OrderGiverDetailNoticeOrderConfirm, just dismisses the dialog.
 */
package com.rendator.android.activity

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

internal object OrderGiverDetailNoticeOrderDialog : Function1<AlertBuilder<out DialogInterface>, Unit> {
    override fun invoke(it: AlertBuilder<out DialogInterface>) {
        it.apply {
            title = "提示"
            message = "已经成功提醒对方发货，请耐心等待！"
            positiveButton("确认", OrderGiverDetailNoticeOrderConfirm)
        }
    }
}
