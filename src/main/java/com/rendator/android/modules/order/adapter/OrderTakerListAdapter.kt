/*
 * Binds one OrderBean into each item_order_list row: Glide loads the cover image, text fields are
 * filled, and the order's style data sets a colored status label and a row of action buttons. Taps
 * on a button go back through OrderActionCallback with the button's action and the row position.
 * Taps on the whole row open one of two routes, chosen by order status.
 */
package com.rendator.android.modules.order.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.modules.order.callback.OrderActionCallback
import com.rendator.android.netdata.order.giver.OrderBean
import com.rendator.common.basic.util.Logger
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.thirdparty.arouter.ARouterAgent

import org.jetbrains.anko.textColor

class OrderTakerListAdapter(val context: Activity, list: ArrayList<OrderBean>, val callback: OrderActionCallback) : CommonAdapter<OrderBean>(context, list, R.layout.item_order_list) {

    private var mActivity: Activity = context

    override fun bindData(holder: CommonViewHolder, data: OrderBean, position: Int) {
        bindOrderItem(holder, data, position)
    }

    /**
     * Runs on every bind, so it has to reset recycled views. The status text and the button row
     * are cleared before they are rebuilt.
     */
    protected fun bindOrderItem(holder: CommonViewHolder, data: OrderBean, position: Int) {
        val view = holder.getView(R.id.iv) as ImageView

        GlideApp.with(mContext)
                .asBitmap()
                .load(data.topic_pic)
                .into(view)

        holder.setText(R.id.tv_title, data.topic_title)
        holder.setText(R.id.tvCount, data.topic_abstract)
        // String concatenation turns order_price into text for setText.
        holder.setText(R.id.tvRetainSeller, "" + data.order_price)
        holder.setText(R.id.tvTime, data.order_ctime)

        // Color.parseColor throws on a color string it cannot parse, and the view casts can throw
        // too. Any exception ends status and button binding for this row, and the views keep
        // whatever was set up to that point.
        try {
            val orderStyle = data.orderStyle
            // Cleared before the null checks so that a row without orderStyle does not show the
            // previous order's label or buttons.
            holder.setText(R.id.tvState, "")
            (holder.getView(R.id.llActions) as LinearLayout).removeAllViews()
            if (orderStyle != null) {
                val orderTxt = orderStyle.orderTxt
                if (orderTxt != null) {
                    holder.setText(R.id.tvState, orderTxt.desc)
                    holder.setTextColor(R.id.tvState, Color.parseColor(orderTxt.color))
                }
                val llActions = holder.getView(R.id.llActions) as LinearLayout
                llActions.removeAllViews()
                val buttonList = orderStyle.buttonList
                if (buttonList != null) {
                    if (buttonList.isNotEmpty()) {
                        for (action in buttonList) {
                            // Inflated with no parent, so it has no layout params until addView
                            // gives it default LinearLayout ones. The cast at the margin step
                            // relies on this.
                            val textView = LayoutInflater.from(mContext).inflate(R.layout.order_list_common_button, null, false) as TextView
                            textView.setText(action.buttonTxt.desc)
                            textView.textColor = Color.parseColor(action.buttonTxt.color)
                            val gradientDrawable = textView.background as GradientDrawable

                            // The 0.5dp border width is converted to pixels for the stroke.
                            gradientDrawable.setStroke(Utils.dip2px(mContext, 0.5F), Color.parseColor(action.borderColor))
                            gradientDrawable.setColor(Color.parseColor(action.backgroundColor))
                            textView.setOnClickListener {
                                // position is captured when the row is bound and passed unchanged
                                // on click.
                                callback.orderAction(action.action, position)
                            }
                            llActions.addView(textView)
                        }
                    }
                    // Space every action button after the first one
                    if (llActions.childCount > 0) {
                        // With three buttons, indices 1 and 2 get a 5dp start margin, so gaps
                        // appear only between buttons.
                        for (i in 0..(llActions.childCount - 1)) {
                            if (i != 0) {
                                val child = llActions.getChildAt(i)
                                val layoutParams = child.layoutParams as LinearLayout.LayoutParams
                                layoutParams.marginStart = Utils.dip2px(mContext, 5f)
                                child.layoutParams = layoutParams
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }

        holder.itemView.setOnClickListener {
            // A status of 0 opens the confirm-next-order route, and any other value opens the
            // completion route. Both routes receive order_id.
            if (data.order_status == 0) {
                ARouterAgent.build("/app/confirm_next_order")
                        .withString("order_id", data.order_id)
                        .navigation();
            } else {
                ARouterAgent.build("/app/order_completion")
                        .withString("order_id", data.order_id)
                        .navigation();
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        // Logs each view-holder creation, then builds it in CommonAdapter.
        Logger.e("onCreateViewHolder")
        return super.onCreateViewHolder(parent, viewType)
    }
}
