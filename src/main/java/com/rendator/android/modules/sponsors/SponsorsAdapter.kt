/*
 * Shows up to six sponsor avatars, each with a count, in a list, and adds a seventh "more" cell
 * when there are more than six users. getItemCount caps the list. onBindViewHolder picks between
 * the avatar cell and the "more" cell by position. Tapping the seventh cell opens the sponsor
 * ranking route with topicId.
 */
package com.rendator.android.modules.sponsors

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rendator.android.R
import com.rendator.android.netdata.SponsorListResp
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.arouter.ARouterAgent

import kotlinx.android.synthetic.main.item_sponsor_user.view.*
import org.jetbrains.anko.imageResource

class SponsorsAdapter(var users: List<SponsorListResp.User>,val topicId: String?) : RecyclerView.Adapter<SponsorsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sponsor_user, parent, false)
        val holder = ViewHolder(view)
        // The listener is set once per holder and reads adapterPosition at click time, so a
        // recycled holder reacts only while it sits at position 6.
        view.setOnClickListener {
            if(holder.adapterPosition == 6) {
                //跳转到 排行榜
                ARouterAgent.build("/app/sponsor_list").withString("topic_id", topicId).navigation()
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        // For example, 10 users give 7 cells (six avatars plus "more") and 4 users give 4 cells,
        // so position 6 exists only with more than six users.
        return if(users.size > 6) 7 else users.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(position == 6) {
            // Holders are recycled, so the avatar branch must set the count visible again after
            // this hides it.
            holder.itemView?.tvCount?.visibility = View.INVISIBLE
            holder.itemView?.ivAvatar?.imageResource = R.drawable.topic_detail_reward_more
        } else {
            GlideApp.with(holder.itemView?.ivAvatar)
                    .load(users[position].userAvatar)
                    .into(holder.itemView?.ivAvatar)
            holder.itemView?.run {
                // For example, times 3 shows "X3".
                tvCount?.text = "X" + users[position].times
                tvCount?.visibility = View.VISIBLE
            }
        }
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)
}
