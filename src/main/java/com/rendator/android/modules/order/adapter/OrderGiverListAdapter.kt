/*
 * Binds one order row per OrderBean: picture, title, abstract, price and creation time. Status
 * text and action buttons are built at bind time from the server-sent orderStyle, whose colours
 * arrive as strings. Each button passes its action and the row's position to the
 * OrderActionCallback given to the constructor. Tapping the row itself opens the giver
 * order-detail route through ARouter.
 */
package com.rendator.android.modules.order.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.modules.order.callback.OrderActionCallback
import com.rendator.android.netdata.order.giver.OrderBean
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.arouter.ARouterAgent
import java.util.ArrayList

class OrderGiverListAdapter(var mActivity: Activity, list: ArrayList<OrderBean>, val callback: OrderActionCallback) : CommonAdapter<OrderBean>(mActivity, list, R.layout.order_giver_item) {

    override fun bindData(holder: CommonViewHolder, data: OrderBean, position: Int) {
        bindGiverItem(holder, data, position)
    }

    protected fun bindGiverItem(holder: CommonViewHolder, data: OrderBean, position: Int) {

        // asBitmap loads the topic picture as a static bitmap.
        GlideApp.with(mContext).asBitmap().load(data.topic_pic).into(holder!!.getView(R.id.iv) as ImageView)
        holder.setText(R.id.title, data.topic_title ?: "")
        holder.setText(R.id.desc, data.topic_abstract ?: "")
        // order_price is turned into text directly, so a null price shows as "null".
        holder.setText(R.id.topicPrice, data.order_price.toString() + "")
        holder.setText(R.id.time, data.order_ctime ?:"")

        // Clear what a recycled row may still show from its previous order.
        holder.setText(R.id.statusTv, "")
        (holder.getView(R.id.llAction) as LinearLayout).removeAllViews()

        // Color.parseColor throws on a malformed colour and the casts can fail; the catch swallows
        // both, leaving the row with whatever was set before the failure, such as status text with
        // only some buttons.
        try{
          val orderStyle = data.orderStyle
            orderStyle?.let {
               orderStyle.orderTxt?.let {
                   holder.setText(R.id.statusTv,it.desc)
                   holder.setTextColor(R.id.statusTv, Color.parseColor(it.color))
               }

                val viewGroup = holder.getView(R.id.llAction) as LinearLayout
                viewGroup.removeAllViews()
                orderStyle.buttonList?.let {
                    it.takeIf { it.isNotEmpty() }?.let {
                        for (bt in it){
                            // Inflating with a null parent leaves the button without LayoutParams
                            // until addView gives it LinearLayout defaults, which is why the
                            // margin loop below runs only after all buttons are added.
                            val btView = LayoutInflater.from(mContext).inflate(R.layout.order_list_common_button, null, false) as TextView
                            btView.text = bt.buttonTxt.desc
                            btView.setTextColor(Color.parseColor(bt.buttonTxt.color))
                            val drawable = btView.background as GradientDrawable
                            // Stroke width is 0.5dp converted to pixels for this device.
                            drawable.setStroke(Utils.dip2px(mContext,0.5f),Color.parseColor(bt.borderColor))
                            drawable.setColor(Color.parseColor(bt.backgroundColor))
                            // The listener captures the position at bind time, so the callback
                            // receives the index this row had when it was last bound.
                            btView.setOnClickListener { callback.orderAction(bt.action,position)}

                            viewGroup.addView(btView)
                        }
                    }

                    // Every button after the first gets a start margin
                    viewGroup.takeIf { it.childCount > 0 }?.let {
                        // With three buttons, children 1 and 2 get a 5dp start margin, and the
                        // first stays flush.
                        for (j in 0 until it.childCount){
                            if (j !=0){
                                it.getChildAt(j).layoutParams = (it.getChildAt(j).layoutParams as LinearLayout.LayoutParams).apply {
                                    marginStart = Utils.dip2px(mContext,5f)
                                }
                            }
                        }
                    }
                }

            }
        }catch (e:Exception){

        }

        // The detail route always gets an empty status; null order_id or orders_topic_id are sent
        // as empty strings.
        holder.itemView.setOnClickListener {
            ARouterAgent.build("/app/giver_order_detail")
                .withString("status", "")
                .withString("order_id", data.order_id ?: "")
                .withString("topic_id", data.orders_topic_id ?: "")
                .navigation()
        }
    }
}
