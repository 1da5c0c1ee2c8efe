/*
 * Lists reduce records, showing at most four of them. Each row shows a circular avatar, the user
 * name, the reduce time as "MM-dd HH:mm" and the number of flowers.
 */
package com.rendator.android.modules.brand.adapter

import android.content.Context

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.detail.MerchantReduceItem
import com.rendator.android.ui.CircleImageView
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp

class MerchantReduceUserAdapter(context: Context, list: ArrayList<MerchantReduceItem>) : CommonAdapter<MerchantReduceItem>(context, list, R.layout.topic_detail_user_item) {

    override fun bindData(holder: CommonViewHolder, data: MerchantReduceItem, position: Int) {
        bindReduceUser(holder, data, position)
    }

    /**
     * The cap is fixed at 4: 10 records show 4 rows, and 3 records show 3.
     */
    override fun getItemCount(): Int {
        if (mData.size > 4) {
            return 4
        } else {
            return mData.size
        }
    }

    //绑定用户数据
    protected fun bindReduceUser(holder: CommonViewHolder, data: MerchantReduceItem, position: Int) {
        GlideApp.with(mContext)
                .load(data.userAvatar)
                .into(holder.getView(R.id.avatar) as CircleImageView)
        holder.setText(R.id.userName,data.userName)
        // reduceTime is passed to Utils.second2DateString with the pattern MM-dd HH:mm, so a
        // result looks like "03-07 14:05".
        holder.setText(R.id.time,Utils.second2DateString(data.reduceTime,"MM-dd HH:mm"))
        // The flower count sits between the two fixed words, for example "砍 3 朵".
        holder.setText(R.id.flowerDetail,"砍 "+data.reduceFlower + " 朵")
    }
}
