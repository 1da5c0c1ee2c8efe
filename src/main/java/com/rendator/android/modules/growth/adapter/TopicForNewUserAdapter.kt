/*
 * Lists topics for new users. Each row loads the topic picture and the poster's avatar with Glide,
 * fills in the user name, title and price, and reports a row tap to the ItemClickCallback passed
 * in. setData swaps in a whole new list, while addData appends and notifies only the inserted
 * range.
 */
package com.rendator.android.modules.growth.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.personal.TopicItem

/**
 * 新版新人福利适配器
 */
class TopicForNewUserAdapter(val context: Activity, list: ArrayList<TopicItem>, val itemClick: ItemClickCallback)
    : CommonAdapter<TopicItem>(context, list, R.layout.list_item_for_new_user) {
    override fun bindData(holder: CommonViewHolder, o: TopicItem, position: Int) {
        bindTopicItem(holder, o, position)
    }

    protected fun bindTopicItem(holder: CommonViewHolder, data: TopicItem, position: Int) {
        // Glide is given the Activity passed as context, so its loads follow that Activity's
        // lifecycle.
        Glide.with(context)
                .load(data.pic)
                .into(holder.getView<ImageView>(R.id.topic_image))
        Glide.with(context)
                .load(data.userAvatar)
                .into(holder.getView<ImageView>(R.id.avatars))
        val userName: TextView = holder.getView(R.id.username)
        userName.text = data.userName

        val topicTitle: TextView = holder.getView(R.id.topic_name)
        topicTitle.text = data.topic_title

        val topicPrice: TextView = holder.getView(R.id.topic_price)
        topicPrice.text = data.price

        holder.itemView.setOnClickListener {
            itemClick.onclick(data)
        }

    }

    /**
     * A null list becomes an empty one, so the adapter shows no rows instead of keeping the old
     * data.
     */
    fun setData(list: ArrayList<TopicItem>?) {
        mData = list ?: ArrayList()
        notifyDataSetChanged()
    }

    /**
     * A null list is ignored. Otherwise the old size marks where the insert starts: 10 rows plus 5
     * new items notifies positions 10 to 14.
     */
    fun addData(list: ArrayList<TopicItem>?) {
        if (list != null) {
            val sizeNow = mData.size
            mData.addAll(list)
            notifyItemRangeInserted(sizeNow, list.size)
        }
    }

    companion object {
        interface ItemClickCallback {
            fun onclick(item: TopicItem)
        }
    }
}
