/*
 * Supplies only the number-entry layout to the shadow frame and anchors it to the bottom of the
 * screen through getGravity. It has no click handling of its own.
 */
package com.rendator.android.modules.order.dialog

import android.view.Gravity
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog

/**
 * 赠送者自己发货填写单号对话框
 */
class GiverSelfShippingWriteNumberDialog : CustomizeShadowDialog() {

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun innerContentView(): Int {
        return R.layout.dialog_giver_self_shipping_write_number
    }

    companion object {
        fun newInstance() = GiverSelfShippingWriteNumberDialog()
    }
}
