/*
 * OK button handler for the success alert; it only dismisses the dialog.
 */
package com.rendator.android.modules.brand

import android.content.DialogInterface

object OrderSuccessOkAction : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
