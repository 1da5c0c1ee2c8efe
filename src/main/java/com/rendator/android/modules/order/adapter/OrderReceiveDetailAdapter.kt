/*
 * Renders the detail screen of a received order as a RecyclerView of three or four fixed rows: a
 * status header, the ordered item, the order and shipping details, and, only when order_status is
 * 4, a waterfall of recommended topics. The view type equals the adapter position, so the INDEX
 * constants pick both the layout in onCreateViewHolder and the binder in onBindViewHolder. Every
 * binder reads the one OrderDetailBean stored by setData and returns early while it is null. The
 * header row also owns the countdown timer in mTimer and a review flow that writes back into the
 * bean, rebinds the header and posts reload events.
 */
package com.rendator.android.modules.order.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.order.dialog.CommentTradeIntentionDialog
import com.rendator.android.modules.support.adapter.holder.TopicViewHolder
import com.rendator.android.netdata.order.OrderInfoPageBean
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.OrderReviewReq
import com.rendator.android.third.RongIMManager
import com.rendator.android.third.SobotService
import com.rendator.android.ui.CircleImageView
import com.rendator.common.basic.util.TimerUtil
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.OrderReloadEvent
import com.rendator.trade.data.waterfall.WaterFallInfo
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus

/**
 * Binds by looking views up on holder.itemView on each bind, so every row except the
 * recommendation row uses a plain anonymous ViewHolder with no cached fields.
 */
