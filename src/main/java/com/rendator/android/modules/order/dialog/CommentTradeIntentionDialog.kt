/*
 * Bottom dialog offering three radio choices. Tapping one reports 1, 2 or 3 to confirmListener and
 * closes the dialog at once, so there is no separate confirm step.
 */
package com.rendator.android.modules.order.dialog

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.RadioButton
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog

class CommentTradeIntentionDialog : BottomDialog() {

    override fun getLayoutId(): Int {
        // Window setup happens inside the layout hook. A touch outside closes the dialog without
        // calling confirmListener.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        return R.layout.dialog_comment_trade_intention
    }

    var confirmListener: ConfirmListener? = null

    interface ConfirmListener {
        fun confirmClick(state: Int)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<RadioButton>(R.id.mRb1).setOnClickListener {
            // The three buttons map to the fixed codes 1, 2 and 3; the listener must interpret
            // them.
            confirmListener?.confirmClick(1)
            dismiss()
        }

        getView()!!.findViewById<RadioButton>(R.id.mRb2).setOnClickListener {
            confirmListener?.confirmClick(2)
            dismiss()
        }

        getView()!!.findViewById<RadioButton>(R.id.mRb3).setOnClickListener {
            confirmListener?.confirmClick(3)
            dismiss()
        }
    }

    /**
     * Returns this for chaining; the public confirmListener field can also be assigned directly.
     */
    fun addListener(listener: ConfirmListener): CommentTradeIntentionDialog {
        this.confirmListener = listener
        return this
    }
}
