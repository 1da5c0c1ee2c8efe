package com.rendator.android.modules.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.rendator.android.R
import com.rendator.android.modules.home.adapter.holder.BannerHolder
import com.rendator.android.netdata.theme.BannerHashTag
import kotlin.math.min

class BannerGardenAdapter(val context: Context) : RecyclerView.Adapter<BannerHolder>() {

    val data = arrayListOf<BannerHashTag>()
    private val showCount = 6
    var startIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.list_item_banner_hashtag, parent, false)
        return BannerHolder(view)
    }

    override fun getItemCount() = min(data.size, showCount)

    override fun onBindViewHolder(holder: BannerHolder, position: Int) {
        // Positions are offset by startIndex, so the visible window slides over data without
        // rebuilding the list.
        val item = data[position + startIndex]
        holder.bindData(item)
    }

    fun setData(list: List<BannerHashTag>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun showNext() {
        // Advances by four and wraps to 0 once fewer than four items would follow. With 10 items:
        // 0 → 4 → 8, and 8 ≥ 6 resets it to 0.
        startIndex += 4
        if (startIndex >= data.size - 4) {
            startIndex = 0
        }
        // Only the first four rows are redrawn; rows after them keep their previous binding.
        notifyItemRangeChanged(0, min(data.size, 4))
    }


}
