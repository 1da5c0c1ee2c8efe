/*
 * Shows collected topics in a list with a delete-selection mode. bindTopic fills each row from a
 * CollectTopicBean. While mIsDelete is on, each row shows a checkbox whose state is mirrored into
 * mDeleteIds by topic_id. Otherwise a row tap opens the topic detail route with that id.
 * setIsDelete switches the mode, clears the selection when switching off and refreshes the list,
 * while addData appends more items.
 */
package com.rendator.android.adapter.collect

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.collect.CollectTopicBean

class CollectTopicAdapter(context: Context, list:ArrayList<CollectTopicBean>)
    :CommonAdapter(context, list, R.layout.collect_topic_item){

    /**
     * Delete-selection mode flag, read on every bind and inside row click handlers, so change it
     * through setIsDelete to have rows rebound.
     */
    var mIsDelete = false
    var  mDeleteIds = ArrayList<Int>()


    override fun bindData(holder: CommonViewHolder, item: Any?, position: Int) {
        bindTopic(holder, item as CollectTopicBean, position)
    }


    /**
     * True only when at least one topic_id is selected, regardless of whether mIsDelete is on.
     */
    fun isDelete():Boolean{
        return mDeleteIds.size > 0
    }

    fun setIsDelete(isDelete:Boolean){
        mIsDelete = isDelete
        if (!mIsDelete){
            mDeleteIds.clear()
        }
        notifyDataSetChanged()
    }

    protected fun bindTopic(holder:CommonViewHolder, data:CollectTopicBean, position: Int) {

        val deleteCheckbox = holder.getView(R.id.deleteCheckBox) as CheckBox
        // Detaches the listener left from an earlier bind of this reused view, so setting
        // isChecked below does not add or remove another topic's id.
        deleteCheckbox.setOnCheckedChangeListener(null)
        if(mIsDelete) {
            deleteCheckbox.isChecked = mDeleteIds.contains(data.topic_id)
            holder.setViewVisibility(R.id.deleteView, View.VISIBLE)
        }else{
            deleteCheckbox.isChecked = false
            holder.setViewVisibility(R.id.deleteView, View.GONE)
        }
       holder.itemView.setOnClickListener {
           if(mIsDelete) {
               // Toggling the box fires the listener set below, which keeps mDeleteIds in step.
               deleteCheckbox.isChecked = !deleteCheckbox.isChecked
               return@setOnClickListener
           }
           ARouter.getInstance().build("/app/topic_detail")
                   .withInt("topic_id",data.topic_id)
                   .navigation()
        }
        deleteCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked) {
                mDeleteIds.add(data.topic_id)
            }else {
                mDeleteIds.remove(data.topic_id)
            }

        }
        Glide.with(mContext).load(data.topic_pic).into(holder.getView(R.id.topicBg) as ImageView)
        holder.setText(R.id.topicTitle, data.topic_title)
        holder.setText(R.id.topicDesc, data.topic_abstract)
        holder.setText(R.id.flowerCount, data.price.toString())
        holder.setText(R.id.topicStatus, data.topic_status)
    }


    /**
     * Appends to the current data rather than replacing it.
     */
    fun addData(list:ArrayList<CollectTopicBean>) {
        mData.addAll(list)
        notifyDataSetChanged()
    }
}
