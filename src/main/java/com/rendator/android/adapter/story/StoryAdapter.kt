/*
 * Binds StoryVideoItemBean rows to the story_item layout: title, description, author name, comment
 * and like counts, a cover picture and avatar loaded with Glide. Tapping a row opens the topic
 * detail page for that item's topic_id. CommonAdapter drives rows through bindData, and setList
 * adds later items.
 */
package com.rendator.android.adapter.story

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.story.StoryVideoItemBean
import com.rendator.android.ui.CircleImageView

class StoryAdapter(context: Context, list: ArrayList<StoryVideoItemBean>) :
    CommonAdapter(context, list, R.layout.story_item) {
    protected fun bindStoryItem(
        holder: CommonViewHolder,
        data: StoryVideoItemBean,
        position: Int
    ) {
        holder.setText(R.id.title, data.title)
        Glide.with(mContext).load(data.videopic)
            .into(holder.getView(R.id.videoBg) as CircleImageView)
        Glide.with(mContext).load(data.userAvatar)
            .into(holder.getView(R.id.avatar) as CircleImageView)
        holder.setText(R.id.desc, data.topic_abstract)
        holder.setText(R.id.username, data.userName)
        holder.setText(R.id.comment_count, data.topic_comment_count.toString())
        holder.setText(R.id.agree_count, data.topic_like_count.toString())
        holder.itemView.setOnClickListener {
            ARouter.getInstance().build("/app/topic_detail")
                .withInt("topic_id", data.topic_id)
                .navigation()
        }
    }

    /**
     * The cast throws if any list item is not a StoryVideoItemBean.
     */
    override fun bindData(holder: CommonViewHolder, o: Any, position: Int) {
        bindStoryItem(holder, o as StoryVideoItemBean, position)
    }

    /**
     * Appends to the current items rather than replacing them, so passing the same page twice
     * shows its items twice; notifyDataSetChanged then redraws every row.
     */
    fun setList(list: ArrayList<StoryVideoItemBean>) {
        mData.addAll(list)
        notifyDataSetChanged()
    }
}
