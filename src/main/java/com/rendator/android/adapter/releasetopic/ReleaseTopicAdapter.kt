/*
 * Shows the user's published topics, one row per ReleaseTopicBean. The status passed to the
 * constructor applies to every row and decides which row controls appear. CommonAdapter calls
 * bindData for each row, which casts the item and passes it to bindTopicItem. That method fills in
 * the text and picture, sets the action button's label for status -2 or -1, and wires two click
 * handlers. A cancel tap goes to cancelRelease, which asks for confirmation, calls
 * ShareRequestManager.cancelOrder and, on a successful reply, shows a toast and posts an
 * OrderReloadEvent on EventBus.
 */
package com.rendator.android.adapter.releasetopic

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.example.lib_basic.network.response.JsonResponseCallback
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.event.OrderReloadEvent
import com.rendator.android.netdata.minerelease.ReleaseTopicBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.third.SobotService
import android.view.View
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.alert
import org.json.JSONObject

class ReleaseTopicAdapter(context: Context, list: ArrayList<*>, status: Int) :
    CommonAdapter(context, list, R.layout.release_topic_item) {
    /**
     * Shared by every row of this adapter and set once in init, so it is never null after
     * construction; the same value drives both binding and the row tap routing.
     */
    private var mStatus: Int? = null

    init {
        this.mStatus = status
    }

    protected fun bindTopicItem(
        holder: CommonViewHolder,
        data: ReleaseTopicBean,
        position: Int
    ) {
        Glide.with(mContext).load(data.pic).into(holder.getView(R.id.topicPic) as ImageView)
        holder.setText(R.id.title, data.topic_title ?: "")
        holder.setText(R.id.desc, data.topic_abstract ?: "")
        // A null bid price shows as empty text rather than the word null.
        holder.setText(R.id.flowerCount, data.last_bid_price?.toString() ?: "")
        holder.setText(R.id.topicType, data.pricetypename ?: "")
        holder.setText(R.id.time, data.topic_ctime ?: "")
        holder.setText(R.id.reasonTv, data.reseason ?: "")
        // Status 0 hides the action area, while -2 and -1 show it with a label; any other value
        // changes neither visibility nor label here.
        when (mStatus) {
            0 -> {
                holder.setViewVisibility(R.id.actionView, View.GONE)
            }
            -2 -> {
                holder.setViewVisibility(R.id.actionView, View.VISIBLE)
                holder.setViewVisibility(R.id.topicActionTv, View.VISIBLE)
                holder.setText(R.id.topicActionTv, "取消发布")
            }
            -1 -> {
                holder.setViewVisibility(R.id.actionView, View.VISIBLE)
                holder.setViewVisibility(R.id.topicActionTv, View.VISIBLE)
                holder.setText(R.id.topicActionTv, "联系客服")
            }
        }
        // The handler reads the button's label back instead of mStatus, so the labels set above
        // and the strings matched below must stay identical; a label that matches neither does
        // nothing.
        val actionTv = holder.getView(R.id.topicActionTv) as TextView
        actionTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val text = actionTv.text.toString()
                when (text) {
                    "取消发布" -> {
                        // A missing topic id is sent as 0.
                        cancelRelease(data.topic_id ?: 0)
                    }
                    "联系客服" -> {
                        SobotService.openChat(mContext)
                    }
                }
            }
        })

        // Row taps route by status: 0 opens the topic detail page, and -2 or -1 opens the review
        // page with that status passed along; any other status does nothing.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (mStatus) {
                    0 -> {
                        ARouter.getInstance().build("/app/topic_detail")
                            .withInt("topic_id", data.topic_id ?: 0)
                            .navigation()
                    }
                    -2 -> {
                        ARouter.getInstance().build("/app/topic_review_index")
                            .withInt("topic_id", data.topic_id ?: 0)
                            .withInt("topic_status", -2)
                            .navigation()
                    }
                    -1 -> {
                        ARouter.getInstance().build("/app/topic_review_index")
                            .withInt("topic_id", data.topic_id ?: 0)
                            .withInt("topic_status", -1)
                            .navigation()
                    }
                }
            }

        })
    }

    /**
     * The cast throws ClassCastException if the constructor's list holds anything but
     * ReleaseTopicBean.
     */
    override fun bindData(holder: CommonViewHolder, o: Any, position: Int) {
        bindTopicItem(holder, o as ReleaseTopicBean, position)
    }

    /**
     * Nothing is sent until the user confirms, and the dialog is dismissed before the request
     * starts.
     */
    private fun cancelRelease(topicId: Int) {
        mContext.alert {
            title = "提示"
            message = "确定取消发布物品么？"
            positiveButton("确定") {
                it.dismiss()
                ShareRequestManager.cancelOrder(topicId, object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        // A null response, or one without success set to true, ends here with no
                        // toast and no event.
                        response?.let {
                            if (it.optBoolean("success")) {
                                Toast.makeText(
                                    mContext,
                                    mContext.resources.getString(R.string.data_cancel_success),
                                    Toast.LENGTH_SHORT
                                ).show()
                                // The event carries the status as a string plus 0; for example,
                                // status -2 is sent as "-2".
                                EventBus.getDefault()
                                    .post(OrderReloadEvent(mStatus.toString(), 0))
                            }
                        }
                    }

                    // Shows the server's message when one is given, or the generic error string
                    // otherwise.
                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        Toast.makeText(
                            mContext,
                            error_msg ?: mContext.resources.getString(R.string.data_deal_error),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }

                })
            }
            negativeButton("取消") { it.dismiss() }
        }.show()

    }

}
