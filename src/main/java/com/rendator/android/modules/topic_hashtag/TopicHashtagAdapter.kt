/*
 * Renders one row per hashtag with its banner, name and article and product counts, and sends a
 * tap to the hashtag's path through ARouterAgent. The list is a public var, so the owner can
 * replace it and then notify the adapter.
 */
package com.rendator.android.modules.topic_hashtag

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.netdata.detail.HashtagResp
import com.rendator.android.ui.CircleImageView
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.arouter.ARouterAgent

class TopicHashtagAdapter(
    var hashtags: List<HashtagResp.Hashtag>
) : RecyclerView.Adapter<TopicHashtagAdapter.ViewHolder>() {

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_topic_hashtags, parent, false)
        val holder = ViewHolder(itemView)
        /**
         * The position is read from adapterPosition when the click happens, not captured here, so
         * the tap maps to whatever item the reused holder currently shows.
         */
        itemView?.setOnClickListener {
            val hashtag = hashtags[holder.adapterPosition]
            ARouterAgent.navigateByPathCode(hashtag.path)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return hashtags.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val hashtag = hashtags[position]
        GlideApp.with(holder.itemView)
            .load(hashtag.banner)
            .into(holder.itemView?.findViewById<CircleImageView>(R.id.ivCover))
        holder.itemView?.findViewById<TextView>(R.id.tvTitle)?.text = hashtag.name
        holder.itemView?.findViewById<TextView>(R.id.tvInfo)?.let {
            // Builds the count line; for example, an articleAmount of 12 and a productAmount of 3
            // give "动态12·宝贝3".
            it.text = "动态${hashtag.articleAmount}·宝贝${hashtag.productAmount}"
        }
    }
}
