/*
 * OK button handler for the error alert; it only dismisses the dialog.
 */
package com.rendator.android.modules.brand

import android.content.DialogInterface

object OrderFailureOkAction : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
