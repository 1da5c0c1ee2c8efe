/*
 * Closes the dialog first, then navigates to the publish treasure route built through
 * buildWithLogin.
 */
package com.rendator.android.modules.brand

import android.content.DialogInterface
import com.rendator.support.thirdparty.arouter.ARouterAgent

object PublishTreasureDialogAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        ARouterAgent.buildWithLogin("/app/publish_treasure").navigation()
    }
}
