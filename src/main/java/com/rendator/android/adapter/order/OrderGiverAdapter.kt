/*
 * Adapts a list of order beans into rows for one order status and turns each row's action button
 * into the right request or screen for that status. The status passed to the constructor is kept
 * in mStatus and read at every stage. It picks the labels and colours in bindGiverItem, and it
 * goes into the reload event and into the detail route. A click on the action button is matched
 * against the label text that bindGiverItem just set. Cancelling and deleting ask for
 * confirmation, call ShareRequestManager, and on success post a reload event through reloadData.
 */
package com.rendator.android.adapter.order

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.activity.GiverCourierVisitActivity
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.event.OrderReloadEvent
import com.rendator.android.netdata.order.giver.OrderGiverBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.glide.GlideApp
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.alert
import org.json.JSONObject

class OrderGiverAdapter : CommonAdapter<OrderGiverBean> {
    /**
     * Set only in the constructor and private, so every row of one adapter takes the same branch
     * of the status switch.
     */
    private var mStatus: String? = null

    constructor(context: Context, list: ArrayList<OrderGiverBean>, status: String) : super(context, list, R.layout.order_giver_item) {
        mStatus = status
    }

    /**
     * Only the cancel-reason dialog in bindGiverItem calls this, so the user confirms twice. The
     * reason text is passed on exactly as typed, even when it is empty.
     */
    private fun cancelOrder(reason: String, orderId: Int) {
        mContext.alert {
            title = "提示"
            message = "您确定要取消订单么？"
            positiveButton("确定") {
                it.dismiss()
                // The order status is set in the giver role. On success a toast is shown and,
                // as with deletion, a reload event is posted.
                ShareRequestManager.setOrderStatus(orderId, "giver", reason, object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        Toast.makeText(mContext, "申请成功", Toast.LENGTH_SHORT).show()
                        reloadData()
                    }

                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        // A null error message shows an empty toast rather than crashing.
                        Toast.makeText(mContext, error_msg ?: "", Toast.LENGTH_SHORT).show()
                    }
                })
            }
            negativeButton("取消") {
                it.dismiss()
            }
        }.show()
    }

    private fun reloadData() {
        // Posts the reload event for this adapter's status list. Deletion and cancellation are the
        // paths in this file that call it.
        EventBus.getDefault().post(OrderReloadEvent(mStatus, 0))
    }

    /**
     * Runs on every bind, including for recycled holders, so each listener is set again here.
     * setOnClickListener replaces the previous listener, so the lambdas always capture the current
     * item rather than the item that used to sit at this position.
     */
    protected fun bindGiverItem(holder: CommonViewHolder, item: OrderGiverBean, position: Int) {
        GlideApp.with(mContext).asBitmap().load(item.topic_pic).into(holder.getView<View>(R.id.iv) as ImageView)
        holder.setText(R.id.tvTitle, item.topic_title ?: "")
        holder.setText(R.id.tvDesc, item.topic_abstract ?: "")
        // Concatenating with an empty string turns the price into text for setText.
        holder.setText(R.id.tvFlower, "" + item.order_price)
        holder.setText(R.id.tvTime, item.order_ctime ?: "")
        // Statuses not listed here set no action label. For them the click switch below matches
        // whatever text the view already shows.
        when (mStatus) {
            "undelivery" -> {
                // For undelivered orders express_status chooses among three states: -1 means
                // booking failed, 0 means booked, and any other value, null included, falls to the
                // "book a pickup" prompt.
                if (item.express_status == -1) {
                    holder.setText(R.id.statusTv, "预约寄件失败，请重新下单")
                    holder.setTextColor(R.id.statusTv, ContextCompat.getColor(mContext, R.color.colorTomato))
                    holder.setViewVisibility(R.id.statusTv, View.VISIBLE)
                    holder.setViewVisibility(R.id.selfPostTv, View.GONE)
                    holder.setText(R.id.actionTv, "重新预约")
                    holder.setTextColor(R.id.actionTv, ContextCompat.getColor(mContext, R.color.colorThemeDeep))
                    holder.setBackground(R.id.actionTv, R.drawable.topic_detail_give_bg)
                } else if (item.express_status == 0) {
                    holder.setText(R.id.statusTv, "预约成功，请等待快递上门")
                    holder.setTextColor(R.id.statusTv, ContextCompat.getColor(mContext, R.color.colorThemeDeep))
                    holder.setViewVisibility(R.id.statusTv, View.VISIBLE)
                    holder.setText(R.id.actionTv, "提醒上门取件")
                    holder.setTextColor(R.id.actionTv, ContextCompat.getColor(mContext, R.color.colorCharcoal))
                    holder.setBackground(R.id.actionTv, R.drawable.topic_follow_bg)
                    holder.setViewVisibility(R.id.selfPostTv, View.GONE)
                } else {
                    holder.setText(R.id.statusTv, " 邮费已支付，请及时预约寄件")
                    holder.setTextColor(R.id.statusTv, ContextCompat.getColor(mContext, R.color.colorThemeDeep))
                    holder.setViewVisibility(R.id.statusTv, View.VISIBLE)
                    holder.setText(R.id.actionTv, "预约上门寄件")
                    holder.setTextColor(R.id.actionTv, ContextCompat.getColor(mContext, R.color.colorThemeDeep))
                    holder.setBackground(R.id.actionTv, R.drawable.topic_detail_give_bg)
                    holder.setViewVisibility(R.id.selfPostTv, View.GONE)
                }
            }
            "unpay" -> holder.setText(R.id.actionTv, "取消申请")
            "done" -> {
                holder.setText(R.id.actionTv, "删除订单")
            }
            "delivery" -> holder.setText(R.id.actionTv, "查看物流")
        }
        // The click switch reads the label back, so any label changed in the status switch above
        // must be changed in the same way in the switch below.
        val actionTv = holder.getView<TextView>(R.id.actionTv)
        // The action performed depends on the label set for the current status
        actionTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val s = actionTv.text.toString()
                // A label that matches none of these cases makes the click do nothing.
                when (s) {
                    "预约上门寄件", "重新预约" -> GiverCourierVisitActivity.newPostcard(item.order_id
                            ?: 0).navigation()
                    "取消申请" -> {
                        // Collects a cancel reason in a custom dialog and passes it to
                        // cancelOrder, which asks for confirmation again.
                        val reasonDialog = AlertDialog.Builder(mContext).create()
                        val reasonView = LayoutInflater.from(mContext).inflate(R.layout.cancel_order_reason_view, null)
                        val reasonInput = reasonView.findViewById<EditText>(R.id.reasonInput)
                        val cancelTv = reasonView.findViewById<TextView>(R.id.cancelTv)
                        val confirmTv = reasonView.findViewById<TextView>(R.id.confirmTv)
                        cancelTv.setOnClickListener({ reasonDialog.dismiss() })
                        confirmTv.setOnClickListener({
                            val reason = reasonInput.text.toString()
                            reasonDialog.dismiss()
                            cancelOrder(reason, item.order_id ?: 0)
                        })
                        reasonDialog.setView(reasonView)
                        reasonDialog.show()
                    }
                    "删除订单" -> mContext.alert {
                        title = "提示"
                        message = "您确定要删除订单么？"
                        positiveButton("确定") {
                            it.dismiss()
                            // A null order id becomes 0 here too, so the request is still sent.
                            ShareRequestManager.deleteOrder(item.order_id ?: 0, object : JsonResponseCallback() {
                                override fun onSuccess(statusCode: Int, response: JSONObject?) {
                                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show()
                                    reloadData()
                                }

                                override fun onFailure(statusCode: Int, error_msg: String?) {
                                    Toast.makeText(mContext, error_msg ?: "", Toast.LENGTH_SHORT).show()
                                }
                            })
                        }
                        negativeButton("取消") {
                            it.dismiss()
                        }
                    }.show()
                    "提醒上门取件" -> mContext.alert {
                        title = "提示"
                        message = "已经成功提醒对方发货，请耐心等待！"
                        positiveButton("确认") {
                            it.dismiss()
                        }
                    }.show()
                    "查看物流" -> if (item.companyCode ?: 0 > 0 && (item.order_deliveryno ?: "") != "") {
                        // The let calls repeat the null checks the condition already made, and the
                        // fallbacks inside them are never used.
                        item.companyCode?.let { item.order_deliveryno?.let { ShareRequestManager.expressDetail(item.companyCode ?: 0, item.order_deliveryno ?: "") } }
                    } else {
                        Toast.makeText(mContext, "暂无物流信息，请稍后重试！", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
        // A tap on the whole row opens the detail route with the adapter's status and the item's
        // ids. Null ids are sent as 0.
        holder.itemView.setOnClickListener {
            ARouter.getInstance().build("/app/giver_order_detail")
                    .withString("status", mStatus)
                    .withInt("order_id", item.order_id ?: 0)
                    .withInt("topic_id", item.orders_topic_id ?: 0)
                    .navigation()
        }
    }

    /**
     * Casts each item to OrderGiverBean. A list holding any other type would throw
     * ClassCastException here.
     */
    override fun bindData(holder: CommonViewHolder, o: Any, i: Int) {
        bindGiverItem(holder, o as OrderGiverBean, i)
    }
}
