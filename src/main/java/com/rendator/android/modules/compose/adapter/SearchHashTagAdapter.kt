/*
 * Shows hashtag search results in a RecyclerView and reports which result the user taps. Each row
 * shows the tag's banner image, a checkbox set from the tag's checked flag, the tag name with
 * every "#" removed, and its description. The adapter works on the list passed to its constructor,
 * so setData changes that same list. A row tap converts that result to a HashTag and passes it to
 * the optional callback.
 */
package com.rendator.android.modules.compose.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.netdata.publish.HashTag
import com.rendator.android.netdata.publish.TagSearchResp
import com.rendator.common.network.glide.GlideApp

class SearchHashTagAdapter(val context: Context,
                           val hashtags: MutableList<TagSearchResp>,
                           var callback: Callback? = null)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_publish_add_hashtag, parent, false))
        viewHolder.itemView?.setOnClickListener {
            // The position is read when the tap happens, so the row maps to its current index, and
            // a tap during a layout change (NO_POSITION) is ignored.
            val position = viewHolder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            callback?.onTagClick(hashtags[position].toHashTag())
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return hashtags.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder)
            holder.setData(hashtags[position])
    }

    /**
     * Replaces the contents of the constructor's list in place; an empty input leaves the adapter
     * with no rows.
     */
    fun setData(data: List<TagSearchResp>) {
        hashtags.clear()
        this.notifyDataSetChanged()
        hashtags.addAll(data)
        this.notifyDataSetChanged()
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        val iv_head: ImageView? = itemView?.findViewById(R.id.iv_head)
        val cb_add: CheckBox? = itemView?.findViewById(R.id.cb_add)
        val tv_title: TextView? = itemView?.findViewById(R.id.tv_title)
        val tv_content: TextView? = itemView?.findViewById(R.id.tv_content)

        fun setData(tag: TagSearchResp) {
            GlideApp.with(iv_head?.context).load(tag.banner).into(iv_head)
            // The checkbox only mirrors tag.isChecked; tapping a row does not change it here.
            cb_add?.isChecked = tag.isChecked
            // Removes every "#", not only a leading one, e.g. "#travel#fun" becomes "travelfun".
            tv_title?.text = tag.name.replace("#", "")
            tv_content?.text = tag.descr
        }
    }

    interface Callback {
        fun onTagClick(tag: HashTag)
    }
}
