/*
 * Binds each order row of a list whose visible actions depend on one status string fixed at
 * construction: "unpay", "undelivery", "delivery" or "done". bindData casts every item to
 * OrderBean and hands it to bindOrderItem. That method first shows, hides and wires the buttons
 * for the status, then fills the fields shared by all statuses and sets the row click. Notify,
 * confirm-receipt and delete taps go to the ClickListener from setClickListener, with a type
 * string and the row position, while other taps navigate with ARouter paths directly.
 */
package com.rendator.android.adapter.order

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.order.OrderBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.third.WxApiService
import com.rendator.android.uitl.common.MoneyUtil
import com.rendator.android.uitl.glide.GlideApp
import java.util.ArrayList

class OrderListAdapter(context: Context, list: ArrayList<OrderBean>, status: String) : CommonAdapter(context, list, R.layout.item_order_list) {

    val context: Context = context
    private var mListener: OrderListAdapter.ClickListener? = null
    /**
     * Fixed for the adapter's lifetime; a value matching no branch below still gets the image,
     * texts and row click bound.
     */
    private var mStatus: String? = status

    override fun bindData(holder: CommonViewHolder?, data: Any?, position: Int) {
        // holder is force-unwrapped and data is cast without a check, so a null holder or a
        // non-OrderBean item throws here.
        bindOrderItem(holder!!, data as OrderBean, position)
    }

