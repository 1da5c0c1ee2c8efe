/*
 * Shows one order from the giver's side and lets the giver act on it. autoRefresh fires the
 * refresh listener, which calls getOrderInfo. A successful load caches the response beans, and
 * dealOrderStatus turns order_status into mStatus. The deal* renderers then run in a fixed order,
 * and each one reads mStatus and those cached beans. Finished orders also page a two-column grid
 * of recommended topics through getTopics. The express-number, cancel and review dialogs report
 * back through OrderReloadEvent broadcasts, and this screen closes itself when such an event
 * carries its own status with args 1.
 */
package com.rendator.android.modules.order

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.rendator.android.R
import com.rendator.android.modules.order.dialog.CancelOrderDialog
import com.rendator.android.modules.order.dialog.CommentTradeIntentionDialog
import com.rendator.android.modules.order.dialog.ExpressNoDialog
import com.rendator.android.modules.support.adapter.NewTopicAdapter
import com.rendator.android.netdata.address.AddressBean
import com.rendator.android.netdata.order.OrderInfoPageBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.OrderReviewReq
import com.rendator.android.third.RongIMManager
import com.rendator.android.ui.TopicItemSpaceDecoration
import com.rendator.android.utils.ProgressDialogUtil
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Logger
import com.rendator.common.basic.util.TimerUtil
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.error.ResponseError
import com.rendator.common.network.api.ApiClient
import com.rendator.common.network.api.internal.ApiCallback
import com.rendator.common.network.api.internal.ApiResponse
import com.rendator.common.network.api.internal.ApiSubscriber
import com.rendator.common.utils.permission.PermissionListener
import com.rendator.support.constants.PermissionConstant
import com.rendator.support.data.model.info.PageInfo
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.OrderReloadEvent
import com.rendator.trade.data.TopicApi
import com.rendator.trade.data.waterfall.WaterFallFactory

import io.reactivex.functions.Consumer

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_order_giver_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.alert
import org.json.JSONObject

@Route(path = "/app/giver_order_detail")
class OrderGiverDetailActivity : OrderDetailBaseActivity() {

    /**
     * These status strings are the values mStatus can take. They are also the type keys of the
     * OrderReloadEvent broadcasts, and ALL is used only as an event key.
     */
    companion object {
        const val ALL = "all"
        const val UNPAY_STATUS = "unpay"
        const val UN_DELIVERY = "undelivery" //预约中
        const val DELIVERY = "delivery" //进行中
        const val DONE = "done" //已完成
    }

    @Autowired(name = "status")
    @JvmField
    var mStatus = ""

    /**
     * Stays null until a finished order is first rendered. dealOrderInfo then builds a new adapter
     * on every render of a finished order.
     */
    private var mAdapter: NewTopicAdapter? = null

    /**
     * Sent with every order request here, and passed to the feedback screen and the courier-visit
     * screen.
     */
    @JvmField
    @Autowired(name = "order_id")
    var mOrderId = ""

    @JvmField
    @Autowired(name = "topic_id")
    var mTopicId = ""

    /**
     * These four fields cache parts of the last successful getOrderInfo response and stay null
     * until one arrives. Click listeners and later dialogs read them instead of the response
     * itself.
     */
    private var mOrderInfoBean: OrderInfoPageBean.OrderDetailBean.OrderInfoBean? = null
    private var mExpressInfoBean: OrderInfoPageBean.OrderDetailBean.ExpressInfoBean? = null

    private var mTakerUserInfo: OrderInfoPageBean.UserAddressInfo? = null
    private var mGiverUserInfo: OrderInfoPageBean.UserAddressInfo? = null

    /**
     * onActivityResult matches this code so that only the scanner's result fills the
     * express-number dialog.
     */
    private val CAPTURE_REQUEST_CODE = 1002
    /**
     * One-based page number for the recommendation list. Load-more raises it, dealOrderInfo resets
     * it to 1 for a finished order, and a failed fetch rolls it back.
     */
    var mPageNum = 1

    /**
     * Built lazily on the first selfPost and then reused, so onActivityResult can write a scanned
     * number into the same dialog instance.
     */
    private var mExpressNoDialog: ExpressNoDialog? = null
    private var mTimer: TimerUtil? = null
    /**
     * Keeps the whole detail bean so dealOrderInfo can read countdownReceive, which sits outside
     * orderInfo.
     */
    private var mOrderInfoPageBean: OrderInfoPageBean.OrderDetailBean? = null

