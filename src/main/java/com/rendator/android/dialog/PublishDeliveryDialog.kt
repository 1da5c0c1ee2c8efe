/*
 * Offers ordinary or SF delivery in a bottom panel. Each choice passes a display label and a type
 * code to the hosting PublishTreasureActivity and then closes the dialog, while cancel only closes
 * it.
 */
package com.rendator.android.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.rendator.android.R
import com.rendator.android.activity.PublishTreasureActivity

import kotlinx.android.synthetic.main.dialog_publish_delivery.*

class PublishDeliveryDialog : CustomizeShadowDialog(){

    override fun onViewCreated(view: View, savedInstanceState:Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_cancel.setOnClickListener {
            dismiss()
        }
        tv_ordinary.setOnClickListener {
            setDelivery("普通快递", ORDINARY)
            dismiss()
        }
        tv_shunfeng.setOnClickListener {
            setDelivery("顺丰快递", SF)
            dismiss()
        }
    }

    // The cast assumes the host is a PublishTreasureActivity; any other host throws
    // ClassCastException.
    private fun setDelivery(delivery: String, type: Int) {
        (activity as PublishTreasureActivity).setDelivery(delivery, type)
    }



    override fun contentGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun innerContentView(): Int {
        return R.layout.dialog_publish_delivery
    }

    companion object {
        /**
         * Type codes sent along with the label: 0 for ordinary, 1 for SF.
         */
        private const val ORDINARY = 0
        private const val SF = 1

        fun newInstance(): PublishDeliveryDialog {
            return PublishDeliveryDialog()
        }
    }
}
