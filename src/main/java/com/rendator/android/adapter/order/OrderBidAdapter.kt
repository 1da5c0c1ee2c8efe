/*
 * Binds auction order rows: each list item is cast to OrderBidBean and drawn into order_bid_item,
 * and the status passed to the constructor picks between an ongoing layout (countdown, leading
 * marker, up to three bidder avatars) and a finished layout with a delete button. Tapping a row
 * opens the topic detail route. Deleting goes through a confirmation dialog, then a
 * ShareRequestManager request, and on success posts an OrderReloadEvent so listeners can reload.
 * Binding and deletion both read mStatus.
 */
package com.rendator.android.adapter.order

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.example.lib_basic.network.response.JsonResponseCallback
import com.example.lib_basic.util.Logger
import com.example.lib_basic.util.Utils
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.event.OrderReloadEvent
import com.rendator.android.netdata.order.bid.OrderBidBean
import com.rendator.android.network.ShareRequestManager
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.alert
import org.json.JSONObject

/**
 *@describe 竞拍订单适配器
 */
class OrderBidAdapter(context: Context, list: java.util.ArrayList<*>, status: Int) :
    CommonAdapter(context, list as MutableList<Any>, R.layout.order_bid_item) {

    /**
     * Set from the constructor's status; 0 selects the ongoing layout and 1 the finished one,
     * while any other value skips both branches and only text, image and click are bound.
     */
    private var mStatus: Int? = 0

    init {
        mStatus = status
    }


    /**
     * The list must hold only OrderBidBean items, or this cast throws a ClassCastException.
     */
    override fun bindData(holder: CommonViewHolder, item: Any, position: Int) {
        bindItemView(holder, item as OrderBidBean, position)
    }


    protected fun bindItemView(holder: CommonViewHolder, data: OrderBidBean, position: Int) {
        //图片
        Glide.with(mContext)
                .load(data.topic_attach)
                .into(holder.getView(R.id.topicPic) as ImageView)
        //标题
        holder.setText(R.id.title, data.topic_title ?: "")
        //描述
        holder.setText(R.id.desc, data.topic_abstract ?: "")
        //时间
        holder.setText(R.id.time, data.time_str ?: "")
        //话题类型
        holder.setText(R.id.topicType, "竞拍")
        if (mStatus == 0) {
            val dealtime = data.dealtime
            if (dealtime != null)
                // dealtime is compared against the current time in seconds, so a deal time 3600
                // seconds ahead passes 3600 to Utils.getHMByDate. A null dealtime leaves this text
                // unchanged.
                holder.setText(R.id.topicTimeTv, "距离竞拍结束还有：" + Utils.getHMByDate(dealtime - System.currentTimeMillis() / 1000))
            // Only bid_status 1 shows the isFirstTv marker.
            if (data.bid_status == 1) {
                holder.setViewVisibility(R.id.isFirstTv, View.VISIBLE)
            } else {
                holder.setViewVisibility(R.id.isFirstTv, View.GONE)
            }
            holder.setViewVisibility(R.id.deleteTopicTv, View.GONE)
            holder.setViewVisibility(R.id.userContainerView, View.VISIBLE)
            // A reused row keeps no earlier bidder: the three slots are cleared before this item's
            // bidders fill them.
            for (avatarId in intArrayOf(R.id.avatar1, R.id.avatar2, R.id.avatar3)) Glide.with(mContext).clear(holder.getView(avatarId) as ImageView)
            if (data.bid_users != null) {
                // At most three bidders are shown: 5 bidders gives limit 3, and 2 bidders fills
                // avatar1 and avatar2 while avatar3 stays cleared. An empty list gives the range
                // 0..-1, which runs no iterations.
                var limit = if (data.bid_users!!.size > 3) 3 else data.bid_users!!.size
                for (i in 0..(limit - 1)) {
                    when (i) {
                        0 -> {
                            Logger.i("url---1---" + data.bid_users!![i])
                            Glide.with(mContext).load(data.bid_users!![i]).into(holder.getView(R.id.avatar1) as ImageView)
                        }
                        1 -> {
                            Logger.i("url---2---" + data.bid_users!![i])
                            Glide.with(mContext).load(data.bid_users!![i]).into(holder.getView(R.id.avatar2) as ImageView)
                        }
                        2 -> {
                            Logger.i("url---3---" + data.bid_users!![i])
                            Glide.with(mContext).load(data.bid_users!![i]).into(holder.getView(R.id.avatar3) as ImageView)
                        }
                    }
                }
            }

        } else if (mStatus == 1) {
            // Finished orders show the delete button and hide the bidder avatars.
            holder.setViewVisibility(R.id.deleteTopicTv, View.VISIBLE)
            holder.setViewVisibility(R.id.userContainerView, View.GONE)
            (holder.getView(R.id.deleteTopicTv) as TextView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // A null topic_id is sent as 0.
                    deleteOrder(data.topic_id ?: 0)
                }

            })
        }
        // Every row, in either status, opens the topic detail route with the same topic_id
        // fallback of 0.
        holder.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ARouter.getInstance().build("/app/topic_detail")
                        .withInt("topic_id", data.topic_id ?: 0).navigation()
            }

        })
    }

    /**
     * 删除订单
     */
    private fun deleteOrder(topicId: Int) {
        // The delete request is sent only from the positive button, so cancelling the dialog sends
        // nothing.
        mContext.alert {
            title = "提示"
            message = "您确定要删除竞拍记录么？"
            positiveButton("确定") {
                it.dismiss()
                // A success callback with a null response or a false "success" flag shows nothing.
                // Otherwise a toast appears and an OrderReloadEvent is posted with the status as a
                // string and 1.
                ShareRequestManager.deleteBidRecord(topicId, object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        if (response != null) {
                            if (response.optBoolean("success")) {
                                Toast.makeText(mContext, mContext.resources.getString(R.string.data_delete_success), Toast.LENGTH_SHORT).show()
                                EventBus.getDefault().post(OrderReloadEvent(mStatus.toString(), 1))
                            }
                        }
                    }

                    // Shows the server's message, or a generic error string when that message is
                    // null.
                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        Toast.makeText(mContext, error_msg
                                ?: mContext.resources.getString(R.string.data_deal_error), Toast.LENGTH_SHORT).show()
                    }

                })
            }
            // Cancel only closes the dialog.
            negativeButton("取消") {
                it.dismiss()
            }
        }.show()
    }
}
