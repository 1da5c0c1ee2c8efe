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

    override fun bindData(holderCommon: CommonViewHolder, o: BidBean, position: Int) {
        bindBidItem(holderCommon, o, position)
    }

    /**
     * mLimit caps the rows shown: a limit of 3 with 5 bids shows 3, a limit of 10 with 5 bids
     * shows 5, and null shows all.
     */
    override fun getItemCount(): Int {
        mLimit?.apply {
            if (this < mData.size) return this
        }
        return mData.size
    }


    protected fun bindBidItem(holderCommon: CommonViewHolder, data: BidBean, position: Int) {
        Glide.with(mContext).load(data.userAvatar).into(
            holderCommon.getView<ImageView>(R.id.iv_avavtar)
        )
        holderCommon.setText(R.id.username, data.userName)
        holderCommon.setText(R.id.status, data.bid_statusname)
        // A bid whose status name is "作废" shows an empty status.
        if (data.bid_statusname == "作废") {
            holderCommon.setText(R.id.status, "")
        }
        holderCommon.setText(R.id.time, data.bid_ctime)
        holderCommon.setText(R.id.flowerCountTv, data.bid_price.toString())
        // Tapping a row opens the bidder's user center by user_id.
        holderCommon.itemView.setOnClickListener {
            FlutterRouter.userCenterPostcard(data.user_id).navigation()
        }
    }

}
