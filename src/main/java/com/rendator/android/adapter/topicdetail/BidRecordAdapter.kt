/*
 * Shows up to four bid records in a list. Each row binds a BidBean's avatar (loaded through
 * Glide), user name, bid status, bid time and price into the topic_detail_deal_record_item layout.
 */
package com.rendator.android.adapter.topicdetail

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.detail.BidBean

import java.util.ArrayList

class BidRecordAdapter(context: Context, list: ArrayList<BidBean> ) : CommonAdapter(context,list,R.layout.topic_detail_deal_record_item) {
    override fun getItemCount(): Int {
        // Caps the row count at four. With 6 bids, only positions 0 to 3 are bound; with 2 bids,
        // both show; an empty list gives zero rows.
        if (mData.size>=4){
            return 4
        }else{
            return mData.size
        }
    }

    protected fun bindRecord(holder: CommonViewHolder, data: BidBean, position: Int) {
        Glide.with(mContext).load(data.userAvatar).into(holder.getView(R.id.avatar) as ImageView)
        holder.setText(R.id.username, data.userName)
        holder.setText(R.id.status, data.bid_statusname)
        holder.setText(R.id.time, data.bid_ctime)
        holder.setText(R.id.flowerCountTv,data.bid_price.toString())
    }

    override fun bindData(holder: CommonViewHolder, o: Any, position: Int) {
        // The base adapter hands items over as Any, so every item must be a BidBean or this cast
        // throws ClassCastException.
        bindRecord(holder, o as BidBean, position)
    }
}
