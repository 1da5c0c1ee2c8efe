/*
 * Lists a user's topics as image, title and price cells, then appends one trailing "more" cell.
 * getItemViewType marks each position as type 0 (topic) or type 1 (more), and both creation and
 * binding branch on that value. Tapping a topic opens its detail page. Tapping the more cell opens
 * the user center for mUserId.
 */
package com.rendator.android.modules.topic.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.netdata.detail.GiverBeanTopics
import com.rendator.support.flutter.FlutterRouter

import org.jetbrains.anko.dip

class UserTopicAdapter(val context: Context, val list: List<GiverBeanTopics.ListBean>,
                       val mUserId:String): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = if (0 == viewType) {
            // Inflating with a null parent drops the root layout params from the XML, which is why
            // dealTopicView assigns the params itself.
            val view = LayoutInflater.from(context).inflate(com.rendator.android.R.layout.item_user_topic, null, false)
            TopicViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(com.rendator.android.R.layout.item_user_topic_more, null, false)
            MoreViewHolder(view)
        }
        return holder
    }

    /**
     * One extra row is reserved for the more cell, so an empty list still shows that single cell.
     */
    override fun getItemCount() = list.size + 1

    override fun getItemViewType(position: Int): Int {
        // Only the slot right after the last topic is the more cell; with 4 topics, positions 0–3
        // are type 0 and position 4 is type 1.
        if (position == list.size){
            return 1
        }else{
            return 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) != 1) {
            dealTopicView(holder, position)
        } else {
            (holder as MoreViewHolder)
            holder.itemView.setOnClickListener{
                FlutterRouter.userCenterPostcard(mUserId)
                        .navigation()
            }
        }
    }

    private fun dealTopicView(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as TopicViewHolder

        // The first cell gets a fixed 139dp height and a 7dp left margin. Any other cell that
        // already has params is reset to wrap_content, because a recycled holder may still carry
        // the first cell's sizing.
        if (position == 0) {
            val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (context.dip(139)))
            params.leftMargin = context.dip(7)
            holder.itemView.layoutParams = params
        } else if (holder.itemView.layoutParams != null) {
            holder.itemView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // A null picture URL is replaced with an empty string before it is passed to Glide.
        Glide.with(context).load(list[position].topicPic ?: "").into(holder.mIv)
        holder.mTvTitle?.text = list[position].topicTitle
        holder.mTvFlower?.text = "${list[position].price}"
        // The listener captures the position at bind time and is replaced each time the holder is
        // rebound.
        holder.itemView.setOnClickListener{
            FlutterRouter.topicDetailPostcard(list[position].topicId).navigation()
        }
    }

    class TopicViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var mIv: ImageView? = itemView.findViewById<ImageView>(R.id.ivImage)
        var mTvTitle: TextView? = itemView.findViewById<TextView>(R.id.tvTitle)
        var mTvFlower: TextView? = itemView.findViewById<TextView>(R.id.tvFlower)
    }

    class MoreViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
