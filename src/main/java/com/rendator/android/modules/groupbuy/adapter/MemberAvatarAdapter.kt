/*
 * Fills a fixed set of avatar slots for a group buy. Slot 0 shows the leader image held in master.
 * Slots 1 to data.size show the joined users' avatars in order, and any remaining slots are left
 * blank. The slot count comes from totalCount, not from data, and each bind looks up iv_avatar and
 * text by id in the inflated list_item_member_avatar view. setMavatar changes master and rebinds
 * every slot.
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
import com.rendator.android.netdata.groupbuy.JoinUser

import java.util.ArrayList

class MemberAvatarAdapter(var data: ArrayList<JoinUser>?, //参团用户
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

    /**
     * For example, totalCount 5 with three users gives six slots: slot 0 is the leader, slots 1 to
     * 3 map to data[0] to data[2], and slots 4 and 5 stay blank. Users beyond totalCount are never
     * shown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (position == 0) {
            //绑定团长头像
            if (TextUtils.isEmpty(master)) {
                Glide.with(holder.itemView.context).load(R.drawable.default_user_avatar).into(holder.itemView.findViewById<ImageView>(R.id.iv_avatar))
            } else {
                Glide.with(holder.itemView.context).load(master).into(holder.itemView.findViewById<ImageView>(R.id.iv_avatar))
            }
            // The label's visibility is set in every branch because holders are reused; otherwise
            // the leader's visible label could carry over to a user slot.
            holder.itemView.findViewById<View>(R.id.text).visibility = View.VISIBLE
        } else {
            // A null data list counts as zero users, so every slot after the leader is left blank.
            if (position <= (data?.size ?: 0)) {
                //绑定参团用户头像

                val userAvatar = this.data?.get(position - 1)?.joinUserInfo
                        ?.userAvatar
                if (TextUtils.isEmpty(userAvatar)) {
                    Glide.with(holder.itemView.context).load(R.drawable.default_user_avatar).into(holder.itemView.findViewById<ImageView>(R.id.iv_avatar))
                } else {
                    Glide.with(holder.itemView.context)
                            .load(this.data?.get(position - 1)?.joinUserInfo?.userAvatar).into(holder.itemView.findViewById<ImageView>(R.id.iv_avatar))
                }
                holder.itemView.findViewById<View>(R.id.text).visibility = View.GONE
            } else {
                // Slots with no user hide the label and clear any avatar left by a reused holder.
                Glide.with(holder.itemView.context).clear(holder.itemView.findViewById<ImageView>(R.id.iv_avatar))
                holder.itemView.findViewById<View>(R.id.text).visibility = View.GONE
            }
        }

    }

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
