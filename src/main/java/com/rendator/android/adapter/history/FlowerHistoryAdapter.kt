/*
 * Fills each flower_history_item row from a FlowerHistoryBean with its name, time and credit as
 * text. CommonAdapter calls bindData per position, which casts the item and delegates to
 * bindHistory. setData appends records.
 */
package com.rendator.android.adapter.history

import android.content.Context

import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.history.FlowerHistoryBean

import java.util.ArrayList

/**
 * 活动记录
 */
class FlowerHistoryAdapter(context: Context, list: ArrayList<FlowerHistoryBean>) : CommonAdapter(context, list, R.layout.flower_history_item) {
    protected fun bindHistory(holder: CommonViewHolder, data: FlowerHistoryBean, i: Int) {
        with(holder) {
            setText(R.id.name, data.act_code_name)

            setText(R.id.time, data.act_atime)

            // The string template turns credit into display text, for example 5 becomes "5".
            val count = "${data.credit}"
            setText(R.id.count, count)
        }
    }

    override fun bindData(holder: CommonViewHolder?, `object`: Any?, position: Int) {
        `object` as FlowerHistoryBean
        bindHistory(holder!!, `object`, position)
    }

    fun setData(list: ArrayList<FlowerHistoryBean>) {
        // Appends to the existing records instead of replacing them, then refreshes the whole
        // list.
        mData.addAll(list)
        notifyDataSetChanged()
    }
}
