/*
 * Dialog inside the shadow frame that offers cancel or write-number. Cancel simply dismisses.
 * Write-number dismisses and then asks the host activity to show the number-entry step.
 */
package com.rendator.android.modules.order.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog
import com.rendator.android.modules.order.GiverCourierVisitActivity

/**
 * 赠送者自己发货对话框
 */
class GiverSelfShippingDialog : CustomizeShadowDialog() {

    override fun innerContentView(): Int {
        return R.layout.dialog_giver_self_shipping
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        getView()!!.findViewById<TextView>(R.id.tv_write_number).setOnClickListener {
            // The cast requires the host to be GiverCourierVisitActivity; any other host throws
            // ClassCastException.
            dismiss()
            (activity as GiverCourierVisitActivity).showSelfShippingWrite()
        }
    }

    companion object {
        fun newInstance() = GiverSelfShippingDialog()
    }
}
