/*
 * Shows up to four bidders in the topic_detail_user_item layout. Each row binds a BidBean's avatar
 * into a CircleImageView through GlideApp, plus the user name, bid time and price with the 朵 unit
 * appended.
 */
package com.rendator.android.adapter.topicdetail

import android.content.Context

import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.detail.BidBean
import com.rendator.android.ui.CircleImageView
import com.rendator.android.uitl.glide.GlideApp

import java.util.ArrayList

class BidUserAdapter(context: Context, list: ArrayList<BidBean> ) : CommonAdapter(context,list,R.layout.topic_detail_user_item) {
    override fun getItemCount(): Int {
        // Same cap as the record list, written with > instead of >=. Five bids give 4 rows;
        // exactly 4 bids also give 4.
        if (mData.size>4){
            return 4
        }else{
            return mData.size
        }
    }

    protected fun bindUser(holder: CommonViewHolder, data: BidBean, position: Int) {
        GlideApp.with(mContext).load(data.userAvatar).into(holder.getView(R.id.avatar) as CircleImageView)
        holder.setText(R.id.nickname,data.userName)
        holder.setText(R.id.time,data.bid_ctime)
        // The price is an integer turned into text with the unit suffix, so 12 displays as 12朵.
        holder.setText(R.id.flowerDetail,data.bid_price.toString()+"朵")
    }

    override fun bindData(holder: CommonViewHolder, o: Any, position: Int) {
        bindUser(holder, o as BidBean, position)
    }
}
