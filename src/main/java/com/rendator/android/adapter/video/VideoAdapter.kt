/*
 * Shows thank videos with sender, receiver and topic details, plus a delete mode in which a tap
 * toggles a checkbox instead of opening the topic. Checked rows are tracked by topic_id in
 * mDeleteIds, so the choices survive view recycling. setSelectDelete switches the mode, and
 * deleteVideos reports whether anything is chosen.
 */
package com.rendator.android.adapter.video

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.thank.ThankVideoBean
import com.rendator.android.uitl.glide.GlideApp

import java.util.ArrayList

class VideoAdapter(context: Context, list: ArrayList<ThankVideoBean>) : CommonAdapter<ThankVideoBean>(context, list, R.layout.thanks_video_item) {

    internal var mIsDelete = false

    /**
     * Holds topic_id values, not positions. One id is added or removed each time a checkbox
     * changes state.
     */
    var mDeleteIds = ArrayList<Int>()

    override fun bindData(holder: CommonViewHolder, data: ThankVideoBean, position: Int) {
        //删除
        val deleteCheckBox = holder.getView<CheckBox>(R.id.deleteCheckBox)
        // The old listener, bound to the previous item in this recycled holder, is removed first.
        // Otherwise setting isChecked below would add or remove the wrong id.
        deleteCheckBox.setOnCheckedChangeListener(null)
        if (mIsDelete) {
            deleteCheckBox.isChecked = mDeleteIds.contains(data.topic_id)
            holder.setViewVisibility(R.id.deleteView, View.VISIBLE)
        } else {
            deleteCheckBox.isChecked = false
            holder.setViewVisibility(R.id.deleteView, View.GONE)
        }
        holder.itemView.setOnClickListener {
            if (mIsDelete) {
                // Toggling here fires the listener set below, which updates mDeleteIds.
                deleteCheckBox.isChecked = !deleteCheckBox.isChecked
            } else {
                //跳转到视频页面
                ARouter.getInstance().build("/app/topic_detail")
                        .withInt("topic_id", data.topic_id)
                        .navigation()
            }
        }
        deleteCheckBox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                mDeleteIds.add(data.topic_id)
            } else {
                mDeleteIds.remove(data.topic_id)
            }
        }
        //给谁的
        holder.setText(R.id.senderUsername, data.giveUserName)
        holder.setText(R.id.receiveUsername, data.getUserName)
        GlideApp.with(mContext).load(data.giveUserAvatar).placeholder(R.mipmap.login_logo).into(holder.getView<ImageView>(R.id.senderAvatar))
        GlideApp.with(mContext).load(data.getUserAvatar).placeholder(R.mipmap.login_logo).into(holder.getView<ImageView>(R.id.receiveAvatar))
        //topic相关
        GlideApp.with(mContext).load(data.videopic).into(holder.getView<ImageView>(R.id.topicBg))
        holder.setText(R.id.title, data.topic_title)
        holder.setText(R.id.desc, data.topic_abstract)
    }

    fun addData(list: ArrayList<ThankVideoBean>) {
        mData.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only reports whether at least one id is chosen; nothing is removed here.
     */
    fun deleteVideos(): Boolean {
        return mDeleteIds.size > 0
    }

    fun setSelectDelete(isDelete: Boolean) {
        mIsDelete = isDelete
        // Leaving delete mode clears the choices, while entering it keeps any ids already chosen.
        if (!isDelete) {
            mDeleteIds.clear()
        }
        notifyDataSetChanged()
    }
}