    protected fun bindOrderItem(holder: CommonViewHolder, data: OrderBean, position: Int) {
        when (mStatus) {
             "unpay" -> {
                 // tvSameCity is hidden in this branch, so the mini-program listener set on it
                 // below cannot be tapped while the row shows this status.
                 holder.setViewVisibility(R.id.tvSameCity, View.GONE)
                 holder.setViewVisibility(R.id.tvPay, View.VISIBLE)
                 // order_fee is passed through MoneyUtil.fen2yuan, which treats it as fen, before
                 // it goes into the pay label.
                 holder.setText(R.id.tvPay, "支付${MoneyUtil.fen2yuan(data.order_fee)}元邮费")
                 (holder.getView(R.id.tvPay) as TextView).setOnClickListener {
                     //支付
                     ARouter.getInstance()
                             .build("/app/confirm_order")
                             .withInt("order_id", data.order_id)
                             .navigation()
                 }
                 (holder.getView(R.id.tvSameCity) as TextView).setOnClickListener {
                     //打开小程序
                     WxApiService.openMiniProject("/pages/order/view?order_id=${data.getOrder_id()}")
                 }
             }

            "undelivery" -> {
                //代发货
                 if(data.express_status != 0) {
                     // A nonzero express_status shows the notify button and hides the state text;
                     // zero does the reverse and shows a fixed pickup message.
                     holder.setViewVisibility(R.id.tvNotify,View.VISIBLE)
                     holder.setViewVisibility(R.id.tvState,View.GONE)
                     (holder.getView(R.id.tvNotify) as TextView).setOnClickListener {
                         // The listener is read when the user taps, not when the row is bound, so
                         // it may be set after binding; if none is set, the tap does nothing.
                         mListener?.ItemClick("undelivery", data, position)
                     }
                 }else{
                     holder.setViewVisibility(R.id.tvNotify,View.GONE)
                     holder.setViewVisibility(R.id.tvState,View.VISIBLE)
                     holder.setTextColor(R.id.tvState,ContextCompat.getColor(mContext,R.color.colorThemeDeep))
                     holder.setText(R.id.tvState,"对方已预约上门取件")
                 }

            }

            "delivery" -> {
                //待收货
                (holder.getView(R.id.tvConfirm).apply {
                    this.setOnClickListener {
                        // The dialog cannot be cancelled, so it closes only through its two
                        // buttons, and only the confirm button forwards "delivery".
                        val customDialog = AlertDialog.Builder(mContext)
                                .setTitle("提示")
                                .setCancelable(false)
                                .setMessage("您确定确认收货么？")
                                .setPositiveButton("确定", { dialog, which ->
                                    dialog.dismiss()
                                    mListener?.ItemClick("delivery", data, position)
                                })
                                .setNegativeButton("取消", { dialog, which ->
                                    dialog.dismiss()
                                })
                                .create()
                        customDialog.show()

                    }
                } as TextView)
                        .setVisibility(View.VISIBLE)

                // express_status picks the tracking controls: 4 hides both, 0 or 1 shows the
                // tracking button, and any other value hides both.
                when (data.getExpress_status()) {
                    4 -> {
                        (holder.getView(R.id.tvState) as TextView).setVisibility(View.VISIBLE)
                        (holder.getView(R.id.tvCheck)
                                .apply {
                                    // An empty listener replaces any click left on a recycled
                                    // view.
                                    this.setOnClickListener {
                                    }
                                } as TextView).setVisibility(View.GONE)
                        // For status 4, tvState ends up GONE because this call follows the VISIBLE
                        // set above.
                        holder.setViewVisibility(R.id.tvState, View.GONE)
                    }

                    0, 1 -> {
                        (holder.getView(R.id.tvState) as TextView).setVisibility(View.GONE)
                        (holder.getView(R.id.tvCheck)
                                .apply {
                                    this.setOnClickListener {
                                        // A missing company code becomes 0 and a missing delivery
                                        // number becomes "", so expressDetail always gets non-null
                                        // arguments.
                                        val companyCode = data.getCompanyCode() ?: 0
                                        val orderDeliveryNo = data.getOrder_deliveryno() ?: ""
                                        ShareRequestManager.expressDetail(companyCode, orderDeliveryNo)

                                    }
                                } as TextView).setVisibility(View.VISIBLE)
                    }

                    else -> {
                        (holder.getView(R.id.tvState) as TextView).setVisibility(View.GONE)
                        (holder.getView(R.id.tvCheck).apply { this.setOnClickListener {    }  } as TextView)
                                .setVisibility(View.GONE)
                    }
                }
            }
            "done" -> {
                //已完成
                (holder.getView(R.id.tvDelete).apply {
                    this.setOnClickListener {
                        // Same non-cancellable confirm pattern as the delivery branch, forwarding
                        // "done" only on confirm.
                        val customDialog = AlertDialog.Builder(mContext)
                                .setTitle("提示")
                                .setCancelable(false)
                                .setMessage("您确定删除订单么？")
                                .setPositiveButton("确定", { dialog, which ->
                                    dialog.dismiss()
                                    mListener?.ItemClick("done", data, position)
                                })
                                .setNegativeButton("取消", { dialog, which ->
                                    dialog.dismiss()
                                })
                                .create()
                        customDialog.show()
                    }
                } as TextView)
                        .setVisibility(View.VISIBLE)
                // Any isTks value other than 1 shows the thanks button, which opens video creation
                // with the order id and topic title. A value of 1 hides the button and clears its
                // listener.
                if (data.isTks() != 1) {
                    (holder.getView(R.id.tvThanks).apply {
                        this.setOnClickListener {
                            ARouter.getInstance()
                                    .build("/app/video_creation")
                                    .withInt("order_id", data.getOrder_id())
                                    .withString("topic_title", data.getTopic_title())
                                    .navigation()
                        }
                    } as TextView)
                            .setVisibility(View.VISIBLE)
                } else {
                    (holder.getView(R.id.tvThanks).apply { this.setOnClickListener {  } } as TextView)
                            .setVisibility(View.GONE)
                }
            }
        }

        // The image, texts and row click below are bound for every status, after the
        // status-specific branch.
        GlideApp.with(mContext).asBitmap().load(data.topic_pic).into(holder.getView(R.id.iv) as ImageView)

        holder.setText(R.id.tvTitle, data.getTopic_title())
        holder.setText(R.id.tvDesc, data.getTopic_abstract())
        holder.setText(R.id.tvFlower, "${data.getOrder_price()}")
        holder.setText(R.id.tvTime, data.getOrder_ctime())
        // For "unpay" the row opens the same confirm-order screen as tvPay; any other status,
        // including an unrecognised one, opens order completion.
        holder.itemView.setOnClickListener {
            // Kotlin's equals on a nullable receiver returns false for null, so a null status
            // takes the else path.
            if(mStatus.equals("unpay")){
                ARouter.getInstance().build("/app/confirm_order").withInt("order_id",data.getOrder_id()).navigation()
            }else {
                ARouter.getInstance().build("/app/order_completion").withInt("order_id", data.getOrder_id()).navigation()
            }
        }
    }

    /**
     * Replaces any earlier listener, which affects taps on rows that are already bound, because
     * the handlers read mListener each time.
     */
    fun setClickListener(clickListener: OrderListAdapter.ClickListener) {
        mListener = clickListener
    }

    interface ClickListener {
        /**
         * type is "undelivery", "delivery" or "done" as sent from the branches above. position is
         * the one captured at bind time.
         */
        fun ItemClick(type: String, orderBean: OrderBean, position: Int)
    }
}
