/*
 * Shows up to four video cover tiles for a topic owner, optionally followed by one extra "more"
 * tile. getItemCount fixes the layout: it caps the list at four and adds one slot when mIsMore is
 * set. getItemViewType marks that extra last slot as type 1, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the holder using the same position test, so all
 * three must agree. Cover tiles load their image with Glide and open the topic detail page through
 * FlutterRouter, while the more tile opens the owner's user center.
 */
package com.rendator.android.modules.brand.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.netdata.detail.VideoBean
import com.rendator.support.flutter.FlutterRouter

/**
 * The list is kept by reference, so later changes to it appear only after the adapter is notified.
 */
class MerchantTopicDetailVideoAdapter(context: Context, list: ArrayList<VideoBean>, userId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mData: List<VideoBean> = listOf()
    private var mContext: Context
    private var mUserId: String = ""
    /**
     * Changing this after the adapter is attached alters both the count and the type of the last
     * row, so the RecyclerView must be notified to rebind.
     */
    var mIsMore: Boolean = false
    init {
        mUserId = userId
        mData = list
        mContext = context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every slot before the last is a video tile. Example: with 6 videos and mIsMore true
        // there are 5 slots, positions 0 to 3 are videos and 4 is the more tile; with mIsMore
        // false the last slot is video 3.
        if (position < itemCount - 1){
            var myHolder = holder as MyViewHolder
            Glide.with(mContext)
                    .load(mData[position].videoPic?: "")
                    .into(myHolder.videoBg)
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    FlutterRouter.topicDetailPostcard(mData[position].topicId).navigation()
                }

            })
        }else{
            // Only with mIsMore is the last slot the type-1 holder, so this cast matches what
            // onCreateViewHolder built for that position.
            if (mIsMore){
                val moreHolder = holder as MoreViewHolder
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        FlutterRouter.userCenterPostcard(mUserId).navigation()
                    }

                })
            }else{
                // Without the more tile the last slot is an ordinary video at index itemCount - 1,
                // which is at most 3.
                var myHolder = holder as MyViewHolder
                Glide.with(mContext)
                        .load(mData[position].videoPic?: "")
                        .into(myHolder.videoBg)
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        FlutterRouter.topicDetailPostcard(mData[position].topicId).navigation()
                    }

                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1){
            val view = LayoutInflater.from(mContext).inflate(R.layout.topic_detail_video_more,null, false)
            return MoreViewHolder(view)
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.topic_detail_video_item,null, false)
        return MyViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        if (mIsMore){
            return if (position == itemCount -1){
                1
            } else{
                0
            }
        }else{
            return 0
        }
    }

    override fun getItemCount(): Int {
        // Caps the covers at four. For example, 2 videos give 2 slots, or 3 with the more tile.
        var count = if (mData.size > 4){
            4
        }else{
            mData.size
        }

        if (mIsMore){
            count += 1
        }

        return count
    }



    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mView: SparseArray<View> = SparseArray()
        var videoBg: ImageView = itemView.findViewById(R.id.videoBg)

    }

    class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}
