/*
 * Binds one auction-record row per OrderBidBean, and the adapter-wide mStatus decides what each
 * row shows. Status 0 shows a countdown, a flag and up to three bidder avatars. Status 1 shows a
 * delete button instead of the bidders. Deleting asks for confirmation, calls
 * ShareRequestManager.deleteBidRecord, and on a successful reply posts an OrderReloadEvent
 * carrying the same status. Tapping a row opens one of two Flutter topic-detail routes.
 */
package com.rendator.android.modules.order.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.order.bid.OrderBidBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.util.Logger
import com.rendator.common.basic.util.Utils
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.eventbus.event.OrderReloadEvent
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.alert
import org.json.JSONObject
import java.util.ArrayList

/**
 * mStatus is fixed for the adapter's lifetime, so every row takes the same branch of the when
 * below; a value other than 0 or 1 runs neither branch.
 */
class OrderBidListAdapter(
    context: Context,
    list: ArrayList<OrderBidBean>,
    private val mStatus: Int
) : CommonAdapter<OrderBidBean>(context, list, R.layout.order_bid_item) {
    override fun bindData(holder: CommonViewHolder, data: OrderBidBean, position: Int) {
        bindBidItem(holder, data, position)
    }

    protected fun bindBidItem(holder: CommonViewHolder, data: OrderBidBean, i: Int) {
        Glide.with(mContext).load(data.topic_attach).into(holder!!.getView(R.id.topicPic) as ImageView)
        holder.setText(R.id.title, data.topic_title ?: "")
        holder.setText(R.id.desc, data.topic_abstract ?: "")
        holder.setText(R.id.time, data.time_str ?:"")
        holder.setText(R.id.topicType, "竞拍")
        holder.setText(R.id.flowerCount, data.bid_price.toString())

        when (mStatus) {
            0 -> {//竞拍中

                if (data.dealtime != null) {
                    // dealtime is compared with the current time divided by 1000, so it is epoch
                    // seconds; a deal time 3600 seconds ahead passes 3600, and a passed deadline
                    // passes a negative number.
                    val remainingSeconds = data.dealtime!! - System.currentTimeMillis() / 1000
                    holder.setText(R.id.topicTimeTv, "距离出花结束还有：" + Utils.getHMByDate(remainingSeconds))
                }

                // The flag shows only when bid_status is exactly 1; null or any other value hides
                // it, which also resets a recycled row.
                if (data.bid_status != null && data.bid_status == 1) {
                    holder.setViewVisibility(R.id.isFirstTv, View.VISIBLE)
                } else {
                    holder.setViewVisibility(R.id.isFirstTv, View.GONE)
                }

                holder.setViewVisibility(R.id.deleteTopicTv, View.GONE)
                holder.setViewVisibility(R.id.userContainerView, View.VISIBLE)
                // A reused row keeps no earlier bidder: the three slots are cleared before this
                // item's bidders fill them.
                for (avatarId in intArrayOf(R.id.avatar1, R.id.avatar2, R.id.avatar3)) Glide.with(mContext).clear(holder.getView(avatarId) as ImageView)
                if (data.bid_users != null) {
                    val bidUsers = data.bid_users!!
                    // At most three bidder avatars are shown
                    val size = if (bidUsers.size > 3) 3 else bidUsers.size

                    // Slot j maps to avatarj+1: five bidders fill all three slots, two bidders
                    // fill avatar1 and avatar2 and leave avatar3 empty after the clearing above.
                    for (j in 0 until size) {
                        when (j) {
                            0 -> {
                                Logger.i("url---1---" + bidUsers[j])
                                Glide.with(mContext).load(bidUsers[j]).into(holder.getView(R.id.avatar1) as ImageView)
                            }
                            1 -> {
                                Logger.i("url---2---" + bidUsers[j])
                                Glide.with(mContext).load(bidUsers[j]).into(holder.getView(R.id.avatar2) as ImageView)
                            }
                            2 -> {
                                Logger.i("url---3---" + bidUsers[j])
                                Glide.with(mContext).load(bidUsers[j]).into(holder.getView(R.id.avatar3) as ImageView)
                            }
                        }
                    }
                }

            }
            1 -> {//已过期
                holder.setViewVisibility(R.id.deleteTopicTv, View.VISIBLE)
                holder.setViewVisibility(R.id.userContainerView, View.GONE)
                (holder.getView(R.id.deleteTopicTv) as TextView).setOnClickListener {
                    // A null topic_id is sent as an empty string rather than skipping the request.
                    deleteOrder(data.topic_id?:"")
                }
            }
        }

        // isMerchant picks between the merchant and the regular topic-detail route; both receive
        // the raw topic_id.
        holder.setOnItemClickListener(View.OnClickListener {
            if (data.isMerchant) {
                FlutterRouter.merchantTopicDetailPostcard(data.topic_id).navigation()
            } else {
                FlutterRouter.topicDetailPostcard(data.topic_id).navigation()
            }
        })
    }

    /**
     * The request is sent only after the positive button; the negative button just closes the
     * dialog.
     */
    private fun deleteOrder(topicId: String){
        mContext.alert {
            title = "提示"
            message = "您确定要删除竞拍记录么？"
            positiveButton("确定"){
                it.dismiss()
                ShareRequestManager.deleteBidRecord(topicId,object : JsonResponseCallback(){
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        // A null reply or one whose success flag is not true ends here with no
                        // toast and no reload event.
                        if (response != null){
                            if (response.optBoolean("success")){
                                Toast.makeText(mContext,mContext.resources.getString(R.string.data_delete_success),Toast.LENGTH_SHORT).show()
                                // The event carries this adapter's status as a string plus 1, so
                                // subscribers can tell which list to reload.
                                EventBus.getDefault().post(OrderReloadEvent(mStatus.toString(), 1) )
                            }
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        // The server's error message is preferred; the generic error string is
                        // used only when it is null.
                        Toast.makeText(mContext,error_msg?:mContext.resources.getString(R.string.data_deal_error),Toast.LENGTH_SHORT).show()
                    }

                })
            }
            negativeButton("取消"){
                it.dismiss()
            }
        }.show()
    }
}
