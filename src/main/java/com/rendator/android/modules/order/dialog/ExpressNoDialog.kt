/*
 * Bottom dialog for entering a waybill number. The scan icon only asks the listener to start a
 * scan, and a scanned code is expected to come back through setExpressNo. Confirm rejects blank
 * input with a toast and keeps the dialog open. Otherwise it passes the trimmed text to the
 * listener and dismisses.
 */
package com.rendator.android.modules.order.dialog

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog

/**
 * 填写快递单号
 */
class ExpressNoDialog : BottomDialog() {
    interface ClickListener {
        fun scan() // 扫码
        fun confirm(code: String)  // 确认
    }

    protected override fun getLayoutId(): Int {
        return R.layout.dialog_express_no
    }

    private var mListener: ClickListener? = null

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        // Scanning is left entirely to the listener; this dialog stays open while it runs.
        getView()!!.findViewById<ImageView>(R.id.mIvScan).setOnClickListener { v ->
            if (mListener != null) {
                mListener!!.scan()
            }
        }

        getView()!!.findViewById<TextView>(R.id.mTvConfirm).setOnClickListener { v ->
            val text = getView()!!.findViewById<EditText>(R.id.mEtExpressNo).getText().toString()
            // For example, "   " trims to empty and shows the toast, while " 123 " is confirmed as
            // "123".
            if (text.trim().isEmpty()) {
                Toast.makeText(requireActivity(), "请输入运单号", Toast.LENGTH_SHORT).show()
            } else {
                if (mListener != null) {
                    mListener!!.confirm(getView()!!.findViewById<EditText>(R.id.mEtExpressNo).getText().toString().trim())
                }
                dismiss()
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    fun addListener(listener: ClickListener): ExpressNoDialog {
        this.mListener = listener
        return this
    }

    /**
     * Relies on getView()!!, so it works only while the dialog's view exists; calling it before
     * onViewCreated throws.
     */
    fun setExpressNo(code: String) {
        getView()!!.findViewById<EditText>(R.id.mEtExpressNo).setText(code)
    }
}
