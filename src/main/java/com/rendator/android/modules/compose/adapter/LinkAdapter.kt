/*
 * RecyclerView adapter showing outside-link entries, each with a Glide-loaded picture, a title and
 * a delete button. It edits the caller's mutable list in place, removing entries through the
 * delete button and appending them through addItem. After each of these changes, and after
 * notifyData, it reports the new item count to the optional Callback.
 */
package com.rendator.android.modules.compose.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.netdata.outLink.LinkInfoResp
import com.rendator.common.network.glide.GlideApp

/**
 * linkInfos is the caller's own list, so edits made outside the adapter need notifyData to reach
 * the view.
 */
class LinkAdapter(private val linkInfos: MutableList<LinkInfoResp.OutLinkInfo>,
                  private val callback: Callback? = null)
    : RecyclerView.Adapter<LinkAdapter.ViewHolder>() {

    /**
     * Receives the list size after each add, delete or notifyData call, e.g. 2 after deleting one
     * of three items.
     */
    interface Callback {
        fun onItemChange(count: Int)
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)


    override fun getItemCount(): Int {
        return linkInfos.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_publish_dynamic_link, parent, false)
        val viewHolder = ViewHolder(itemView)
        itemView.findViewById<ImageView>(R.id.ivDelete)
                .setOnClickListener {
                    val index = viewHolder.adapterPosition
                    // The holder may already be detached while its removal animates
                    if (index == RecyclerView.NO_POSITION) return@setOnClickListener
                    linkInfos.removeAt(index)
                    notifyItemRemoved(index)
                    // Rebinds the items after the removed one so their positions update; deleting
                    // index 1 of 4 leaves 3, which refreshes positions 1 and 2.
                    notifyItemRangeChanged(index, linkInfos.size - index)
                    callback?.onItemChange(linkInfos.size)
                }
        itemView.setOnClickListener {
            if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val linkInfo = linkInfos[viewHolder.adapterPosition]
        }
        return viewHolder;
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val linkInfo = linkInfos[position];
        holder.itemView
                ?.apply {
                    GlideApp.with(findViewById<ImageView>(R.id.ivPic))
                            .load(linkInfo.img)
                            .into(findViewById<ImageView>(R.id.ivPic))
                    findViewById<TextView>(R.id.tvDesc)?.apply {
                        text = linkInfo.title
                    }
                }
    }


    fun addItem(linkInfo: LinkInfoResp.OutLinkInfo?) {
        // A null link is ignored: nothing is added and the callback is not called.
        linkInfo?.also {
            linkInfos.add(it)
            notifyItemInserted(linkInfos.size - 1)
            callback?.onItemChange(linkInfos.size)
        }
    }

    fun notifyData() {
        notifyDataSetChanged()
        callback?.onItemChange(linkInfos.size)
    }
}
