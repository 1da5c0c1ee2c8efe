/*
 * Shows reason strings as rows with a checkbox and tracks one chosen reason in mCurrentReason. A
 * row is drawn checked when its text equals that value.
 */
package com.rendator.android.modules.common

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder

class DislikeReasonAdapter(context:Context, list: ArrayList<String>) :
    CommonAdapter<String>(context, list, R.layout.dislike_reason_item) {

    /**
     * Starts empty, so no row is checked at first, and deselecting writes empty back.
     */
    var mCurrentReason: String? = ""

    override fun bindData(holder: CommonViewHolder, data: String, position: Int) {
        bindReasonItem(holder, data, position)
    }

    protected fun bindReasonItem(holder: CommonViewHolder, data: String, position: Int) {
        val tvReason = holder.getView<TextView>(R.id.reasonTv)
        tvReason.text = data
        val borderView = holder.getView<CheckBox>(R.id.checkBx)
        // Set on every bind, both to true and false, so a row never keeps a check state from an
        // earlier bind.
        borderView.isChecked = mCurrentReason == data
        // Tapping the row toggles the selection; only selecting refreshes the other rows
        holder.getView<View>(R.id.itemView).setOnClickListener {
            if(borderView.isChecked){
                borderView.isChecked = false
                mCurrentReason = ""
            }else{
                borderView.isChecked = true
                mCurrentReason = data
                notifyDataSetChanged()
            }
        }
    }
}
