/*
 * Shows reduce records as rows, each with the user's avatar loaded by Glide, the user's name, the
 * time and the flower count, all taken from the list given to the base adapter.
 */
package com.rendator.android.adapter.topicdetail

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.detail.ReducesBean

import java.util.ArrayList

class DealRecordAdapter(context: Context, list: ArrayList<ReducesBean.ReduceBean>) : CommonAdapter<ReducesBean.ReduceBean>(context, list, R.layout.topic_detail_deal_record_item) {

    override fun getItemCount(): Int {
        // Caps the rows at four: six records show only the first four and the rest are never
        // bound, while two records show two.
        return if (mData.size>=4) 4 else mData.size
    }
    override fun bindData(holder: CommonViewHolder, data: ReducesBean.ReduceBean, i: Int) {
        //头像
        Glide.with(mContext).load(data.userAvatar).into(holder.getView<ImageView>(R.id.avatar))
        //昵称
        holder.setText(R.id.username, data.userName)
        //时间
        holder.setText(R.id.time, data.reduce_ctime)
        //花朵
        holder.setText(R.id.flowerCountTv, data.reduce_flower.toString())

    }
}
