/*
 * Binds each TaskBean to one row of the new_user_task_item layout: a background image loaded
 * through Glide, and a click handler that, only when the task's clickEnable flag is set, opens the
 * task's link and reports a click with the link, status and package id. setData swaps in a whole
 * new list and redraws every row, while a null list is ignored and the current rows stay.
 */
package com.rendator.android.modules.home.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.index.TaskBean
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.arouter.ARouterAgent

class NewUserTaskAdapter(context: Context, list: ArrayList<TaskBean>) : CommonAdapter<TaskBean>(context, list, R.layout.new_user_task_item){
    override fun bindData(holder: CommonViewHolder, bean: TaskBean, position: Int) {
        bindTask(holder, bean, position)
    }

    protected fun bindTask(holder: CommonViewHolder, data: TaskBean, i: Int) {
        // A null bgImg skips the image load and clears any image left from a recycled row.
        val taskImage = holder.getView<View>(R.id.taskImage) as ImageView
        val bgImg = data.bgImg
        if (bgImg != null) {
            GlideApp.with(mContext).load(bgImg).into(taskImage)
        } else {
            GlideApp.with(mContext).clear(taskImage)
            taskImage.setImageDrawable(null)
        }
        // The listener is set again on every bind and captures that bind's bean, so a recycled row
        // never acts on an older task; taps on disabled tasks neither navigate nor log.
        holder.itemView.setOnClickListener {
            if (data.clickEnable) {
                ARouterAgent.navigateByPathCode(data.link)
                StatAgent.newUserTaskClick(BundleBuilder.newBuilder()
                        .put("frame_path", data.link)
                        .put("frame_status", data.status)
                        .put("frame_pakage_id", data.packageId)
                        .build())
            }
        }
    }

    fun setData(list: ArrayList<TaskBean>?) {
        list?.let {
            mData = it
            notifyDataSetChanged()
        }
    }
}
