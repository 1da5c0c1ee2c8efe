/*
 * Fills each rain-result row with the result's description, its count as text and a fixed unit
 * label.
 */
package com.rendator.android.modules.growth.adapter

import android.content.Context

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.activity.DrawRainResult

/**
 * 现金雨结果Adapter
 */
class RedPacketRainResultRvAdapter(val context: Context, data: ArrayList<DrawRainResult>)
    : CommonAdapter<DrawRainResult>(context, data, R.layout.item_redpacket_rain_result) {
    override fun bindData(holder: CommonViewHolder, o: DrawRainResult, position: Int) {
        bindRainResult(holder, o, position)
    }

    protected fun bindRainResult(holder: CommonViewHolder, data: DrawRainResult, position: Int) {
        // The count goes through toString, so the row shows the stored number without formatting,
        // and the unit text is the same on every row.
        holder.setText(R.id.mTvType, data.desc)
        holder.setText(R.id.mTvCount, data.count.toString())
        holder.setText(R.id.mTvUnit, "个")
    }
}
