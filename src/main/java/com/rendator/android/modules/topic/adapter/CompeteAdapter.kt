/*
 * Displays bid history entries in a RecyclerView, with rank badges on the first three rows and no
 * more than five rows in total. onCreateViewHolder inflates each row once and attaches a click
 * handler that records the click for analytics and opens the bidder's user center through the
 * Flutter router. onBindViewHolder fills the badge, avatar, name and bid price for the entry at
 * the bound position, reading the list held in historys.
 */
package com.rendator.android.modules.topic.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.rendator.android.R
import com.rendator.android.netdata.detail.BidsResp
import com.rendator.android.ui.CircleImageView
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.flutter.FlutterRouter

class CompeteAdapter(var historys: List<BidsResp.History>) : RecyclerView.Adapter<CompeteAdapter.ViewHolder>() {

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_topic_detail_compete_history, parent, false)
        val viewHolder = ViewHolder(view)
        view.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            // The position is read when the click happens, not when the holder is created, so a
            // recycled row opens the user it currently shows.
            val history = historys[viewHolder.adapterPosition]
            FlutterRouter.userCenterPostcard(history.user_id).navigation()
        }
        return viewHolder
    }

    // At most the first five bids are shown
    override fun getItemCount(): Int {
        return if (historys.size <= 5) {
            historys.size
        } else 5
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val history = historys[position]
        // Holders are recycled, so the else branch must hide a badge left visible by an earlier
        // bind; for example, a holder first bound at position 1 and later at position 4 shows no
        // badge.
        when (position) {
            0 -> {
                holder.itemView?.findViewById<ImageView>(R.id.ivRank)?.visibility = View.VISIBLE
                holder.itemView?.findViewById<ImageView>(R.id.ivRank)?.setImageResource(R.drawable.ic_topic_detail_compete_history_1)
            }
            1 -> {
                holder.itemView?.findViewById<ImageView>(R.id.ivRank)?.visibility = View.VISIBLE
                holder.itemView?.findViewById<ImageView>(R.id.ivRank)?.setImageResource(R.drawable.ic_topic_detail_compete_history_2)
            }
            2 -> {
                holder.itemView?.findViewById<ImageView>(R.id.ivRank)?.visibility = View.VISIBLE
                holder.itemView?.findViewById<ImageView>(R.id.ivRank)?.setImageResource(R.drawable.ic_topic_detail_compete_history_3)
            }
            else -> {
                holder.itemView?.findViewById<ImageView>(R.id.ivRank)?.visibility = View.GONE
            }
        }
        GlideApp.with(holder.itemView?.findViewById<CircleImageView>(R.id.ivAvatar)).load(history.userAvatar).into(holder.itemView?.findViewById<CircleImageView>(R.id.ivAvatar))
        holder.itemView?.findViewById<TextView>(R.id.tvName)?.text = history.userName
        // A bid_price of 120 is shown as 120朵.
        holder.itemView?.findViewById<TextView>(R.id.tvFlower)?.text = "${history.bid_price}朵"
    }
}
