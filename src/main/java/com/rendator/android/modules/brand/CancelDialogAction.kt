/*
 * Dialog button handler that only closes the dialog it receives.
 */
package com.rendator.android.modules.brand

import android.content.DialogInterface

object CancelDialogAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
