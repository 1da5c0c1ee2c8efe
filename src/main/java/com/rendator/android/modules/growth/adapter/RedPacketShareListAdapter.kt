/*
 * Shows a list of red-packet rows that never has fewer than twelve rows. Row 0 is the sign-in
 * packet, the next rows show one invite each from mData, and any remaining rows up to twelve are
 * empty placeholders. addData supplies the invites and the sign-in amount, and every change
 * rebinds all rows through notifyDataSetChanged.
 */
package com.rendator.android.modules.growth.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.netdata.signin.RedPacketInviteItem

import kotlin.math.max

/**
 * 分享有礼列表
 */
class RedPacketShareListAdapter(val context: Context, val mData: ArrayList<RedPacketInviteItem>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Sign-in amount shown on row 0. It changes only when addData refreshes, and while it is blank
     * the amount is hidden.
     */
    var signInCount: String = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_redpacket_share, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VH) {
            when {
                position == 0 -> {
                    holder.mTvType.text = "签到红包"
                    holder.mRlBg.background = ContextCompat.getDrawable(context, R.drawable.bg_item_redpacket_share)
                    if (signInCount.isBlank()) {
                        holder.mTvMoney.visibility = View.GONE
                    } else {
                        holder.mTvMoney.visibility = View.VISIBLE
                        holder.mTvMoney.text = "¥$signInCount"
                    }
                }
                // Row 0 is taken by sign-in, so a row maps to mData[position - 1], and rows 1
                // through mData.size show invites.
                position <= mData.size -> {
                    holder.mTvType.text = "分享红包"
                    holder.mRlBg.background = ContextCompat.getDrawable(context, R.drawable.bg_item_redpacket_share)
                    holder.mTvMoney.visibility = View.VISIBLE
                    // An invite amount of zero or less hides the money text.
                    if (mData[position - 1].inviteMoney > 0) {
                        holder.mTvMoney.visibility = View.VISIBLE
                        holder.mTvMoney.text = "¥${mData[position - 1].inviteMoney}"
                    } else {
                        holder.mTvMoney.visibility = View.GONE
                    }
                }
                else -> {
                    holder.mTvType.text = "分享红包"
                    holder.mRlBg.background = ContextCompat.getDrawable(context, R.drawable.bg_item_redpacket_share_empty)
                    holder.mTvMoney.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The count is one sign-in row plus one row per invite, padded to at least 12. With 3 invites
     * there are 12 rows: row 0 is sign-in, rows 1 to 3 are invites and rows 4 to 11 are empty.
     * With 15 invites there are 16 rows and no placeholders.
     */
    override fun getItemCount(): Int {
        return max(mData.size + 1, 12)
    }

    /**
     * With refreshData the list is replaced and the sign-in amount is taken from signIn. Without
     * it the items are appended and signIn is ignored.
     */
    fun addData(datas: ArrayList<RedPacketInviteItem>, signIn: String, refreshData: Boolean) {
        if (refreshData) {
            signInCount = signIn
            mData.clear()
        }
        mData.addAll(datas)
        notifyDataSetChanged()

    }

    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mRlBg: RelativeLayout = itemView.findViewById(R.id.mRlBg)
        var mTvType: TextView = itemView.findViewById(R.id.mTvType)
        var mTvMoney: TextView = itemView.findViewById(R.id.mTvMoney)
    }


}
