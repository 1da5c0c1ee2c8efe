/*
 * Renders a user's released topics as list rows and routes taps on each row and on its
 * server-described action buttons. bindData hands each row to bindTopicItem, which fills the text,
 * picture, status label and a row of buttons built from the topic's style data. A button tap goes
 * to action, which picks a navigation route, opens a chat, or asks for confirmation in
 * cancelRelease. A confirmed cancel calls the order API and, on success, posts an OrderReloadEvent
 * carrying the status this adapter was created with, so the owning list can reload.
 */
package com.rendator.android.modules.order.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.order.MineTopicBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.third.SobotService
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.util.Utils
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.OrderReloadEvent

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.alert

import org.json.JSONObject

class ReleaseTopicAdapter(context: Context, list: ArrayList<MineTopicBean>, status: Int? = 0) : CommonAdapter<MineTopicBean>(context, list, R.layout.release_topic_item) {
    /**
     * Held only to tag the OrderReloadEvent posted after a successful cancel; it defaults to 0 and
     * a null value is sent as the string "null".
     */
    private var mStatus: Int? = status

    override fun bindData(holder: CommonViewHolder, data: MineTopicBean, position: Int) {
        bindTopicItem(holder, data, position)
    }

    protected fun bindTopicItem(holder: CommonViewHolder, data: MineTopicBean, position: Int) {
        Glide.with(this.mContext).load(data.pic).into(holder.getView(R.id.topicPic) as ImageView)
        holder.setText(R.id.title, data.title)
        holder.setText(R.id.desc, data.abstract)
        holder.setText(com.rendator.social.R.id.flowerCount, data.price.toString())
        holder.setText(io.rong.imkit.R.id.time, data.showTime)
        // A priceType of 2 gets one label and every other value, including 0, gets the other.
        if (data.priceType != 2) {
            holder.setText(R.id.topicType, "一口花")
        } else {
            holder.setText(R.id.topicType, "竞拍")
        }

        val topicStyle = data.topicStyle
        val llAction = holder.getView(com.rendator.android.R.id.llAction) as LinearLayout
        // Rows are recycled, so buttons added by an earlier binding must be cleared before this
        // topic's buttons are added.
        llAction.removeAllViews()
        if (topicStyle != null) {
            val textStyle = topicStyle.text
            if (textStyle != null) {
                // A bad colour string makes parseColor throw; the exception is swallowed, so the
                // description stays set but the status text keeps its previous colour.
                try {
                    holder.setText(R.id.statusTv, textStyle.desc)
                    holder.setTextColor(R.id.statusTv, Color.parseColor(textStyle.color))
                } catch (ignore: Exception) {
                }

            }

            topicStyle.buttonList?.takeIf {
                it.isNotEmpty()
            }?.apply {
                this.forEach { style ->
                    val btn = LayoutInflater.from(mContext).inflate(R.layout.order_list_common_button, null, false) as TextView
                    // If a colour fails to parse, the rest of this block is skipped, but the
                    // button is still added below, possibly without a click listener.
                    try {
                        if (style.buttonTxt != null) {
                            btn.text = style.buttonTxt.desc
                            btn.setTextColor(Color.parseColor(style.buttonTxt.color))
                        }
                        (btn.background as GradientDrawable).apply {
                            this.setStroke(com.rendator.common.basic.util.Utils.dip2px(mContext, 0.5f), Color.parseColor(style.borderColor))
                            this.setColor(Color.parseColor(style.backgroundColor))
                        }
                        btn.setOnClickListener { action(style.action, data) }
                    } catch (ignored: Exception) {
                    }
                    llAction.addView(btn)
                }

                // every button after the first gets a start margin
                val size = llAction.childCount - 1
                // For example, with three buttons, size is 2, children 1 and 2 get a 5 dp start
                // margin, and child 0 keeps none; size is -1 only if no child was added.
                if (size >= 0) {
                    for (i in 0..size) {
                        if (i != 0) {
                            val layoutParams = llAction.getChildAt(i).layoutParams as LinearLayout.LayoutParams
                            layoutParams.setMarginStart(Utils.dip2px(mContext, 5f))
                            llAction.getChildAt(i).layoutParams = layoutParams
                        }
                    }
                }
            }
        }
        holder.itemView.setOnClickListener {
            // Only statuses -2 to 2 navigate: -2 always opens the plain topic detail, -1 opens the
            // review page, and 0 to 2 choose the merchant or plain detail by isMerchant; any other
            // status makes the tap do nothing.
            when (data.topicStatus) {
                -2 -> {
                    FlutterRouter.topicDetailPostcard(data.topicId).navigation()
                }
                -1 -> {
                    ARouterAgent.build("/app/topic_review_index")
                            .withString("topic_id", data.topicId ?: "")
                            .withInt("topic_status", -1)
                            .navigation()
                }
                0, 1, 2 -> {
                    if (data.isMerchant) {
                        FlutterRouter.merchantTopicDetailPostcard(data.topicId).navigation()
                    } else {
                        FlutterRouter.topicDetailPostcard(data.topicId).navigation()
                    }
                }
            }
        }
    }

    fun action(action: String, data: MineTopicBean) {
        // Offline and cancel share the same confirm-and-cancel flow, edit and re-list open the
        // same publish page, and an unrecognised action string does nothing.
        when (action) {
            "TOPIC_OFFLINE" -> cancelRelease(data.topicId, data.showOfflineFlowerAlert)
            "TOPIC_EDIT", "TOPIC_RE_LINE" -> {
                ARouterAgent.build("/app/publish_treasure").withString("topic_id", data.topicId)
                        .withInt("priceType", data.priceType)
                        .navigation()
            }
            "TOPIC_CANCEL" -> cancelRelease(data.topicId, data.showOfflineFlowerAlert)
            "CONTACT_QA" -> {
                SobotService.openChat()
            }
        }
    }

    private fun cancelRelease(topicId: String, isFlower: Boolean) {
        // The warning text depends on isFlower, which callers take from showOfflineFlowerAlert;
        // either way the same cancel request follows.
        val text = if (isFlower) "您的宝贝已有人参与出花，此时下架将扣除当前出花最高花价的20%哦~" else "确定取消发布物品么？"
        mContext.alert {
            title = "提示"
            message = text
            positiveButton("确定") {
                it.dismiss()
                // The dialog is dismissed before the request starts, so the toasts below appear on
                // their own with no dialog left open.
                ShareRequestManager.cancelOrder(topicId, object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        // A reply counts as success only when its JSON has success set to true;
                        // any other reply, including null, produces no toast and no reload event.
                        if (response != null && response.optBoolean("success")) {
                            Toast.makeText(mContext, mContext.resources.getString(R.string.data_cancel_success), Toast.LENGTH_SHORT).show()
                            EventBus.getDefault().post(OrderReloadEvent(mStatus.toString(), 0))
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        // Falls back to a local error string when the server sends no message.
                        Toast.makeText(mContext, error_msg
                                ?: mContext.resources.getString(R.string.data_deal_error), Toast.LENGTH_SHORT).show()
                    }
                })
            }
            negativeButton("取消") { it.dismiss() }
        }.show()

    }
}
