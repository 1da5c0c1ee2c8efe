/*
 * Shows reduce records as user rows, each with a round avatar, a nickname, a time and a line built
 * around the flower count, limited to the first four entries of the list.
 */
package com.rendator.android.adapter.topicdetail

import android.content.Context
import android.view.View

import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.detail.ReducesBean
import com.rendator.android.ui.CircleImageView
import com.rendator.android.uitl.glide.GlideApp

import java.util.ArrayList

class ReduceUserAdapter(context: Context, list: ArrayList<ReducesBean.ReduceBean>) : CommonAdapter<ReducesBean.ReduceBean>(context, list, R.layout.topic_detail_user_item) {

    override fun getItemCount(): Int {
        // A list longer than four shows four rows, and four or fewer entries all show. This gives
        // the same result as the other adapter's check for four or more.
        return if (mData.size>4) 4 else mData.size

    }
    override fun bindData(holder: CommonViewHolder, data: ReducesBean.ReduceBean, i: Int) {
        //头像
        GlideApp.with(mContext).load(data.userAvatar).into(holder.getView<View>(R.id.avatar) as CircleImageView)
        //昵称
        holder.setText(R.id.nickname, data.userName)
        //时间
        holder.setText(R.id.time, data.reduce_ctime)
        //用户贡献的花朵
        holder.setText(R.id.flowerDetail, "砍 ${data.reduce_flower} 朵")
    }
}
