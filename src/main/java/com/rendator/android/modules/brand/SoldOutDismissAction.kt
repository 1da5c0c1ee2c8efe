/*
 * Dialog button handler whose only action is dismissing the dialog.
 */
package com.rendator.android.modules.brand

import android.content.DialogInterface

object SoldOutDismissAction : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
