/*
 * Dialog button callback that only dismisses the dialog it receives.
 */
package com.rendator.android.activity

import android.content.DialogInterface

internal object OrderGiverDetailExpressInfoDismiss : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
    }
}
