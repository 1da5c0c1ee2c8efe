/*
 * Shows a RecyclerView list in three bands: the caller's views first, then a single title row,
 * then one row per topic. A header row's view type is its own position, so it can index views
 * directly, while two negative constants mark the title and topic rows. Topic rows map an adapter
 * position to a topics index by subtracting views.size + 1, and binding, clicks, addTopics and
 * onScrolled all use that shift. Tapping a topic opens a Flutter detail page and logs a click
 * stat, and onScrolled logs a view stat once per topic through its viewFlag.
 */
package com.rendator.android.modules.topic.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.netdata.index.SimilarResp
import com.rendator.android.ui.CircleImageView
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.flutter.FlutterRouter

import org.jetbrains.anko.dip
import org.jetbrains.anko.setTextColorResource

/**
 * addTopics appends to topics in place, so the list passed in here grows along with the adapter.
 */
class RecommendAdapter(val topics:MutableList<SimilarResp.SimilarTopicInfoModel>, val views: List<View> = ArrayList()):RecyclerView.Adapter<RecommendAdapter.ViewHolder>() {

    /**
     * When set, it is told the header index each time a header row gets a holder; while null,
     * nobody is told.
     */
    var mCallback: RecommendAdapter.Callback? = null

    companion object {
       /**
        * Both are negative, so they never clash with header view types, which are non-negative
        * positions.
        */
       private const val TYPE_TITLE = -2
       private const val TYPE_TOPIC = -1
    }

    interface Callback {
        fun onCreateViewHolder(position : Int)
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)

    /**
     * With views.size 2, positions 0 and 1 return 0 and 1, position 2 returns TYPE_TITLE, and
     * position 3 onward returns TYPE_TOPIC.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == views.size){
            return TYPE_TITLE
        }
         if (position > views.size){
             return TYPE_TOPIC
         }
        return position
    }

    fun addTopics(topics:List<SimilarResp.SimilarTopicInfoModel>){
        // New rows go after the headers, the title row and the existing topics, so with 2 views
        // and 5 topics they start at 8. This is computed before addAll so that this.topics.size
        // still counts only the old items.
        val start = views.size + 1 + this.topics.size
        this.topics.addAll(topics)
        notifyItemRangeInserted(start, topics.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendAdapter.ViewHolder {
        if (viewType == TYPE_TOPIC) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.topic_normal_item_2th, parent, false)
            val holder = ViewHolder(view)
            view.setOnClickListener {
                // The index is read from adapterPosition at click time, so it follows later
                // inserts; with 2 headers, adapter position 3 is topics[0].
                val position = holder.adapterPosition - 1 - views.size
                val topic = topics[position]
                if (topic.isMerchant) {
                    FlutterRouter.merchantTopicDetailPostcard(topic.topicId).navigation()
                } else {
                    FlutterRouter.topicDetailPostcard(topic.topicId).navigation()
                }
                topic.let {
                    // The logged location is the topics index, not the adapter position.
                    StatAgent.appClickFeed(BundleBuilder.newBuilder().put("topic_id", it.topicId)
                            .put("source", "topicView").put("type", "topic")
                            .put("path_code", "101")
                            .put("topic_name",it.topicTitle)
                            .put("location",position)
                            .build())
                }
            }
            val favorites = view.findViewById<ImageView>(R.id.topic_like)
            favorites?.setOnClickListener {
                val topic = topics[holder.adapterPosition - views.size - 1]
            }
            return holder
        } else if (viewType == TYPE_TITLE) {
            val textView = TextView(parent.context)
            // A width of -1 is MATCH_PARENT, so the title spans the row, with 15dp margins on the
            // top, bottom and left.
            val params =  ViewGroup.MarginLayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = textView.dip(15)
            params.bottomMargin = textView.dip(15)
            params.leftMargin = textView.dip(15)
            textView.layoutParams = params
            textView.textSize = 20F
            textView.setTextColorResource(R.color.colorCharcoal)
            textView.text = "推荐"
            return ViewHolder(textView)
        } else {
            // viewType equals the header's position, so it indexes views and is the index passed
            // to the callback.
            val holder = ViewHolder(views[viewType])
            mCallback?.apply {
                onCreateViewHolder(viewType)
            }
            return holder
        }

    }

    /**
     * Headers plus one title row plus the topics, so with no views and no topics there is still
     * one item, the title.
     */
    override fun getItemCount(): Int = topics.size + 1 + views.size

