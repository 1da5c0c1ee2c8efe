/*
 * Shows collected topics in a list with two modes. In browse mode a tap opens the topic detail. In
 * delete mode a tap adds or removes the topic id in mDeleteIds. setIsDelete switches modes and
 * clears the selection on leaving delete mode, and each checkbox is drawn from mDeleteIds on every
 * bind.
 */
package com.rendator.android.modules.mine.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.collect.CollectTopicBean
import com.rendator.support.flutter.FlutterRouter

class CollectTopicAdapter(context: Context, list: ArrayList<CollectTopicBean>) : CommonAdapter<CollectTopicBean>(context, list, R.layout.collect_topic_item) {
    var mDeleteMode = false
    var mDeleteIds = ArrayList<String>()
    override fun bindData(holder: CommonViewHolder, data: CollectTopicBean, i: Int) {
        bindTopicItem(holder, data, i)
    }

    protected fun bindTopicItem(holder: CommonViewHolder, data: CollectTopicBean, position: Int) {
        val deleteCheckBox = holder.getView<CheckBox>(R.id.deleteCheckBox)
        if (mDeleteMode) {
            holder.setViewVisibility(R.id.deleteView, View.VISIBLE)
        } else {
            holder.setViewVisibility(R.id.deleteView, View.GONE)
        }
        holder.itemView.setOnClickListener {
            if (mDeleteMode) {
                // Toggles membership. For example, with ids [a], tapping a gives [], while tapping
                // b gives [a, b]. Only this row is then redrawn so its checkbox follows.
                val selected = mDeleteIds.contains(data.topic_id)
                if (selected) {
                    mDeleteIds.remove(data.topic_id)
                } else {
                    mDeleteIds.add(data.topic_id)
                }
                notifyItemChanged(position)
            } else {
                // Merchant topics open the merchant detail route; all others open the plain topic
                // detail.
                when (data.isMerchant()) {
                    true -> FlutterRouter.merchantTopicDetailPostcard(data.topic_id).navigation()
                    false -> FlutterRouter.topicDetailPostcard(data.topic_id).navigation()
                }
            }
        }
        // Set from the id list on every bind, so a recycled row never keeps another topic's tick.
        deleteCheckBox.setChecked(mDeleteIds.contains(data.topic_id))
        Glide.with(mContext).load(data.topic_pic).into(holder.getView<ImageView>(R.id.cover_iv))
        holder.setText(R.id.title_tv, data.topic_title)
        holder.setText(R.id.time_tv, data.topic_abstract)
        holder.setText(com.rendator.social.R.id.flowerCount, data.price.toString())
        holder.setText(R.id.topicStatus, data.topic_status)
        holder.getView<TextView>(R.id.similarTv).setOnClickListener {
            // The safe call means the tap does nothing when no postcard is returned.
            FlutterRouter.similarTreasurePostcard(data.topic_id)?.navigation()
        }
    }

    fun addData(list: ArrayList<CollectTopicBean>) {
        mData.addAll(list)
        notifyDataSetChanged()
    }

    fun setIsDelete(isDelete: Boolean) {
        mDeleteMode = isDelete
        if (!isDelete) {
            mDeleteIds.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * True when at least one topic is selected, whatever the current mode.
     */
    fun isDelete() = mDeleteIds.size > 0
}
