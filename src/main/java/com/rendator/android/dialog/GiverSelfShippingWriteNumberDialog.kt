/*
 * Shows the number-entry layout as a bottom-aligned panel inside the shaded dialog base, with no
 * behavior of its own beyond that.
 */
package com.rendator.android.dialog

import android.view.Gravity

import com.rendator.android.R

/**
 * 填写单号
 */
class GiverSelfShippingWriteNumberDialog : CustomizeShadowDialog(){

    override fun contentGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun innerContentView(): Int {
        return R.layout.dialog_giver_self_shipping_write_number
    }

    companion object {

        fun newInstance(): GiverSelfShippingWriteNumberDialog {
            return GiverSelfShippingWriteNumberDialog()
        }
    }
}
