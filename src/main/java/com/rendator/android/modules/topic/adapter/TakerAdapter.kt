/*
 * Shows takers in a RecyclerView, each row with avatar, name and order price, optionally cut to a
 * leading number of rows; tapping a row opens that taker's user center through FlutterRouter.
 */
package com.rendator.android.modules.topic.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.netdata.detail.TakerResp
import com.rendator.android.ui.CircleImageView
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.flutter.FlutterRouter

class TakerAdapter(val takers: List<TakerResp.Taker>, val showCount: Int = -1) :
    RecyclerView.Adapter<TakerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_topic_detail_taker, parent, false)
        val holder = ViewHolder(v)
        // The position is read from the holder when the click happens, not when the holder is
        // created, so the listener follows whatever taker the row is bound to at that time.
        v.setOnClickListener {
            val taker = takers[holder.adapterPosition]
            FlutterRouter.userCenterPostcard(taker.user_id).navigation()
        }
        return holder
    }

    /**
     * A showCount of -1 means no cap; for example, showCount 3 with 5 takers shows 3 rows, while
     * showCount 8 with 5 takers shows all 5.
     */
    override fun getItemCount(): Int = if(showCount != -1 && showCount < takers.size) showCount else takers.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val taker = takers[position]
        // Glide is scoped to the avatar view itself, so the load is tied to that view.
        GlideApp.with(holder.itemView?.findViewById<CircleImageView>(R.id.ivAvatar) as View?).load(taker.userAvatar).into(holder.itemView?.findViewById<CircleImageView>(R.id.ivAvatar) as ImageView?)
        holder.itemView?.findViewById<TextView>(R.id.tvName)?.text = taker.userName
        holder.itemView?.findViewById<TextView>(R.id.tvCount)?.text = "${taker.order_price}"
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)
}
