/*
 * Shows users from a ReducesBean list as topic_detail_user_item rows, using the CommonAdapter
 * base, which supplies mData and mContext and hands each row to bindData. Each row shows the
 * user's avatar, name, time and a line built around reduce_flower.
 */
package com.rendator.android.modules.topic.adapter

import android.content.Context

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.detail.ReducesBean
import com.rendator.android.ui.CircleImageView
import com.rendator.common.network.glide.GlideApp

class ReduceUserAdapter(context: Context, list: ArrayList<ReducesBean.ReduceBean>) : CommonAdapter<ReducesBean.ReduceBean>(context, list, R.layout.topic_detail_user_item) {
    /**
     * Only the first four entries get rows; any beyond that stay in mData but are never shown.
     */
    override fun getItemCount(): Int {
        // show at most four users
        if (mData.size > 4) {
            return 4
        }
        return mData.size

    }

    override fun bindData(viewHolder: CommonViewHolder, reduceBean: ReducesBean.ReduceBean, position: Int) {
        bindUserItem(viewHolder, reduceBean, position)
    }

    protected fun bindUserItem(holder: CommonViewHolder, data: ReducesBean.ReduceBean, i: Int) {
        // The avatar is loaded with no placeholder, so a recycled row keeps its old image until
        // the new one arrives.
        GlideApp.with(mContext)
                .load(data.userAvatar)
                .into(holder.getView(R.id.user_icon) as CircleImageView)
        holder.setText(R.id.nickname, data.userName)
        holder.setText(R.id.time, data.reduce_ctime)

        // The line is the reduce_flower value placed between a fixed prefix and a fixed suffix.
        holder.setText(R.id.flowerDetail, "砍 " + data.reduce_flower + " 朵")
    }
}
