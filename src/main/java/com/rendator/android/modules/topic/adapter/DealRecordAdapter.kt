/*
 * Shows completed deal records through CommonAdapter, which supplies the list in mData and the row
 * layout. bindData hands each item to bindTakerRecord, which loads the avatar with Glide, fills in
 * name, order time and price, and makes the row open that user's center.
 */
package com.rendator.android.modules.topic.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.detail.TakerResp
import com.rendator.support.flutter.FlutterRouter

class DealRecordAdapter(context: Context, list: ArrayList<TakerResp.Taker>) :
    CommonAdapter<TakerResp.Taker>(context, list, R.layout.topic_detail_deal_record_item) {

    override fun bindData(holder: CommonViewHolder, item: TakerResp.Taker, position: Int) {
        bindTakerRecord(holder, item, position)
    }

    protected fun bindTakerRecord(holder: CommonViewHolder, data: TakerResp.Taker, position: Int) {
        Glide.with(mContext).load(data.userAvatar).into(holder.getView(R.id.iv_head_icon) as ImageView)
        holder.setText(R.id.username, data.userName)
        // Every row shows the same fixed status label, whatever the item holds.
        holder.setText(R.id.status, "成交")
        holder.setText(R.id.time, data.order_ctime)
        holder.setText(R.id.flowerCountTv, data.order_price.toString())

        // The listener is set again on every bind, so a recycled row opens the user of the item it
        // now shows.
        holder.itemView.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            FlutterRouter.userCenterPostcard(data.user_id).navigation()
        }
    }

    // At most four deal records are shown
    override fun getItemCount(): Int {
        // Ten records give 4 rows; two give 2.
        if (mData.size >= 4) {
            return 4
        }
        return mData.size
    }

}
