/*
 * Lists video thumbnails that open their topic page on tap, and can add one extra cell at the end
 * that opens a user's personal page. mData and mUserId come from the constructor, and the public
 * mIsMore decides whether the extra cell exists. getItemViewType picks the view type from the
 * position, and creation and binding use that type to choose the holder.
 */
package com.rendator.android.adapter.topicdetail

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.netdata.detail.ThxGiverVideoBean

import java.util.ArrayList

class TopicDetailVideoAdapter(context: Context, list: ArrayList<ThxGiverVideoBean.VideoBean>, userId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mContext: Context = context

    private var mData: List<ThxGiverVideoBean.VideoBean> = emptyList()

    private var mUserId = -1

    /**
     * When true, getItemCount adds one slot after the videos for the more cell.
     */
    var mIsMore = false

    init {
        mUserId = userId
        mData = list
    }

    override fun getItemCount(): Int {
        return if (mIsMore) mData.size + 1 else mData.size
    }

    override fun getItemViewType(position: Int): Int {
        // The index just past the last video is the more cell. With three videos and mIsMore true,
        // the count is four and position 3 gets type 1. With mIsMore false that position is never
        // requested.
        if (position == mData.size) {
            return 1
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            position < mData.size -> {
                holder as MyViewHolder
                // A null picture is passed to Glide as an empty string.
                Glide.with(mContext).load(mData[position].videoPic ?: "").into(holder.videoBg)
                //视频跳转
                holder.itemView.setOnClickListener {
                    ARouter.getInstance().build("/app/topic_detail")
                            .withInt("topic_id", mData[position].topicId)
                            .navigation()
                }
            }
            position == mData.size -> {
                holder as MoreViewHolder
                holder.itemView.setOnClickListener {
                    // Opens the personal page for the user id passed to the constructor.
                    ARouter.getInstance().build("/app/personal_index")
                            .withInt("user_id", mUserId).navigation()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Type 1 gets the more layout, and any other type gets a video item.
        if (viewType == 1) {
            viewHolder = MoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.topic_detail_video_more, null, false))
        } else {
            viewHolder = MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.topic_detail_video_item, null, false))
        }
        return viewHolder
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var videoBg: ImageView? = null
        private val mView = SparseArray<View>()

        init {
            videoBg = itemView.findViewById(R.id.videoBg)
        }

    }

    class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
