/*
 * Fills each order_giver_item row from an Order through CommonAdapter: picture, title, abstract,
 * price and release time, then a status label and a strip of action buttons built from the order's
 * bottonList. The buttons are rebuilt on every bind, styled by their highlight flag and spaced
 * apart after insertion. Tapping a button either opens a share dialog or navigates by the action's
 * path code. Tapping anywhere else on the row opens the topic detail screen for the order's
 * topicId.
 */
package com.rendator.android.modules.order.adapter

import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.modules.support.share.ShareDialog
import com.rendator.android.netdata.order.Order
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import java.util.ArrayList

import org.jetbrains.anko.textColor

class MineTakerGiverListAdapter(val activity: FragmentActivity, list: ArrayList<Order>) : CommonAdapter<Order>(activity, list, R.layout.order_giver_item) {

    override fun bindData(holder: CommonViewHolder, data: Order, position: Int) {
        bindOrder(holder!!, data!!, position)
    }

    protected fun bindOrder(holder: CommonViewHolder, data: Order, i: Int) {
        GlideApp.with(mContext).asBitmap().load(data.topicPic).into(holder.getView(R.id.iv) as ImageView)
        holder.setText(R.id.tv_title, data.topicTitle)
        holder.setText(R.id.describeTv, data.topicAbstract)
        holder.setText(R.id.moneyTv, data.price.toString() + "")
        holder.setText(R.id.timeTv, data.topicReleaseTime)
        //受赠人状态
        data.bottonList?.let { bottonList ->
            holder.setText(R.id.statusTv, bottonList.statusDes)
            // The status color comes as a color string with the order and is parsed at bind time.
            holder.setTextColor(R.id.statusTv, Color.parseColor(bottonList.statusDesColor))
            //受赠人操作
            val llAction = holder.getView(R.id.llAction) as LinearLayout
            // Rows are recycled, so buttons from the previous order bound here are removed before
            // new ones are added.
            llAction.removeAllViews()
            bottonList.actions?.let { actions ->
                actions.forEach { action ->
                    action?.let {
                        val actionView = LayoutInflater.from(mContext).inflate(R.layout.order_list_common_button, null, false) as TextView
                        actionView.setText(action.title)
                        // Highlighted actions get the algae text color and highlight background;
                        // all others get charcoal text and the plain background.
                        if (action.isHighlighted) {
                            actionView.textColor = ContextCompat.getColor(mContext, R.color.grey_algae)
                            actionView.background = ContextCompat.getDrawable(mContext, R.drawable.taker_confirm_text_bg_highlight)
                        } else {
                            actionView.textColor = ContextCompat.getColor(mContext, R.color.colorCharcoal)
                            actionView.background = ContextCompat.getDrawable(mContext, R.drawable.taker_confirm_text_bg)
                        }
                        val path = action.path
                        actionView.setOnClickListener {
                            // Only action id 1904 opens the share dialog, passing the action path
                            // as applyId in a JSON string; every other id navigates by path code.
                            if (action.id == 1904) {
                                ShareDialog.newInstance("568", "{\"applyId\": ${action.path}}").show(activity.supportFragmentManager, "share")
                            }else {
                                ARouterAgent.navigateByPathCode(path)
                            }
                        }
                        llAction.addView(actionView)
                    }
                }
                // Each button after the first gets a start margin of 5dp converted to pixels,
                // leaving a gap between buttons. The cast holds because addView gave the child
                // default LinearLayout params after it was inflated without a parent.
                if (llAction.childCount > 0) {
                    val count = llAction.childCount
                    (0 until count).forEach {
                        if (it != 0) {
                            val childView = llAction.getChildAt(it)
                            val params = childView.layoutParams as LinearLayout.LayoutParams
                            params.marginStart = Utils.dip2px(mContext, 5f)
                            childView.layoutParams = params
                        }
                    }

                }
            }
        }

        // The listener is replaced on each bind, so it always opens the topic of the order
        // currently shown in this row.
        holder.itemView.setOnClickListener {
            FlutterRouter.topicDetailPostcard(data.topicId).navigation()
        }
    }

}
