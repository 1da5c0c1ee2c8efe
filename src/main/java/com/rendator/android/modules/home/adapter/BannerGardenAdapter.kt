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
        startIndex = 0
        notifyDataSetChanged()
    }

    fun showNext() {
        // Advances by four and wraps to 0 once a full window would no longer fit. With 10 items:
        // 0 → 4 → 8, and 8 + 6 > 10 resets it to 0.
        startIndex += 4
        if (startIndex + showCount > data.size) {
            startIndex = 0
        }
        // All visible rows are redrawn for the new window.
        notifyItemRangeChanged(0, itemCount)
    }


}
