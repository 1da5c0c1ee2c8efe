/*
 * Binds bid records into a list capped at four rows. Each row shows the avatar, name, status,
 * formatted bid time and price. The layout id goes to CommonAdapter and bindData delegates to
 * bindRecordItem, whose avatar listener opens the bidder's user center through FlutterRouter.
 */
package com.rendator.android.modules.brand.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.detail.MerchantBidBean
import com.rendator.android.ui.CircleImageView
import com.rendator.common.basic.util.Utils
import com.rendator.support.flutter.FlutterRouter

/**
 * Description:出价记录列表
 */
class MerchantBidRecordAdapter(context: Context, list: ArrayList<MerchantBidBean>) :
    CommonAdapter<MerchantBidBean>(context, list, R.layout.topic_detail_deal_record_item) {

    override fun bindData(holder: CommonViewHolder, o: MerchantBidBean, position: Int) {
        bindRecordItem(holder, o, position)
    }

    protected fun bindRecordItem(holder: CommonViewHolder, data: MerchantBidBean, i: Int) {
        Glide.with(mContext).asBitmap()
            .load(data.userAvatar)
            .into(holder.getView(R.id.user_icon) as ImageView)
        holder.setText(R.id.username, data.userName)

        // Status text is shown only when it is non-empty and not "作废"; otherwise it is cleared.
        if (!TextUtils.isEmpty(data.bidStatusname) && data.bidStatusname != "作废") {
            holder.setText(R.id.status, data.bidStatusname)
        } else {
            holder.setText(R.id.status, "")
        }
        // bidCtime goes through second2DateString with the pattern "MM-dd HH:mm", giving text such
        // as 03-07 14:05.
        holder.setText(R.id.time, Utils.second2DateString(data.bidCtime, "MM-dd HH:mm"))
        holder.setText(R.id.flowerCountTv, data.bidPrice.toString())
        // This is the same view Glide loaded the avatar into above, cast to CircleImageView for
        // the tap listener.
        val avatar = holder.getView(R.id.user_icon) as CircleImageView
        avatar.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            FlutterRouter.userCenterPostcard(data.userId).navigation()
        }
    }

    /**
     * Only the first four records are ever bound. Seven records give 4 rows and two records give
     * 2, while the rest stay in mData unshown.
     */
    override fun getItemCount(): Int {
        return if (mData.size >= 4) {
            4
        } else {
            mData.size
        }
    }

}
