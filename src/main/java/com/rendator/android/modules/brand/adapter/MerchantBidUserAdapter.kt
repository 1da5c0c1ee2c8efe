/*
 * Binds bid entries into a list of at most four rows, showing the avatar loaded through GlideApp,
 * the name, the bid time and the price. bindData delegates to bindUserItem.
 */
package com.rendator.android.modules.brand.adapter

import android.content.Context

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.detail.MerchantBidBean
import com.rendator.android.ui.CircleImageView
import com.rendator.common.network.glide.GlideApp

/**
 * Description:出价列表
 */
class MerchantBidUserAdapter(context: Context, list: ArrayList<MerchantBidBean>) :
    CommonAdapter<MerchantBidBean>(context, list, R.layout.topic_detail_user_item) {

    override fun bindData(holder: CommonViewHolder, o: MerchantBidBean, position: Int) {
        bindUserItem(holder, o, position)
    }

    protected fun bindUserItem(holder: CommonViewHolder, data: MerchantBidBean, i: Int) {
        GlideApp.with(mContext).load(data.userAvatar).into(holder.getView(R.id.user_icon) as CircleImageView)
        holder.setText(R.id.username, data.userName)
        // bidCtime is passed to setText as it is, with no date formatting.
        holder.setText(R.id.time, data.bidCtime)
        // A bidPrice of 25 shows as "25朵".
        holder.setText(R.id.flowerDetail, "${data.bidPrice}朵")
    }

    /**
     * Five or more bids give 4 rows, four give 4 and three give 3; later entries stay in mData but
     * are never bound.
     */
    override fun getItemCount(): Int {
        return if (mData.size > 4) {
            4
        } else {
            mData.size
        }

    }
}
