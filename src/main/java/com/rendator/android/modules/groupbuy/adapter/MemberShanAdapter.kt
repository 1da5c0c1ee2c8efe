/*
 * Lays out totalCount + 1 avatar slots: the leader image from master at slot 0, then one slot per
 * joinUserInfo in data, then blank slots up to totalCount. Each user slot reads userAvatar
 * directly from its joinUserInfo entry. An empty leader or user URL falls back to
 * default_user_avatar, and only slot 0 shows the text label. setMavatar swaps the leader URL and
 * redraws all slots.
 */
package com.rendator.android.modules.groupbuy.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.netdata.groupbuy.joinUserInfo

import java.util.ArrayList

/**
 * 分享团，显示头像的adapter
 */
class MemberShanAdapter(var data: ArrayList<joinUserInfo>?, //参团用户
                        var master: String, //团长头像
                        val listener: OnMoreClickListener, //查看更多用户
                        columnCount: Int, //列数
                        val totalCount: Int) //总计显示人数
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_member_avatar, parent, false)) {

        }
    }

    //多出一个团长头像
    override fun getItemCount(): Int = totalCount + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (position == 0) {
            //绑定团长头像
            if (TextUtils.isEmpty(master)) {
                Glide.with(holder.itemView.context).load(R.drawable.default_user_avatar).into(holder.itemView.findViewById<ImageView>(R.id.iv_avatar))
            } else {
                Glide.with(holder.itemView.context).load(master).into(holder.itemView.findViewById<ImageView>(R.id.iv_avatar))
            }
            // Visibility is set on every path because a recycled holder keeps whatever state its
            // last position left.
            holder.itemView.findViewById<View>(R.id.text).visibility = View.VISIBLE
        } else {
            // Slot n maps to data[n - 1]. With two users and totalCount 4, slots 1 and 2 show
            // users, while slots 3 and 4 fall through to the blank branch. A null data list
            // behaves like an empty one.
            if (position <= (data?.size ?: 0)) {
                //绑定参团用户头像

                val userAvatar = this.data?.get(position - 1)
                        ?.userAvatar
                if (TextUtils.isEmpty(userAvatar)) {
                    Glide.with(holder.itemView.context).load(R.drawable.default_user_avatar).into(holder.itemView.findViewById<ImageView>(R.id.iv_avatar))
                } else {
                    Glide.with(holder.itemView.context).load(this.data?.get(position - 1)?.userAvatar).into(holder.itemView.findViewById<ImageView>(R.id.iv_avatar))
                }
                holder.itemView.findViewById<View>(R.id.text).visibility = View.GONE
            } else {
                // Empty slots hide the label and clear any recycled image, loading none.
                Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<ImageView>(R.id.iv_avatar))
                holder.itemView.findViewById<View>(R.id.text).visibility = View.GONE
            }
        }

    }

    /**
     * notifyDataSetChanged rebinds all slots, though only slot 0 reads master.
     */
    fun setMavatar(mAvatar: String) {
        master = mAvatar
        notifyDataSetChanged()
    }

    companion object {

        interface OnMoreClickListener {
            fun showMore(showAll: Boolean)
        }
    }
}
