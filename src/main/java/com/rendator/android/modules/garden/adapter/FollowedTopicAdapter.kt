/*
 * Binds followed-topic rows in a CommonAdapter with one row layout. Each JoinedItem sets a banner
 * image, title, counts and an optional new-status badge, and a click routes by type to one of two
 * ARouter paths and then logs a stat event. updateData replaces the backing rows, addData appends,
 * and both end in a full refresh.
 */
package com.rendator.android.modules.garden.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.theme.JoinedItem
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.support.thirdparty.arouter.ARouterAgent

class FollowedTopicAdapter(context : Context) : CommonAdapter<JoinedItem>(context, ArrayList(), R.layout.list_item_stared) {

    override fun bindData(holder : CommonViewHolder, item : JoinedItem, position : Int) {
        bindJoinedItem(holder, item, position)
    }

    protected fun bindJoinedItem(holder : CommonViewHolder, data : JoinedItem, position : Int) {
        // Only the first comma-separated banner is shown, so "a.jpg,b.jpg" loads a.jpg; a null
        // banner or an empty first entry shows the default drawable.
        val images = data.banner?.split(",")
        if (images?.isNotEmpty() == true && !TextUtils.isEmpty(images[0])) {
            Glide.with(mContext).load(images[0]).into(holder.getView<View>(R.id.image1) as ImageView)
        } else {
            (holder.getView<View>(R.id.image1) as ImageView).setImageResource(R.drawable.default_followed_theme)
        }
        holder.setText(R.id.theme_title, data.name)
        holder.setText(R.id.abs_text, "${data.followAmount}人关注 ${data.amount}次参与")
        // A null newTopicCount counts as 0, which hides the badge.
        if ((data.newTopicCount ?: 0) > 0) {
            holder.setViewVisibility(R.id.topic_count, View.VISIBLE)
            holder.setText(R.id.topic_count, "${data.newTopicCount}条新状态")
        } else {
            holder.setViewVisibility(R.id.topic_count, View.GONE)
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view : View) {
                // Only type 1 with parentType 1 opens the hash_tag route, passing both id and
                // type. Every other combination opens theme_detail with just the id, and a null
                // hashTagId becomes 0.
                if (data.type == 1 && data.parentType == 1) {
                    ARouterAgent.build("/app/hash_tag").withInt("id", data.hashTagId?.toInt() ?: 0).withInt("type", data.type
                            ?: 0).navigation()
                } else {
                    val themeId = data.hashTagId?.toInt() ?: 0
                    ARouterAgent.build("/app/theme_detail").withInt("id", themeId).navigation()
                }
                // This event is logged after navigation on both branches.
                StatAgent.logEvent("app_hashtag_square", BundleBuilder
                        .newBuilder()
                        .put("clickHashtagId", data.hashTagId)
                        .put("clickHashtagName", data.name)
                        .build())
            }
        })
    }

    /**
     * A null list leaves the current rows in place rather than clearing them.
     */
    fun updateData(list : List<JoinedItem>?) {
        if (list != null) {
            mData.clear()
            addData(list)
        }
    }

    fun addData(list : List<JoinedItem>?) {
        if (list != null) {
            mData.addAll(list)
            this.notifyDataSetChanged()
        }
    }
}
