/*
 * Lists every reduction record in a RecyclerView, one row per record, with no count limit and no
 * click handling. Each bind looks up the row's views and fills in the avatar, name, reduction time
 * and number of flowers cut.
 */
package com.rendator.android.modules.topic.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.netdata.detail.ReduceResp
import com.rendator.android.ui.CircleImageView
import com.rendator.common.network.glide.GlideApp

class CutAdapter(private val records: List<ReduceResp.Record>) : RecyclerView.Adapter<CutAdapter.ViewHolder>() {

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_topic_detail_cut_record, parent, false))
    }

    override fun getItemCount(): Int {
        return records.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = records[position]
        // The Glide request is scoped to the avatar view, and loading into the same view on rebind
        // replaces any earlier request for that recycled row.
        GlideApp.with(holder.itemView?.findViewById<CircleImageView>(R.id.ivAvatar)).load(record.userAvatar).into(holder.itemView?.findViewById<CircleImageView>(R.id.ivAvatar))
        holder.itemView?.findViewById<TextView>(R.id.tvName)?.text = record.userName
        holder.itemView?.findViewById<TextView>(R.id.tvTime)?.text = record.reduceTime
        // A reduceFlower of 3 reads 帮砍 3 朵.
        holder.itemView?.findViewById<TextView>(R.id.tvCount)?.text = "帮砍 ${record.reduceFlower} 朵"
    }
}