    override fun onBindViewHolder(holder: RecommendAdapter.ViewHolder, position: Int) {
        // Only topic rows are bound, because header and title rows already carry their content.
        if (position > views.size){
            val topic = topics[position - views.size - 1]
            // The same default image covers loading, failure and a null URL.
            GlideApp.with(holder.itemView?.findViewById<ImageView>(R.id.topic_image))
                    .load(topic.topicPic)
                    .placeholder(R.drawable.common_default_image)
                    .error(R.drawable.common_default_image)
                    .fallback(R.drawable.common_default_image)
                    .dontAnimate()
                    .into(holder.itemView?.findViewById<ImageView>(R.id.topic_image))
            holder.itemView?.findViewById<TextView>(R.id.topic_name)?.text = topic.topicTitle
            holder.itemView?.findViewById<TextView>(R.id.username)?.text = topic.userName
            holder.itemView?.findViewById<TextView>(R.id.place_name)?.text = topic.homeCity
            holder.itemView?.findViewById<TextView>(R.id.flowerNum)?.text = topic.price.toString()
            holder.itemView?.findViewById<TextView>(R.id.likeCountTv)?.text = topic.topicLikeCount.toString()
            GlideApp.with(holder.itemView?.findViewById<CircleImageView>(R.id.avatar))
                    .load(topic.userAvatar)
                    .placeholder(R.drawable.common_default_user_avatar)
                    .error(R.drawable.common_default_user_avatar)
                    .fallback(R.drawable.common_default_user_avatar)
                    .dontAnimate()
                    .into(holder.itemView?.findViewById<CircleImageView>(R.id.avatar))
            // Every tag's visibility is set on each bind because holders are recycled; these three
            // are always hidden, and the rest follow the topic's flags.
            holder.itemView?.findViewById<TextView>(R.id.bidStatusTagTv)?.visibility = View.GONE
            holder.itemView?.findViewById<TextView>(R.id.connectionTagTv)?.visibility = View.GONE

            holder.itemView?.findViewById<TextView>(R.id.hotTagTv)?.visibility = View.GONE
            // A topicStatus of 1 shows finishTag, and any other value hides it.
            if (topic.topicStatus == 1) {
                holder.itemView?.findViewById<TextView>(R.id.finishTag)?.visibility = View.VISIBLE
            } else {
                holder.itemView?.findViewById<TextView>(R.id.finishTag)?.visibility = View.GONE
            }
            if (topic.isMerchant) {
                holder.itemView?.findViewById<TextView>(R.id.brandTagTv)?.visibility = View.VISIBLE
            } else {
                holder.itemView?.findViewById<TextView>(R.id.brandTagTv)?.visibility = View.GONE
            }
            if (topic.isKOL) {
                holder.itemView?.findViewById<ImageView>(R.id.kol_icon)?.visibility = View.VISIBLE
            } else {
                holder.itemView?.findViewById<ImageView>(R.id.kol_icon)?.visibility = View.GONE
            }
            val userLevelIv = holder.itemView?.findViewById<ImageView>(R.id.user_level_iv)
            // recycled views may have hidden the level icon before
            userLevelIv?.visibility = View.VISIBLE
            // Levels 1 to 4 pick a drawable, while any other value, 0 included, hides the icon.
            when (topic.topicUserLevel) {
                1 -> userLevelIv?.setImageResource(R.drawable.user_green_level_1)
                2 -> userLevelIv?.setImageResource(R.drawable.user_green_level_2)
                3 -> userLevelIv?.setImageResource(R.drawable.user_green_level_3)
                4 -> userLevelIv?.setImageResource(R.drawable.user_green_level_4)
                else -> userLevelIv?.visibility = View.GONE
            }
        }
    }

    /**
     * position is an adapter position and is turned into a topics index the same way as in
     * binding. Because viewFlag is set after logging, each topic object is reported only once
     * while the flag stays set.
     */
    fun onScrolled(position:Int){
        val topic = topics[position - views.size - 1]
        topic.let {
            if (!(it.viewFlag)) {
                StatAgent.appViewFeed(BundleBuilder.newBuilder().put("topic_id", it.topicId)
                        .put("source", "topicView").build())
                it.viewFlag = true
            }
        }
    }
}
