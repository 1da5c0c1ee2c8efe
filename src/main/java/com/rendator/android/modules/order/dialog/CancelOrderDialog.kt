/*
 * Bottom dialog that asks how to cancel an order. Both buttons read the reason text, pass it to
 * the listener with a flag saying whether the item is put back on the shelf, and then dismiss. If
 * setCancelListener was never called, the choice is dropped without notice.
 */
package com.rendator.android.modules.order.dialog

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog

/**
 * 取消订单 Dialog
 */
class CancelOrderDialog : BottomDialog() {

    companion object {
        fun newInstance(): CancelOrderDialog {
            return CancelOrderDialog()
        }
    }

    interface CancelClickListener {
        //isCanceled 是否取消重新上架
        //reason 取消重新上架原因
        fun cancelReShelf(isCanceled: Boolean, reason: String)
    }

    private var mCancelListener: CancelClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.cancel_order_pop
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //取消并重新上架
        getView()!!.findViewById<TextView>(R.id.mTvCancelReShelf).setOnClickListener {
            // The reason is read at click time and is not checked, so an empty string can reach
            // the listener.
            val reason = getView()!!.findViewById<EditText>(R.id.cancelReason).text.toString()
            mCancelListener?.cancelReShelf(true, reason)
            dismiss()
        }

        //取消
        getView()!!.findViewById<TextView>(R.id.mTvCancel).setOnClickListener {
            val reason = getView()!!.findViewById<EditText>(R.id.cancelReason).text.toString()
            // This button passes false, meaning cancel without relisting; the other button passes
            // true.
            mCancelListener?.cancelReShelf(false, reason)
            dismiss()
        }

    }

    /**
     * Returns this so the listener can be chained right after newInstance.
     */
    fun setCancelListener(listener: CancelClickListener): CancelOrderDialog {
        this.mCancelListener = listener
        return this
    }

}
