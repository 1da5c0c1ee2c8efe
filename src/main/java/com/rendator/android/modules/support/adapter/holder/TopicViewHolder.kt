/*
 * Shows a two-column grid of topics nested inside one row of an outer list. The constructor sets
 * up the inner grid once, and either update method then supplies its data. Raw topic beans go
 * through two conversions into waterfall items before reaching the shared update path. The adapter
 * is created on the first update and only refreshed afterwards, so source and code are read only
 * when it is created.
 */
package com.rendator.android.modules.support.adapter.holder

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.rendator.android.R
import com.rendator.android.modules.home.transfer.HomeInfoTransfer
import com.rendator.android.modules.support.adapter.NewTopicAdapter
import com.rendator.android.netdata.NewTopicBean
import com.rendator.android.ui.TopicItemSpaceDecoration
import com.rendator.trade.data.waterfall.WaterFallInfo

class TopicViewHolder(
    parent: ViewGroup,
    @LayoutRes resource: Int = R.layout.topic_list,
    var source: String? = null,
    val code: String? = null
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(resource, parent, false)) {

    /**
     * Every use goes through a safe call, so if the layout lacks this id, the grid never gets an
     * adapter and the row stays empty.
     */
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
    private var topicAdapter: NewTopicAdapter? = null

    init {
        val manager = GridLayoutManager(parent.context, 2)
        recyclerView?.layoutManager = manager
        recyclerView?.addItemDecoration(TopicItemSpaceDecoration())
        recyclerView?.isFocusableInTouchMode = false
        recyclerView?.requestFocus()
    }

    fun updateAdapter(context: Context, list: List<NewTopicBean>) {
        val list = HomeInfoTransfer.transferTopic2WaterFalls(
            HomeInfoTransfer.transfer2TopicInfos(list)
        )
        updateAdapterWithWaterfall(context, list)
    }

    fun updateAdapterWithWaterfall(context: Context, list: List<WaterFallInfo<Any>>) {
        // A later change to source has no effect on the adapter once it exists, because only the
        // first call passes source and code.
        if (topicAdapter == null) {
            topicAdapter = NewTopicAdapter(context, list, source, code)
            recyclerView?.adapter = topicAdapter
        } else {
            topicAdapter?.setData(list)
        }
    }
}
