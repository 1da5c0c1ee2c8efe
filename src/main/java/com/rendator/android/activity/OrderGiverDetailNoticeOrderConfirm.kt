/*
 * Positive-button callback for the notice dialog; it only dismisses the dialog.
 */
package com.rendator.android.activity

import android.content.DialogInterface

internal object OrderGiverDetailNoticeOrderConfirm : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
    }
}