    override fun initData() {

    }

    /**
     * Builds the giver toolbar with back and feedback actions. dealOrderStatus decides when the
     * feedback item becomes visible.
     */
    override fun initTitleBar() {
        setToolbar(R.layout.custom_order_giver_detail_toolbar, object : ICustomToolbarOnClick {
            override fun customToolbarOnClick(itemId: Int) {
                when (itemId) {
                    R.id.back -> {
                        finish()
                    }
                    R.id.feedback -> {
                        ARouterAgent.build("/app/order_feedback")
                                .withString("order_id", mOrderId)
                                .navigation()
                    }
                }
            }
        })
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setItemOnClick(R.id.feedback)

        mRefreshHeader.setBackgroundResource(R.drawable.support_bg_main_index)
    }

    /**
     * Pull-to-refresh reloads the whole order rather than only the topics, so a refresh also
     * re-runs the page-1 topic fetch for finished orders. Load-more advances the page and fetches
     * the next batch of topics.
     */
    override fun findViews() {
        mRefreshLayout.setOnRefreshListener {
            getOrderInfo()
        }
        mRefreshLayout.setOnLoadMoreListener {
            mPageNum += 1
            getTopics()
        }
    }

    /**
     * The first load goes through the same refresh listener as a manual pull, which routes it to
     * getOrderInfo.
     */
    override fun setViewsValue() {
        mRefreshLayout.autoRefresh()

    }