@Suppress("DEPRECATION")
class OrderReceiveDetailAdapter(val cxt: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Countdown shown in the header for order status 1; it is replaced on each header bind and
     * stopped before the next one starts.
     */
    var mTimer: TimerUtil? = null
    /**
     * Single source of data for all rows; the binders read it through safe calls, and the review
     * callback mutates reviewStatus in place.
     */
    var orderBean: OrderInfoPageBean.OrderDetailBean? = null
    /**
     * Recommended topics handed to the TopicViewHolder; addTopicList only appends, so entries pile
     * up across calls.
     */
    val mList: MutableList<WaterFallInfo<Any>> = ArrayList()

    /**
     * Positions double as view types, because getItemViewType returns the position unchanged; only
     * this class can assign the three var indices.
     */
    companion object {
        val INDEX_HEADER = 0
        var INDEX_TOPIC = 1
            private set
        var INDEX_ORDER = 2
            private set
        var INDEX_RECOMMAND = 3
            private set
    }

    /**
     * Position 3 gets a TopicViewHolder with its own layout; positions 0 to 2 inflate a plain
     * layout, and any other type falls back to the order layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var layoutId = 0
        return if (viewType == INDEX_RECOMMAND) {
            TopicViewHolder(parent, R.layout.topic_detail_commend_list)
        } else {
            layoutId = when (viewType) {
                INDEX_HEADER -> {
                    R.layout.order_detail_item_header
                }

                INDEX_TOPIC -> {
                    R.layout.order_detail_topic
                }

                INDEX_ORDER -> {
                    R.layout.order_detail_order
                }

                else -> {
                    R.layout.order_detail_order
                }
            }
            // Inflating against parent with attachToRoot false keeps the layout params from the
            // parent while leaving attachment to the RecyclerView.
            val view = LayoutInflater.from(cxt).inflate(layoutId, parent, false)
            object : RecyclerView.ViewHolder(view) {

            }
        }
    }

    /**
     * Returns 3 rows by default and 4 only when orderInfo exists with order_status 4; a null bean
     * or orderInfo gives 3, so the recommendation row is hidden for every other status.
     */
    override fun getItemCount(): Int {
        orderBean?.orderInfo?.let {
            if (it.order_status == 4) {
                return 4
            }
        }
        return 3
    }

    /**
     * Dispatches by position rather than view type; the two agree because getItemViewType returns
     * the position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            INDEX_HEADER -> {
                bindStatusView(holder.itemView)
            }

            INDEX_TOPIC -> {
                bindTopicView(holder.itemView)
            }

            INDEX_ORDER -> {
                bindDetailView(holder.itemView)
            }

            INDEX_RECOMMAND -> {
                bindListView(holder)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Replaces the bean and redraws every row, which also rebuilds the header countdown through
     * bindStatusView.
     */
    fun setData(data: OrderInfoPageBean.OrderDetailBean) {
        this.orderBean = data
        notifyDataSetChanged()
    }

    /**
     * Fills the header row: style colours and icon, giver and taker address blocks, a
     * status-dependent message and action button, and the virtual coupon block. Nothing is bound
     * unless the bean, its orderInfo and its expressInfo are all present.
     */
    private fun bindStatusView(itemView: View) {
        if (orderBean == null) return
        if (orderBean?.orderInfo == null) return
        if (orderBean?.expressInfo == null) return
        val container1 = itemView.findViewById<View>(R.id.container1)
        val giverAddressView = itemView.findViewById<View>(R.id.giverAddressView)
        val takerAddressView = itemView.findViewById<View>(R.id.takerAddressView)
        // Color.parseColor throws on a malformed colour string, and the empty catch swallows it,
        // so styling stops at the first failure while the rest of the header still binds.
        try {
            val orderStyle = orderBean?.orderStyle
            orderStyle?.let {
                val orderStatusText = itemView.findViewById<TextView>(R.id.order_status_text)
                val orderStatusSubText = itemView.findViewById<TextView>(R.id.order_status_hint_text)
                val iv = itemView.findViewById<ImageView>(R.id.status_image)
                val headerBg = itemView.findViewById<View>(R.id.headView)

                headerBg.setBackgroundColor(Color.parseColor(it.orderHeaderStyle.backgroundColor))
                // title & title color
                if (it.orderHeaderStyle.headerTxt != null) {
                    orderStatusText.text = it.orderHeaderStyle.headerTxt.desc
                    orderStatusText.setTextColor(Color.parseColor(it.orderHeaderStyle.headerTxt.color))
                }

                // subTitle & subTitle color
                if (it.orderHeaderStyle.headerExtraTxt != null) {
                    orderStatusSubText.text = it.orderHeaderStyle.headerExtraTxt.desc
                    orderStatusSubText.setTextColor(Color.parseColor(it.orderHeaderStyle.headerExtraTxt.color))
                }

                //主打icon
                Glide.with(cxt).load(it.orderHeaderStyle.imgIcon).into(iv)

            }
        } catch (e: Exception) {
        }

        val countText = itemView.findViewById<TextView>(R.id.count_text)
        // These resets come first so a rebind hides blocks the new data no longer provides; the
        // let blocks below turn them back on only when the matching user info exists.
        container1.visibility = View.GONE
        giverAddressView.visibility = View.GONE
        takerAddressView.visibility = View.GONE

        orderBean?.giverUserInfo?.let { giverUserInfo ->
            giverAddressView.visibility = View.VISIBLE
            val addressTv = itemView.findViewById<TextView>(R.id.giver_address)
            addressTv.text = giverUserInfo.userAddress
            val giverNameTv = itemView.findViewById<TextView>(R.id.giver_name)
            giverNameTv.text = "寄件人：${giverUserInfo.userName} ${giverUserInfo.userPhone}"
            // Copies the name line and the address joined with no separator, and toasts only when
            // Utils.copyText reports success.
            itemView.findViewById<TextView>(R.id.giver_address_copy).setOnClickListener { v: View? ->
                if (Utils.copyText(cxt, giverNameTv.text.toString() + addressTv.text.toString())) {
                    val toast = Toast.makeText(cxt, "已成功复制到粘贴板", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        }

        orderBean?.takerUserInfo?.let { takerUserInfo ->
            takerAddressView.visibility = View.VISIBLE
            val addressTv = itemView.findViewById<TextView>(R.id.receiver_address)
            addressTv.text = takerUserInfo.userAddress
            val takerNameTv = itemView.findViewById<TextView>(R.id.receiver_name)
            takerNameTv.text = "收件人：${takerUserInfo.userName} ${takerUserInfo.userPhone}"
            // Same copy rule as the giver block, using the receiver's name line and address.
            itemView.findViewById<TextView>(R.id.taker_address_copy).setOnClickListener { v: View? ->
                if (Utils.copyText(cxt, takerNameTv.text.toString() + addressTv.text.toString())) {
                    val toast = Toast.makeText(cxt, "已成功复制到粘贴板", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        }

        val status = orderBean?.orderInfo?.order_status
        // A rebind stops the countdown of the last bind, so an old timer no longer writes the header.
        mTimer?.stop()
        // Only statuses 1 and 4 change the header here; 0, 2 and any other value leave the action
        // button, review text and count text as the layout or an earlier bind left them.
        when (status) {
            0 -> {

            }

            1 -> {
                orderBean?.let { orderBean ->
                    val countdownCancel = orderBean.countdownCancel
                    // The countdown shows only for a positive countdownCancel. Each bind creates a
                    // new TimerUtil and stores it in mTimer, in place of the one stopped above.
                    if (countdownCancel > 0) {
                        container1.visibility = View.VISIBLE
                        countText.visibility = View.VISIBLE
                        // 定时器
                        mTimer = TimerUtil()
                        mTimer?.let {
                            it.setIsCountdown(true)
                            it.setCountdownLength(countdownCancel)
                            it.setListener(object : TimerUtil.OnTimerListener {
                                @SuppressLint("SetTextI18n")
                                override fun onTimerTick(time: Long) {
                                    val strings = Utils.getDHMDate(time)
                                    container1.visibility = View.VISIBLE
                                    // The first three strings from getDHMDate fill the day, hour
                                    // and minute slots of the message.
                                    var text = String.format("%s天%s小时%s分钟后，赠送者还未发货，可以取消订单，并返还红花和运费", strings[0], strings[1], strings[2])
                                    val style = SpannableStringBuilder(text)
                                    // Span offsets follow the fixed characters of the format: one
                                    // character after the days, two after the hours. For "2",
                                    // "05", "30" the text starts "2天05小时30", so the spans cover
                                    // 0..1, 2..4 and 6..8.
                                    style.setSpan(ForegroundColorSpan(ContextCompat.getColor(cxt, R.color.colorTheme)), 0, strings[0].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    style.setSpan(ForegroundColorSpan(ContextCompat.getColor(cxt, R.color.colorTheme)), strings[0].length + 1, strings[0].length + 1 + strings[1].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    style.setSpan(ForegroundColorSpan(ContextCompat.getColor(cxt, R.color.colorTheme)), strings[0].length + 3 + strings[1].length, strings[0].length + 3 + strings[1].length + strings[2].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    countText.text = style
                                }
                            })
                            it.start()
                        }
                    } else {
                        container1.visibility = View.GONE
                    }
                }
                // Status 1 never offers an action, so the button is hidden whatever the countdown
                // does.
                itemView.findViewById<View>(R.id.action_btn).visibility = View.GONE
            }

            4 -> {
                val actionBtn = itemView.findViewById<TextView>(R.id.action_btn)
                val reviewDesc = itemView.findViewById<TextView>(R.id.review_desc)
                // Status 4 always shows the message container and the action button; reviewStatus
                // then chooses between the review flow and the thanks actions.
                container1.visibility = View.VISIBLE
                actionBtn.visibility = View.VISIBLE
                val reviewStatus = orderBean?.orderInfo?.reviewStatus ?: 0
                // A missing reviewStatus counts as 0, so anything below 1 is handled as not yet
                // reviewed.
                if (reviewStatus < 1) {
                    //未评价
                    reviewDesc.visibility = View.GONE
                    actionBtn.text = "去评价"
                    if (orderBean?.orderInfo?.isTks == 1) {
                        countText.text = "感谢信发送成功，到账红花10朵"
                    } else {
                        countText.text = "已确认收货，是否还愿意与对方再次交易？"
                    }
                    // Opens the review dialog; the chosen type is sent to the server and, once the
                    // request succeeds, becomes the local reviewStatus.
                    actionBtn.setOnClickListener {
                        //去评价
                        val activityRef = WeakReference(cxt)
                        val dialog = CommentTradeIntentionDialog()
                            .addListener(object : CommentTradeIntentionDialog.ConfirmListener {
                                override fun confirmClick(type: Int) {
                                    // A missing order_id is sent as an empty string rather than
                                    // stopping the request.
                                    val disposable = SCommonModel.orderReview(OrderReviewReq(orderBean?.orderInfo?.order_id
                                            ?: "", type))
                                        .subscribe({
                                            // Saving the type before notifyItemChanged makes the
                                            // rebind take the reviewed branch and show the
                                            // matching review text.
                                            orderBean?.orderInfo?.reviewStatus = type
                                            notifyItemChanged(INDEX_HEADER)

                                            // Only orders with no thank-you yet go on to the
                                            // publish page after a review.
                                            if (orderBean?.orderInfo?.isTks != 1) {
                                                //跳转到小视频发布页
                                                ARouterAgent.build("/app/publish_video_new")
                                                    .withString("order_id", orderBean?.orderInfo?.order_id)
                                                    .withString("topic_title", orderBean?.orderInfo?.topic_title)
                                                    .withString("topic_id", orderBean?.orderInfo?.orders_topic_id).navigation()
                                            }

                                            // Two reload events are posted, tagged "done" and
                                            // "all", so listeners for each tag can refresh their
                                            // data.
                                            EventBus.getDefault().post(OrderReloadEvent("done"))
                                            EventBus.getDefault().post(OrderReloadEvent("all"))

                                        }, object : ThrowableConsumer() {
                                            // ThrowableConsumer hands over a message string, which
                                            // is shown as a toast on the activity behind the weak
                                            // reference.
                                            override fun accept(msg: String) {
                                                Toast.makeText(activityRef.get() as FragmentActivity, msg, Toast.LENGTH_SHORT).show()
                                            }
                                        })
                                    (activityRef.get() as BaseActivity).addDisposable(disposable)
                                }
                            })
                        dialog.show((activityRef.get() as FragmentActivity).supportFragmentManager, "comment")
                    }
                } else {
                    //已评价
                    reviewDesc.visibility = View.VISIBLE
                    // Only values 1 to 3 have a text; any higher value shows reviewDesc without
                    // setting its text.
                    when (orderBean?.orderInfo?.reviewStatus) {
                        1 -> {
                            //不愿意
                            reviewDesc.text = "已评价：不愿意继续与Ta互送好物"
                        }

                        2 -> {
                            //一般愿意
                            reviewDesc.text = "已评价：与Ta互送好物一切随缘"
                        }

                        3 -> {
                            //愿意
                            reviewDesc.text = "已评价：愿意继续与Ta互送好物"
                        }
                    }
                    // When isTks is 1 the button opens the thanks topic by thx_topic_id; otherwise
                    // it opens the publish page for this order.
                    if (orderBean?.orderInfo?.isTks == 1) {
                        actionBtn.text = "查看感谢"
                        countText.text = "感谢信发送成功，到账红花10朵"
                        actionBtn.setOnClickListener {
                            //查看感谢
                            if (orderBean?.orderInfo?.isMerchantProduct == true) {
                                // Merchant products open the merchant topic page; all other
                                // products open the plain topic page with the same id.
                                FlutterRouter.merchantTopicDetailPostcard(orderBean?.orderInfo?.thx_topic_id).navigation()
                            } else {
                                FlutterRouter.topicDetailPostcard(orderBean?.orderInfo?.thx_topic_id).navigation()
                            }

                        }
                    } else {
                        actionBtn.text = "去感谢得10朵花"
                        countText.text = "给对方发个感谢吧～最高赢100朵红花+1张免邮券～"
                        actionBtn.setOnClickListener {
                            //感谢发布页面
                            ARouterAgent.build("/app/publish_video_new")
                                .withString("order_id", orderBean?.orderInfo?.order_id ?: "")
                                .withString("topic_title", orderBean?.orderInfo?.topic_title)
                                .withString("topic_id", orderBean?.orderInfo?.orders_topic_id).navigation()
                        }
                    }
                }
            }

            2 -> {

            }
        }
        // Virtual topics show a coupon card built from virtualTopicCdkeyInfo; any other order
        // hides the card.
        if(orderBean?.isVirtualTopic ==true){
            val rlCoupon = itemView.findViewById<RelativeLayout>(R.id.rlCoupon)
            rlCoupon.visibility = View.VISIBLE
            val cdkeyInfo = orderBean?.virtualTopicCdkeyInfo
            GlideApp.with(itemView.context)
                    .load(cdkeyInfo?.icon)
                    .into(itemView.findViewById<CircleImageView>(R.id.ivAvatar))
            itemView.findViewById<TextView>(R.id.tvName).text =cdkeyInfo?.topicTitle
            itemView.findViewById<TextView>(R.id.tvDesc).text = cdkeyInfo?.cdkeyName
            itemView.findViewById<TextView>(R.id.tvDate).text = "有效期至："+ cdkeyInfo?.endValidTime

            // The listener goes on the whole header row, so a tap anywhere on the header opens the
            // coupon page, while tvDetail opens the detail page for this coupon.
            itemView.setOnClickListener {
                FlutterRouter.couponPostcard().navigation()
            }
            itemView.findViewById<TextView>(R.id.tvDetail).setOnClickListener {
                // The coupon id is sent as a string, or as null when there is no cdkey info.
                FlutterRouter.couponDetailPostcard(cdkeyInfo?.let { "${it.virtualTopicCdkeyId}" }).navigation()
            }
        }else{
            val rlCoupon = itemView.findViewById<RelativeLayout>(R.id.rlCoupon)
            rlCoupon.visibility = View.GONE
        }
    }

    /**
     * Binds the ordered item row: image, title, abstract, price and the contact buttons, which
     * depend on whether the product is a merchant product.
     */
    private fun bindTopicView(itemView: View) {
        if (orderBean == null) return
            Glide.with(itemView.context).load(orderBean?.orderInfo?.topic_attach).into(itemView.findViewById(com.rendator.eshop.R.id.image_view) as ImageView)
        itemView.findViewById<TextView>(R.id.order_title).text = orderBean?.orderInfo?.topic_title
        itemView.findViewById<TextView>(R.id.order_desc).text = orderBean?.orderInfo?.topic_abstract
        val count = itemView.findViewById<TextView>(R.id.flower_count_tv)
        // Prefixing with an empty string turns the price into text before it is set.
        count.text = "" + orderBean?.orderInfo?.order_price
        // A merchant product with no giverSimpleInfo changes none of the contact views, so they
        // keep the layout's state.
        if (orderBean?.orderInfo?.isMerchantProduct == true) {
            if (orderBean?.giverSimpleInfo != null) {
                orderBean?.giverSimpleInfo?.let { giverSimpleInfo ->
                    itemView.findViewById<LinearLayout>(R.id.contactUserView).visibility = View.GONE
                    itemView.findViewById<View>(R.id.horizontalLine).visibility = View.VISIBLE
                    itemView.findViewById<LinearLayout>(R.id.merchantView).visibility = View.VISIBLE
                    val contactMerchant = itemView.findViewById<View>(R.id.order_contact_merchant_layout)
                    val contactService = itemView.findViewById<View>(R.id.order_service_layout)
                    contactMerchant.setOnClickListener {
                        // The chat is opened with the giver's user id taken from giverSimpleInfo.
                        RongIMManager.startPrivateChat(cxt,
                            giverSimpleInfo.userId)
                    }
                    contactService.setOnClickListener {
                        // The feedback page gets the order, topic and topic owner ids, plus fixed
                        // values for fromChannel and newFeedback.
                        ARouterAgent.build("/app/order_feedback").withString("order_id", orderBean?.orderInfo?.order_id)
                            .withString("topic_id", orderBean?.orderInfo?.orders_topic_id)
                            .withString("topic_user_id", orderBean?.orderInfo?.topic_user_id)
                            .withInt("fromChannel", 3)
                            .withBoolean("newFeedback", true)
                            .navigation()
                    }

                }
            }
        } else {
            itemView.findViewById<View>(R.id.horizontalLine).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.merchantView).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.contactUserView).visibility = View.VISIBLE
            // Non-merchant orders offer two contacts: platform support chat, and a private chat
            // with the topic owner by topic_user_id.
            itemView.findViewById<TextView>(R.id.contact_platform).setOnClickListener { v ->
                SobotService.openChat()
            }
            itemView.findViewById<TextView>(R.id.contact_vendor).setOnClickListener { v ->
                RongIMManager.startPrivateChat(cxt, "${orderBean?.orderInfo?.topic_user_id}")
            }
        }
        // Tapping the item opens its topic page, with the merchant variant chosen by the same
        // isMerchantProduct flag as the contact views.
        itemView.findViewById<View>(R.id.order_detail_topic_point).setOnClickListener {
            if (orderBean?.orderInfo?.isMerchantProduct == true) {
                FlutterRouter.merchantTopicDetailPostcard(orderBean?.orderInfo?.orders_topic_id).navigation()
            } else {
                FlutterRouter.topicDetailPostcard(orderBean?.orderInfo?.orders_topic_id).navigation()
            }
        }
    }

    /**
     * Binds the order details row: creation time, order id, delivery method, tracking number, a
     * status notice and the order remark.
     */
    @SuppressLint("SimpleDateFormat")
    private fun bindDetailView(itemView: View) {
        if (orderBean == null) return
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // order_ctime is read as seconds and turned into milliseconds for the formatter, so
        // 1,700,000,000 becomes 1,700,000,000,000. A missing time formats epoch 0 in the device's
        // zone.
        val date = dateFormat.format(orderBean?.orderInfo?.order_ctime?.toLong()?.times(1000) ?: 0L)
        itemView.findViewById<TextView>(R.id.order_time_tv).text = date
        itemView.findViewById<TextView>(R.id.order_id).text = "" + orderBean?.orderInfo?.order_id
        itemView.findViewById<View>(R.id.copy_order_id).setOnClickListener { copyText("" + orderBean?.orderInfo?.order_id) }
        val express_status = orderBean?.expressInfo?.express_status
        // delivery_type 2 takes precedence; only when it is not 2 does company_code 1 choose the
        // courier label, and every other case gets the ordinary label.
        if (orderBean?.expressInfo?.delivery_type == 2) {
            itemView.findViewById<TextView>(R.id.delivery_type).text = "自行寄件"
        } else if (orderBean?.expressInfo?.company_code == 1) {
            itemView.findViewById<TextView>(R.id.delivery_type).text = "顺丰快递"

        } else {
            itemView.findViewById<TextView>(R.id.delivery_type).text = "普通快递"
        }
        // express_type is hidden when express_status is 4 or the topic is virtual; otherwise its
        // visibility is left untouched.
        if (orderBean?.expressInfo?.express_status == 4) {
            itemView.findViewById<View>(R.id.express_type).visibility = View.GONE
        } else if (orderBean?.isVirtualTopic == true) {
            itemView.findViewById<View>(R.id.express_type).visibility = View.GONE
        }
        // A null number becomes an empty string, so TextUtils.isEmpty hides the tracking block for
        // both null and empty numbers.
        val orderDeliveryNo = if (orderBean?.orderInfo?.order_deliveryno == null) "" else orderBean?.orderInfo?.order_deliveryno

        if (TextUtils.isEmpty(orderDeliveryNo)) {
            itemView.findViewById<View>(R.id.express_container).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.express_container).visibility = View.VISIBLE
            // The displayed number has every '#' removed, but the copy button below copies the raw
            // value with them.
            itemView.findViewById<TextView>(R.id.delivery_id).text = orderBean?.orderInfo?.order_deliveryno?.replace("#", "")
            itemView.findViewById<View>(R.id.copy_delivery_id).setOnClickListener { copyText("" + orderBean?.orderInfo?.order_deliveryno) }
        }

        val bottomNoticeText = itemView.findViewById<TextView>(R.id.bottom_notice_text)
        // Status 2 and status 0 each get a fixed notice; status 1 gets one only when
        // express_status is 4; every other case yields null, which hides the view.
        val noticeText: CharSequence? =
                if (orderBean?.orderInfo?.order_status == 2) {
                    cxt.getString(R.string.bottom_notice1)
                } else if (orderBean?.orderInfo?.order_status == 0) {
                    cxt.getString(R.string.bottom_notice2)
                } else if (orderBean?.orderInfo?.order_status == 1) {
                    if (orderBean?.expressInfo?.express_status == 4) {
                        cxt.getString(R.string.bottom_notice3)
                    } else null
                } else null
        if (TextUtils.isEmpty(noticeText)) {
            bottomNoticeText.visibility = View.GONE
        } else {
            bottomNoticeText.visibility = View.VISIBLE
            bottomNoticeText.text = noticeText
        }
        // The remark block shows only when the remark is non-empty.
        if (TextUtils.isEmpty(orderBean?.orderInfo?.orderRemark)) {
            itemView.findViewById<View>(R.id.mOrderRemarkView).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.mOrderRemarkView).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.mOrderRemarkText).text = orderBean?.orderInfo?.orderRemark
        }
    }

    /**
     * Only a TopicViewHolder can show the list, and onCreateViewHolder creates one only for the
     * recommendation position.
     */
    private fun bindListView(holder: RecyclerView.ViewHolder) {
        if (holder is TopicViewHolder) {
            holder.updateAdapterWithWaterfall(cxt, mList)
        }
    }

    /**
     * Appends to the existing list, and the full redraw reaches the TopicViewHolder only when
     * getItemCount includes position 3.
     */
    fun addTopicList(list: List<WaterFallInfo<Any>>) {
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Puts the text on the system clipboard as plain text and always toasts the copy_success
     * string, unlike the header's copy buttons, which toast only when Utils.copyText succeeds.
     */
    private fun copyText(txt: String) {
        val clipboard = cxt.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        //创建一个新的文本clip对象
        val clip = ClipData.newPlainText("Label", txt)
        //把clip对象放在剪贴板中
        clipboard.primaryClip = clip
        // The toast comes from a string resource, while the header's copy toast uses an inline
        // literal.
        Toast.makeText(cxt, cxt.getString(R.string.copy_success), Toast.LENGTH_SHORT).show()
    }

    private fun getLeftTime(payTime: Int): Long {
        val nowSeconds = System.currentTimeMillis() / 1000
        return 604800 - (nowSeconds - payTime)
    }
}
