/*
 * Lists bid records in topic_detail_deal_record_item rows and can cap the row count at mLimit.
 * Each row shows the bidder's avatar, name, status, time and price, and a tap opens that bidder's
 * user center through FlutterRouter.
 */
package com.rendator.android.modules.topic.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.detail.BidBean
import com.rendator.support.flutter.FlutterRouter

class BidRecordAdapter(
    context: Context,
    list: ArrayList<BidBean>,
    var mLimit: Int? = null
) : CommonAdapter<BidBean>(context, list, R.layout.topic_detail_deal_record_item) {

    override fun bindData(holder: CommonViewHolder, bid: BidBean, position: Int) {
        bindBidItem(holder, bid, position)
    }

    /**
     * With mLimit 3 and 10 bids the count is 3, so only the first three are bound; a null mLimit,
     * or one at or above the size, shows every bid.
     */
    override fun getItemCount(): Int {
        mLimit?.apply {
            if (this < mData.size) return this
        }
        return mData.size
    }


    protected fun bindBidItem(holder: CommonViewHolder, data: BidBean, position: Int) {
        Glide.with(mContext).load(data.userAvatar).into(
            holder.getView<ImageView>(R.id.iv_avavtar)
        )
        holder.setText(R.id.username, data.userName)
        holder.setText(R.id.status, data.bid_statusname)
        // A status equal to "作废" overwrites the text just set with an empty string; any other
        // status stays as given.
        if (data.bid_statusname == "作废") {
            holder.setText(R.id.status, "")
        }
        holder.setText(R.id.time, data.bid_ctime)
        holder.setText(R.id.flowerCountTv, data.bid_price.toString())
        holder.itemView.setOnClickListener {
            FlutterRouter.userCenterPostcard(data.user_id).navigation()
        }
    }

}