    /**
     * Fetches the order, stops the refresh animations and, on success, renders every section. The
     * renderers run in this order on purpose: dealOrderStatus must set mStatus before the others
     * branch on it, and dealHeadView runs after dealExpressInfo so a server header style overrides
     * the failure header that dealExpressInfo may set.
     */
    private fun getOrderInfo() {
        ShareRequestManager.orderInfo(mRequestTag, mOrderId, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                finishRefresh()
                val orderInfoPageBean = GsonManager.getModel(response, OrderInfoPageBean::class.java)
                if (orderInfoPageBean.isSuccess) {
                    val expressInfoBean = orderInfoPageBean.data.expressInfo
                    val orderInfoBean = orderInfoPageBean.data.orderInfo
                    mOrderInfoPageBean = orderInfoPageBean.data
                    mExpressInfoBean = expressInfoBean
                    mOrderInfoBean = orderInfoBean
                    mTakerUserInfo = orderInfoPageBean.data.takerUserInfo
                    mGiverUserInfo = orderInfoPageBean.data.giverUserInfo
                    // Missing order info falls back to -100, which lands in the else branch of
                    // dealOrderStatus. The screen is then treated as DONE.
                    dealOrderStatus(mOrderInfoBean?.order_status ?: -100)
                    // A null orderInfo or expressInfo skips that renderer entirely, and the views
                    // keep their previous state.
                    orderInfoBean?.let { dealOrderInfo(it) }
                    expressInfoBean?.let { dealExpressInfo(it) }
                    dealHeadView(orderInfoPageBean.data.orderStyle)
                    dealAddressInfo()
                    dealBottomView(orderInfoPageBean.data)
                } else {
                    // A response that arrives but is marked unsuccessful shows the server's error
                    // text and leaves all views unchanged.
                    Toast.makeText(this@OrderGiverDetailActivity, orderInfoPageBean.err.em, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(statusCode: Int, errorMsg: String?) {
                finishRefresh()
                Toast.makeText(this@OrderGiverDetailActivity, errorMsg
                        ?: "", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Maps the numeric order status to a status string: 0 becomes unpay, 1 undelivery and 2
     * delivery. Every other value, such as 4 or the negative closed codes, becomes DONE. Because
     * each branch sets a non-empty value, the check below comes down to "not unpaid", so statuses
     * 1, 2 and every other non-zero value show the feedback item. This method only ever makes it
     * visible and never hides it.
     */
    private fun dealOrderStatus(orderStatus: Int) {
        when (orderStatus) {
            0 -> {
                //未支付
                mStatus = UNPAY_STATUS
            }
            1 -> {
                //预约中
                mStatus = UN_DELIVERY
            }
            2 -> {
                //进行中
                mStatus = DELIVERY
            }
            else -> {
                //完成或关闭状态
                mStatus = DONE
            }
        }
        //有反馈按钮的订单状态
        if (!TextUtils.isEmpty(mStatus) && mStatus != UNPAY_STATUS) {
            mCustomToolbar?.setItemVisible(R.id.feedback, true)
        }
    }

    /**
     * Recommendations load only for finished orders. For any other status the method just stops
     * the refresh and load-more animations.
     */
    private fun getTopics() {
        if (mStatus != DONE) {
            finishRefresh()
            return
        }
        addDisposable(ApiClient.call(ApiClient.getService(TopicApi::class.java).getWaterFall(mPageNum, "topicView"),
                ApiSubscriber(object : ApiCallback<ApiResponse<PageInfo<JsonArray>>> {
                    override fun onSuccess(data: ApiResponse<PageInfo<JsonArray>>) {
                        finishRefresh()
                        // WaterFallFactory turns the raw JSON array of the page into the adapter's
                        // item list.
                        val list = WaterFallFactory().convert(data.data.data)
                        // Page 1 replaces the list and later pages append. For example, a refresh
                        // resets to page 1, clears the list and adds the first batch, and a
                        // load-more to page 2 adds to the end.
                        if (mPageNum == 1) {
                            mAdapter?.mData?.clear()
                        }
                        mAdapter?.addMoreData(list)
                    }

                    override fun onFailure(error: ResponseError) {
                        finishRefresh()
                        // Rolls the page back so the next load-more asks for the same page again.
                        // For example, a failed page 3 returns mPageNum to 2, and the next
                        // load-more requests 3. Page 1 is never lowered.
                        if (mPageNum > 1) mPageNum -= 1
                        Toast.makeText(this@OrderGiverDetailActivity, error.message.toString(), Toast.LENGTH_SHORT).show()
                    }
                })))
    }

    /**
     * Shows or hides the express, flower and notice views according to mStatus and express_status,
     * then labels the delivery type. The closed-order branch returns early, so it calls
     * dealExpressType itself before returning.
     */
    private fun dealExpressInfo(expressInfoBean: OrderInfoPageBean.OrderDetailBean.ExpressInfoBean) {
        when (mStatus) {
            DELIVERY -> {
                // While the order is in delivery, express_status 4 is an offline handover: the
                // countdown and express views are hidden and a safety notice is shown. Every other
                // value shows the tracking number.
                when (expressInfoBean.express_status) {
                    3 -> {
                        dealExpressNumInfo()
                    }
                    4 -> {
                        mExpressConfirmTimeTv.visibility = View.GONE
                        mOrderNoticeTv.visibility = View.VISIBLE
                        mOrderNoticeTv.text = "线下交易请注意人和财产安全哦~"
                        mOrderExpressView.visibility = View.GONE
                    }
                    else -> {
                        dealExpressNumInfo()
                    }
                }
            }
            DONE -> {
                // Closed order codes -1, -2, -7 and -10 hide the flower view and skip the rest of
                // this method, including the final dealExpressType call.
                when (mOrderInfoBean?.order_status) {
                    -1,-2,-7,-10 -> {
                        mFlowerView.visibility = View.GONE //关闭送花
                        dealExpressType(expressInfoBean)
                        return
                    }
                }
                //送花
                mFlowerView.visibility = View.VISIBLE
                mFlowerCountTv.text = mOrderInfoBean?.order_price?.toString()
                when (expressInfoBean.express_status) {
                    3 -> {
                        mFlowerView.visibility = View.VISIBLE
                        mFlowerCountTv.text = mOrderInfoBean?.order_price?.toString()
                        mOrderExpressNoticeTv.visibility = View.VISIBLE
                        mOrderInfoBean?.let {
                            if (it.isApplyPostage == 0) {
                                mApplyForOrderFee.visibility = View.GONE
                            } else {
                                mApplyForOrderFee.visibility = View.GONE
                            }
                        }
                        dealExpressNumInfo()
                    }
                    4 -> {
                        //线下交易
                        mFlowerView.visibility = View.VISIBLE
                        mFlowerCountTv.text = mOrderInfoBean?.order_price?.toString()
                        mOrderExpressView.visibility = View.GONE
                    }
                    else -> {
                        // Among the remaining statuses, only express_status 1 keeps the express
                        // view visible. All of them still show the tracking number.
                        if (expressInfoBean.express_status == 1) {
                            mOrderExpressView.visibility = View.VISIBLE
                        } else {
                            mOrderExpressView.visibility = View.GONE
                        }
                        mFlowerView.visibility = View.VISIBLE
                        mFlowerCountTv.text = mOrderInfoBean?.order_price?.toString()
                        dealExpressNumInfo()
                    }
                }
            }

            UN_DELIVERY -> {
                // While the order is booked, express_status 0 with delivery_type other than 2
                // shows the requested pickup time. company_code 1 also puts a styled notice text
                // in place, and any other company code hides that notice.
                when (expressInfoBean.express_status) {
                    0 -> {
                        if (expressInfoBean.delivery_type != 2) {
                            if (expressInfoBean.company_code != 1) {
                                mExpressView.visibility = View.VISIBLE
                                mWantTimeTv.text = expressInfoBean.want_time
                                mShunFengNoticeTv.visibility = View.GONE
                            } else {
                                //仅限顺丰快递
                                mExpressView.visibility = View.VISIBLE
                                mExpressView.visibility = View.VISIBLE
                                mWantTimeTv.text = expressInfoBean.want_time
                                val shunFengSpannableString = SpannableString("顺丰快递上门取件时，请告诉快递员选择全国转第三方业务，避免重新支付运费")
                                // Colours the characters at indices 18 to 24 of the notice. End
                                // index 25 is exclusive.
                                shunFengSpannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSquash)), 18, 25, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                                mShunFengNoticeTv.text = shunFengSpannableString
                            }
                        }
                    }
                    -1 -> {
                        setToolbar(R.layout.custom_red_toolbar, object : ICustomToolbarOnClick {
                            override fun customToolbarOnClick(itemId: Int) {
                                when (itemId) {
                                    R.id.back -> {
                                        finish()
                                    }
                                }
                            }
                        })
                        mCustomToolbar?.setItemOnClick(R.id.back)
                        mRefreshHeader.setBackgroundResource(R.drawable.review_topic_delay_bg)
                        mHeadView.setBackgroundResource(R.drawable.review_topic_delay_bg)
                        mReviewIcon.setImageResource(R.drawable.order_fail)
                        mOrderStatusTv.text = "预约失败，请重新下单"
                        mOrderStatusDetailTv.visibility = View.GONE
                    }
                    else -> {

                    }
                }
            }
        }
        dealExpressType(expressInfoBean)
    }

    /**
     * delivery_type 2 always gives the self-send label. Otherwise company_code 1 gives the SF
     * label and any other code the ordinary-express label. For example, delivery_type 1 with
     * company_code 3 gives the ordinary-express label.
     */
    private fun dealExpressType(expressInfoBean: OrderInfoPageBean.OrderDetailBean.ExpressInfoBean) {
        //快递类型展示
        if (expressInfoBean.delivery_type == 2) {
            mOrderExpressTypeTv.text = "自行寄件"
        } else {
            if (expressInfoBean.company_code != 1) {
                mOrderExpressTypeTv.text = "普通快递"
            } else {
                mOrderExpressTypeTv.text = "顺丰快递"
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun dealOrderInfo(orderInfoBean: OrderInfoPageBean.OrderDetailBean.OrderInfoBean) {
        when (mStatus) {
            DELIVERY -> {
                mOrderInfoPageBean?.let {
                    val countdownReceive = it.countdownReceive
                    // A countdown of zero or less hides the line. A positive countdown is rendered
                    // once right away and then handed to the timer, so the text shows before the
                    // first tick.
                    if (countdownReceive <= 0) {
                        mExpressConfirmTimeTv.visibility = View.GONE
                    } else {
                        mExpressConfirmTimeTv.visibility = View.VISIBLE
                        dealTime(countdownReceive)
                        startTimer(countdownReceive)
                    }
                }
            }
            UNPAY_STATUS -> {
                //线下提示
                mOrderNoticeTv.visibility = View.GONE
                mOrderNoticeTv.text = "线下交易可选同城自提，同城自提必须和领取人沟通。"
            }
        }
        Glide.with(this)
                .load(orderInfoBean.topic_attach)
                .into(mAvatar)
        mTopicTitle.text = orderInfoBean.topic_title
        mTopicDesc.text = orderInfoBean.topic_abstract
        mTopicFlower.text = orderInfoBean.order_price.toString()
        // order_ctime is in seconds and SimpleDateFormat.format takes epoch milliseconds, hence
        // the multiplication by 1000. The device's default time zone is used.
        val dateStr = SimpleDateFormat("yyyy-MM-dd HH:mm").format(orderInfoBean.order_ctime.toLong() * 1000)
        mOrderTimeTv.text = dateStr
        mOrderNumTv.text = orderInfoBean.order_id.toString()
        mCopyTv.setOnClickListener {
            Utils.copyText(this, mOrderNumTv.text.toString())
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
        }
        mContactView.setOnClickListener {
        }
        mChatView.setOnClickListener {
            RongIMManager.startPrivateChat(this, mOrderInfoBean?.user_id.toString())
        }
        when (mStatus) {
            DONE -> {
                //填充推荐数据
                mPageNum = 1
                getTopics()
                mCommondView.visibility = View.VISIBLE
                // Built on every render for finished orders, after getTopics has already been
                // issued for page 1.
                recyclerView.layoutManager = CustomGridLayoutManager(this, 2)
                // The spacing decoration is added only while no adapter exists yet, which is the
                // first finished render. Later refreshes therefore don't stack a second
                // decoration.
                if (mAdapter == null) {
                    recyclerView.addItemDecoration(TopicItemSpaceDecoration())
                }
                mAdapter = NewTopicAdapter(this, mutableListOf())
                recyclerView.adapter = mAdapter
            }
        }
        //订单已经完结 可评价
        if (mOrderInfoBean?.order_status == 4) {
            mFlReview.visibility = View.VISIBLE
            //评价
            if ((mOrderInfoBean?.reviewStatus ?: 0) < 1) {
                mTvReview.visibility = View.VISIBLE
                mTvReviewDesc.visibility = View.GONE
                //评论点击事件
                mTvReview.setOnClickListener {
                    commentOrder()
                }
            } else {
                //显示详情
                showReviewDesc(mOrderInfoBean?.reviewStatus)
            }
        } else {
            mFlReview.visibility = View.GONE
        }
        // A null or empty remark hides the remark block.
        if (TextUtils.isEmpty(mOrderInfoBean?.orderRemark)) {
            mOrderRemarkView.visibility = View.GONE
        } else {
            mOrderRemarkView.visibility = View.VISIBLE
            mOrderRemarkText.text = mOrderInfoBean?.orderRemark
        }
    }

    /**
     * Each address block is shown only when its info is present. A copy puts the name-and-phone
     * line, three spaces and the address on the clipboard, and the toast appears only when
     * Utils.copyText returns true. Blocks that were already shown are not hidden again if a later
     * load lacks the info.
     */
    private fun dealAddressInfo() {
        mGiverUserInfo?.let {
            mLlGiver.visibility = View.VISIBLE
            addressLine.visibility = View.VISIBLE
            giverUserTv.text = "寄件人：${it.userName}" + "  " + it.userPhone
            giverAddressTv.text = it.userAddress
            giverAddressCopyTv.setOnClickListener {
                if (Utils.copyText(this, giverUserTv.text.toString() + "   " + giverAddressTv.text.toString())) {
                    Toast.makeText(this, "已复制到粘贴板", Toast.LENGTH_SHORT).show()
                }
            }
        }

        mTakerUserInfo?.let {
            mLlTaker.visibility = View.VISIBLE
            takerUserTv.text = "收件人：${it.userName}" + "  " + it.userPhone
            takerAddressTv.text = it.userAddress
            takerAddressCopyTv.setOnClickListener {
                if (Utils.copyText(this, takerUserTv.text.toString() + "   " + takerAddressTv.text.toString())) {
                    Toast.makeText(this, "已复制到粘贴板", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Shows the tracking number with a copy action, and a null number shows as empty. When the
     * number starts with '#', String.replace removes every '#', not just the first: "#AB#12"
     * becomes "AB12".
     */
    private fun dealExpressNumInfo() {
        mExpressNumView.visibility = View.VISIBLE
        val expressNum = mOrderInfoBean?.order_deliveryno ?: ""
        val finalExpressNum = if (expressNum.startsWith("#")) {
            expressNum.replace("#", "")
        } else {
            expressNum
        }
        mExpressNumTv.text = finalExpressNum
        mExpressCopyTv.setOnClickListener {
            Utils.copyText(this, mExpressNumTv.text.toString())
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }

    private fun startTimer(countdown: Long) {
        // Each call stops the previous timer and creates a fresh TimerUtil. onDestroy stops only
        // the instance held in mTimer.
        mTimer?.stop()
        mTimer = TimerUtil()
        mTimer?.let {
            it.setIsCountdown(true)
            it.setCountdownLength(countdown)
            // Each tick passes the remaining countdown to dealTime, which rebuilds the whole text.
            it.setListener(TimerUtil.OnTimerListener {
                dealTime(it)
            })
            it.start()
        }
    }


    @SuppressLint("SetTextI18n")
    private fun dealTime(it: Long) {
        val dhmDate = Utils.getDHMDate(it)
        val spannableString = "${dhmDate[0]}天${dhmDate[1]}小时${dhmDate[2]}分钟后，系统将会自动确认收货"

        val builder = SpannableStringBuilder(spannableString)
        var startIndex = 0
        var endIndex = startIndex + dhmDate[0].length
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTheme)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        startIndex = endIndex + 1
        endIndex = startIndex + dhmDate[1].length
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTheme)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        startIndex = endIndex + 2
        endIndex = startIndex + dhmDate[2].length
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTheme)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mExpressConfirmTimeTv.text = builder
    }

    /**
     * Applies the server's header style to the head view, the refresh header and the toolbar.
     * Color.parseColor throws on a malformed colour, and the catch then stops the remaining steps.
     * For example, a bad headerTxt colour keeps the new background but skips the extra text and
     * the icon. A null orderHeaderStyle changes nothing.
     */
    private fun dealHeadView(orderStyle: OrderInfoPageBean.OrderDetailBean.OrderDetailStyle) {
        try {
            val headerStyle = orderStyle.orderHeaderStyle
            headerStyle?.let {
                mHeadView.setBackgroundColor(Color.parseColor(headerStyle.backgroundColor))
                mRefreshHeader.setBackgroundColor(Color.parseColor(headerStyle.backgroundColor))
                mCustomToolbar?.setToolbarBackgroundColor(Color.parseColor(headerStyle.backgroundColor))
                if (orderStyle.orderHeaderStyle.headerTxt != null) {
                    mOrderStatusTv.text = orderStyle.orderHeaderStyle.headerTxt.desc
                    mOrderStatusTv.setTextColor(Color.parseColor(orderStyle.orderHeaderStyle.headerTxt.color))
                }
                if (orderStyle.orderHeaderStyle.headerExtraTxt != null) {
                    mOrderStatusDetailTv.text = orderStyle.orderHeaderStyle.headerExtraTxt.desc
                    mOrderStatusDetailTv.setTextColor(Color.parseColor(orderStyle.orderHeaderStyle.headerExtraTxt.color))
                }
                Glide.with(this).load(orderStyle.orderHeaderStyle.imgIcon).into(mReviewIcon)
            }
        } catch (e: Exception) {
            //解析失败时保留默认的头部样式
        }
    }

    /**
     * Rebuilds the bottom bar with one TextView per server button. The bar is cleared first, so a
     * null or empty list leaves it empty.
     */
    private fun dealBottomView(orderDetailBean: OrderInfoPageBean.OrderDetailBean) {
        val orderStyle = orderDetailBean.orderStyle
        mBottomView.removeAllViews()
        orderStyle?.buttonList?.let { list ->
            if (list.isNotEmpty()) {
                for (item in list) {
                    // The button is inflated without a parent, so it gets its
                    // LinearLayout.LayoutParams only from addView. That is why the weight loop
                    // runs after every button has been added.
                    val button = LayoutInflater.from(this).inflate(R.layout.order_detail_bottom_common_button, null) as TextView
                    button.text = item.buttonTxt.desc
                    // A malformed colour leaves the button's default colour from its layout.
                    try {
                        button.setTextColor(Color.parseColor(item.buttonTxt.color))
                    } catch (e: Exception) {
                    }
                    try {
                        button.setBackgroundColor(Color.parseColor(item.backgroundColor))
                    } catch (e: Exception) {
                    }
                    val dealBottomViewClickListener = OrderGiverDetailActivityDealBottomViewListener(item, this, orderStyle, orderDetailBean)
                    button.setOnClickListener(dealBottomViewClickListener)
                    mBottomView.addView(button)
                }
                // Each button gets width 0 and weight 1, so the buttons split the bar evenly. For
                // example, three buttons each take a third of the width.
                if (mBottomView.childCount > 0) {
                    for (i in 0..(mBottomView.childCount - 1)) {
                        val layoutParams = mBottomView.getChildAt(i).layoutParams as LinearLayout.LayoutParams
                        layoutParams.weight = 1f
                        layoutParams.width = 0
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        mBottomView.getChildAt(i).layoutParams = layoutParams
                    }
                }
            }
        }
    }

    /**
     * Opens the express-number dialog. Scanning first needs the camera permission and then opens
     * the capture screen for a result under CAPTURE_REQUEST_CODE. Confirming submits the number
     * through expressSelf.
     */
    override fun selfPost() {
        //显示快递单号
        if (null == mExpressNoDialog) {
            mExpressNoDialog = ExpressNoDialog().addListener(object : ExpressNoDialog.ClickListener {
                override fun scan() {
                    checkPermission(PermissionConstant.CAMERA, object : PermissionListener {
                        override fun onGranted() {
                            ARouterAgent.build("/app/capture_code")
                                    .navigation(this@OrderGiverDetailActivity, CAPTURE_REQUEST_CODE)
                        }

                        override fun onDenied() {
                            Toast.makeText(this@OrderGiverDetailActivity, "您拒绝了授予权限", Toast.LENGTH_SHORT).show()
                        }

                        override fun onNeedNotice(permission: String) {

                        }
                    })
                }

                override fun confirm(code: String) {
                    expressSelf(code)
                }
            })
        }
        Logger.i("click-----post")
        mExpressNoDialog?.show(supportFragmentManager, "express")
    }

    /**
     * Submits the entered number with a progress dialog shown while the request runs, and both
     * outcomes dismiss it. On success the undelivery, delivery and all order lists are told to
     * reload. Adding the subscription to disposables keeps it together with the activity's other
     * subscriptions.
     */
    private fun expressSelf(code: String) {
        showProgressDialog()
        val disposable = SCommonModel.orderSavelog1(mOrderId, code, 2, "")
                .subscribe(Consumer {
                    dismissProgressDialog()
                    Toast.makeText(this@OrderGiverDetailActivity, "快递单号已提交成功", Toast.LENGTH_SHORT).show()
                    EventBus.getDefault().post(OrderReloadEvent(UN_DELIVERY))
                    EventBus.getDefault().post(OrderReloadEvent(DELIVERY))
                    EventBus.getDefault().post(OrderReloadEvent(ALL))
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        dismissProgressDialog()
                        Toast.makeText(this@OrderGiverDetailActivity, msg, Toast.LENGTH_SHORT).show()
                    }
                })
        disposables?.add(disposable)
    }

    /**
     * Switches from the review button to the saved answer. A state outside 1 to 3, such as null,
     * still switches visibility but leaves the old text in place.
     */
    private fun showReviewDesc(state: Int?) {
        mTvReview.visibility = View.GONE
        mTvReviewDesc.visibility = View.VISIBLE
        when (state) {
            1 -> {
                mTvReviewDesc.text = "已评价：不愿意继续与Ta互送好物"
            }
            2 -> {
                mTvReviewDesc.text = "已评价：与Ta互送好物一切随缘"
            }
            3 -> {
                mTvReviewDesc.text = "已评价：愿意继续与Ta互送好物"
            }
        }
    }

    /**
     * The dialog returns whether to put the item back on the shelf and the reason text, then hands
     * both to cancelOrder.
     */
    private fun showCancelPop() {
        CancelOrderDialog
                .newInstance()
                .setCancelListener(object : CancelOrderDialog.CancelClickListener {
                    override fun cancelReShelf(isReShelf: Boolean, reason: String) {
                        cancelOrder(isReShelf, reason)
                    }
                })
                .show(supportFragmentManager, "cancel_order")
    }

    /**
     * Asks for confirmation before sending anything. The progress dialog is built up front but
     * shown only after the user confirms. Re-shelving is sent as 1 and otherwise as 0, together
     * with the "giver" role. On success the screen broadcasts its status with args 1 and closes.
     */
    fun cancelOrder(isReShelf: Boolean, reason: String) {
        val progressDialog = ProgressDialogUtil.create(this, "提示", "处理中", false)
        alert {
            title = "提示"
            message = "您确定要取消订单么？"
            positiveButton("确定") {
                it.dismiss()
                progressDialog.show()
                ShareRequestManager.setOrderStatus(if (isReShelf) {
                    1
                } else {
                    0
                }, mOrderId, "giver", reason, object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        Toast.makeText(this@OrderGiverDetailActivity, "申请成功", Toast.LENGTH_SHORT).show()
                        progressDialog.dismiss()
                        EventBus.getDefault().post(OrderReloadEvent(mStatus, 1))
                        finish()
                    }

                    override fun onFailure(statusCode: Int, errorMsg: String?) {
                        progressDialog.dismiss()
                        Toast.makeText(this@OrderGiverDetailActivity, errorMsg
                                ?: "", Toast.LENGTH_SHORT).show()
                    }
                })
            }
            negativeButton("取消") {
                it.dismiss()
            }
        }.show()
    }

    /**
     * true broadcasts this status with args 1 and closes the screen, and any matching detail
     * screen closes too. false re-runs the full load through autoRefresh.
     */
    override fun reloadData(isFinish: Boolean) {
        when (isFinish) {
            true -> {
                EventBus.getDefault().post(OrderReloadEvent(mStatus, 1))
                finish()
            }
            else -> {
                mRefreshLayout.autoRefresh()
            }
        }
    }

    private fun datePoster() {
        val addressBean = AddressBean()
        addressBean.address = mOrderInfoBean?.topic_address
        addressBean.name = mOrderInfoBean?.topicUserRealName
        addressBean.tel = mOrderInfoBean?.topicUserCell
        ARouterAgent.build("/app/giver_courier_visit").withString("order_id", mOrderId).navigation()
    }

    override fun localPost() {
    }

    @Subscribe
    fun reload(eventOrder: OrderReloadEvent) {
        if (eventOrder.type == mStatus && eventOrder.args == 1) {
            finish()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_order_giver_detail
    }

    override fun code(): String? {
        return "512"
    }

    override fun cancelOrder() {
        showCancelPop()
    }

    /**
     * Opens the review dialog and sends the chosen state. On success it updates the cached
     * reviewStatus, shows the answer at once without a reload and asks the finished and all order
     * lists to reload. On failure it only shows a toast.
     */
    override fun commentOrder() {
        CommentTradeIntentionDialog()
                .addListener(object : CommentTradeIntentionDialog.ConfirmListener {
                    override fun confirmClick(state: Int) {
                        val disposable = SCommonModel.orderReview(OrderReviewReq(mOrderId, state))
                                .subscribe(Consumer {
                                    mOrderInfoBean?.reviewStatus = state
                                    showReviewDesc(state)
                                    EventBus.getDefault().post(OrderReloadEvent(DONE))
                                    EventBus.getDefault().post(OrderReloadEvent(ALL))
                                }, object : ThrowableConsumer() {
                                    override fun accept(msg: String) {
                                        Toast.makeText(this@OrderGiverDetailActivity, msg, Toast.LENGTH_SHORT).show()
                                    }
                                })
                        disposables?.add(disposable)
                    }
                })
                .show(supportFragmentManager, "comment")
    }

    /**
     * Refresh and load-more share this helper, so both animations are ended whichever one
     * triggered the request.
     */
    private fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // EventBus needs the @Subscribe method reload to accept registration. The pairing
        // unregister call is in onDestroy.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Stopping the timer keeps ticks from updating the countdown text after the activity is
        // destroyed.
        mTimer?.stop()
        super.onDestroy()
    }


    /**
     * A two-column grid whose vertical scrolling is turned off. The recommendation list uses it.
     */
    inner class CustomGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    /**
     * Puts the scanned code from the "data" extra into the express dialog. A missing or non-String
     * extra makes the cast throw, the catch swallows it and the dialog stays unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CAPTURE_REQUEST_CODE) {
            try {
                val expressNum = data?.extras?.get("data") as String
                mExpressNoDialog?.setExpressNo(expressNum)
            } catch (e: Exception) {
            }
        }
    }
}
