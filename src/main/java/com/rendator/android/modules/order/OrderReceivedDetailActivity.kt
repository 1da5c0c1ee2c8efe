/*
 * Shows the detail screen of an order the user has received: a pull-to-refresh list fed by a
 * presenter, a toolbar tinted from the server's order style, and a bottom bar of buttons built
 * from that style. initData attaches the presenter, reads the order id and starts a refresh. The
 * refresh listener resets the presenter's page to 1 and loads the detail, and showDetailData then
 * asks for the topic page when load-more is enabled. Paging state lives in the presenter's
 * mPageNum, which showTopicList reads to decide whether to clear the list first. The screen
 * registers with EventBus in onCreate and unregisters in onDestroy; every OrderReloadEvent it
 * receives triggers a refresh.
 */
package com.rendator.android.modules.order

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.modules.order.adapter.OrderReceiveDetailAdapter
import com.rendator.android.modules.order.contract.OrderReceivedDetailContract
import com.rendator.android.modules.order.presenter.OrderReceivedDetailPresenter
import com.rendator.android.netdata.order.OrderInfoPageBean.OrderDetailBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.OrderSelfPost
import com.rendator.android.third.RongIMManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.OrderReloadEvent
import com.rendator.trade.data.waterfall.WaterFallInfo

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_received_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.alert
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor
import org.json.JSONObject

/**
 *
 * 已领取订单
 */
@Route(path = "/app/order_completion")
class OrderReceivedDetailActivity : OrderDetailBaseActivity(), OrderReceivedDetailContract.View {

    /**
     * Holds the cancel-button flag taken from the latest detail data.
     */
    private var isCancelOrder: Boolean = false
    /**
     * Refreshes this screen after a 200 ms delay and posts reload events for the "delivery",
     * "done" and "all" keys. Because onEvent also subscribes to OrderReloadEvent, each of these
     * three posts also triggers another autoRefresh here.
     */
    override fun onSaveLog() {
        mRefreshLayout.autoRefresh(200)
        EventBus.getDefault().post(OrderReloadEvent("delivery"))
        EventBus.getDefault().post(OrderReloadEvent("done"))
        EventBus.getDefault().post(OrderReloadEvent("all"))
    }


    override fun applyExpressSuccess() {
        Toast.makeText(this, getString(R.string.notice_delivery_success), Toast.LENGTH_SHORT).show()
    }

    private var mAdapter: OrderReceiveDetailAdapter? = null
    private var orderBean: OrderDetailBean? = null
    /**
     * Built at field initialisation with the base activity's request tag and disposables, so those
     * must already be set when this class is constructed.
     */
    private val mPresenter = OrderReceivedDetailPresenter(mRequestTag, disposables)

    override fun showDetailData(dataBean: OrderDetailBean) {
        finishRefresh()
        isCancelOrder = dataBean.isShowCancelBtn()
        orderBean = dataBean
        if (orderBean != null) {
            mAdapter?.setData(orderBean!!)
            //底部状态栏
            dealBottomView(orderBean!!)

            // Falls back to an empty string when any part of the style chain is missing, which
            // skips the recolouring below.
            val backgroundColor = dataBean.getOrderStyle()?.getOrderHeaderStyle()?.getBackgroundColor() ?: ""
            if (!TextUtils.isEmpty(backgroundColor)){
                // Color.parseColor throws on a colour string it cannot parse; the empty catch
                // keeps the previous toolbar and header colours.
                try {
                    mCustomToolbar?.setToolbarBackgroundColor(Color.parseColor(backgroundColor))
                    refresh_header.setBackgroundColor(Color.parseColor(backgroundColor))
                }catch (e:Exception){

                }

            }
            // Topics are requested only after the detail arrives, at the presenter's current page
            // (1 after a pull refresh).
            if (mRefreshLayout.isEnableLoadMore) {
                mPresenter.loadMoreData(orderId)
            }
        }
        // A null status also passes this check, since null != 0. A status of exactly 0 leaves the
        // feedback item's visibility unchanged.
        if (orderBean?.getOrderInfo()?.getOrder_status() != 0) {
            if (orderBean?.getOrderInfo()?.isMerchantProduct() == true) {
                mCustomToolbar?.setItemVisible(R.id.feedback, false)
            } else {
                mCustomToolbar?.setItemVisible(R.id.feedback, true)
            }
        }
    }

    /**
     * A null list adds nothing but still stops the refresh indicators.
     */
    override fun showTopicList(topicList: List<WaterFallInfo<Any>>?) {
        finishRefresh()
        topicList?.let { list ->
            if (mPresenter.mPageNum == 1) {
                mAdapter?.mList?.clear()
            }
            mAdapter?.addTopicList(list)
        }
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun dismissLoading() {
        dismissProgressDialog()
    }

    override fun netError(errorString: String?) {
        finishRefresh()
        // Appending "" turns a null message into the text "null" rather than failing.
        Toast.makeText(this, errorString + "", Toast.LENGTH_SHORT).show()
    }

    /**
     * Stops both indicators, since either a refresh or a load-more may have started the request.
     */
    private fun finishRefresh() {
        mRefreshLayout.finishLoadMore()
        mRefreshLayout.finishRefresh()
    }

    override fun findViews() {

    }

    private var orderId = ""
    private var couponId = 1001
    override fun initData() {
        mPresenter.attachView(this)
        // Requires the launching intent to carry an "order_id" extra, which is used by every later
        // request.
        orderId = intent.getStringExtra("order_id")
        mAdapter = OrderReceiveDetailAdapter(this)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this@OrderReceivedDetailActivity)
        // Starts the first load through the refresh listener instead of calling the presenter
        // directly, so page reset and loading stay in one place.
        mRefreshLayout.autoRefresh(0)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_received_order_detail
    }

    override fun initTitleBar() {
        setToolbar(
            R.layout.custom_order_giver_detail_toolbar,
            ICustomToolbarOnClick {
                when (it) {
                    R.id.back -> {//返回
                        finish()
                    }
                    R.id.feedback -> {
                        ARouterAgent.build("/app/order_feedback")
                            .withString("order_id", orderId).navigation()
                    }
                }
            })
        // Registers both ids so the toolbar forwards their clicks to the handler above.
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setItemOnClick(R.id.feedback)
    }

    override fun setViewsValue() {
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes showTopicList clear the old topics when the new ones
                // arrive.
                mPresenter.mPageNum = 1
                mPresenter.loadData(orderId)
            }
        })
        mRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request, so loadMoreData sees the next page
                // number.
                mPresenter.mPageNum++
                mPresenter.loadMoreData(orderId)
            }
        })
    }

    /**
     * The positive button cancels the order; the negative button opens a chat instead.
     */
    override fun cancelOrder() {
        alert {
            title = "取消订单"
            message = "亲亲，先联系赠送人再决定吧~\n宝贝独一无二，错过太可惜啦~"
            positiveButton("取消订单") {
                val order_id = orderBean?.getOrderInfo()?.getOrder_id() ?: ""
                // Sends status 0 with the "taker" role; an order id missing from the data is sent
                // as an empty string.
                ShareRequestManager.setOrderStatus(
                    0,
                    order_id,
                    "taker",
                    "",
                    object : JsonResponseCallback() {
                        override fun onSuccess(statusCode: Int, response: JSONObject?) {
                            Toast.makeText(this@OrderReceivedDetailActivity, "取消成功", Toast.LENGTH_SHORT).show()
                            // Keys the reload event by the order's status turned into text, e.g.
                            // status 2 gives "2" and a missing status gives "null".
                            EventBus.getDefault().post(
                                OrderReloadEvent(
                                    (orderBean?.getOrderInfo()?.getOrder_status()).toString(),
                                    1
                                )
                            )
                            it.dismiss()
                            // Closes the screen after a successful cancel; the failure path only
                            // dismisses the dialog so the user can retry.
                            finish()
                        }

                        override fun onFailure(statusCode: Int, error_msg: String?) {
                            Toast.makeText(this@OrderReceivedDetailActivity, error_msg ?: "取消失败", Toast.LENGTH_SHORT)
                                .show()
                            it.dismiss()
                        }
                    })
            }
            negativeButton("联系赠送人") {
                RongIMManager.startPrivateChat(
                    this@OrderReceivedDetailActivity,
                    orderBean?.getOrderInfo()?.getOrders_topic_id().toString()
                )
                it.dismiss()
            }
        }.show()
    }

    override fun selfPost() {

    }

    override fun commentOrder() {

    }

    /**
     * Sends an "apply" self-post request for this order; on success it opens a private chat with
     * the topic's user, and an error message is shown as a toast.
     */
    override fun localPost() {
        disposables?.add(
            SCommonModel.orderSelfPost(
                OrderSelfPost(
                    orderId,
                    "apply"
                )
            )
                .subscribe(Consumer {
                    // Skips the chat when no detail has been loaded yet.
                    orderBean?.let {
                        RongIMManager.startPrivateChat(
                            this@OrderReceivedDetailActivity,
                            it.getOrderInfo().getTopic_user_id()
                        )
                    }
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        Toast.makeText(this@OrderReceivedDetailActivity, msg, Toast.LENGTH_SHORT)
                            .show()
                    }
                })
        )
    }


    /**
     * Lets a caller choose between closing the screen and reloading it in place.
     */
    override fun reloadData(isFinish: Boolean) {
        if (isFinish) {
            finish()
        } else {
            mRefreshLayout.autoRefresh()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Stops the adapter's timer when the screen is destroyed.
        mAdapter?.mTimer?.stop()
    }

    @Subscribe
    fun onEvent(event: OrderReloadEvent) {
        // Refreshes for every event whatever its key, including the events this screen posts
        // itself.
        mRefreshLayout.autoRefresh()
    }

    private fun dealBottomView(orderDetailBean: OrderDetailBean) {

        val orderStyle = orderDetailBean.getOrderStyle()
        // Cleared on each detail load so repeated refreshes do not stack duplicate buttons; if
        // there is no button list, the bar stays empty.
        bottom_view.removeAllViews()
        if (orderStyle != null && orderStyle.getButtonList() != null && orderStyle.getButtonList()!!.isNotEmpty()) {
            //有按钮时，根据按钮布局
            for (buttonBean in orderStyle.getButtonList()!!) {
                val button = LayoutInflater.from(this)
                    .inflate(R.layout.order_detail_bottom_common_button, null) as TextView
                button.text = buttonBean.buttonTxt.desc
                // A malformed colour leaves the button's default colour from its layout.
                try {
                    button.textColor = Color.parseColor(buttonBean.buttonTxt.color)
                } catch (e: Exception) {
                }
                // A background colour that cannot be parsed is ignored in the same way.
                try {
                    button.backgroundColor = Color.parseColor(buttonBean.backgroundColor)
                } catch (e: Exception) {
                }
                button.setOnClickListener {
                    // Each button hands its own action and the loaded order to dealOrderAction.
                    dealOrderAction(buttonBean.action, orderDetailBean)
                }
                bottom_view.addView(button)
            }
            if (bottom_view.childCount > 0) {
                // Gives every button an equal share of the bar: weight 1, zero width and height -1
                // (match parent). With three buttons, each takes a third of the width.
                for (i in 0..(bottom_view.childCount - 1)) {
                    val child = bottom_view.getChildAt(i)
                    (child.layoutParams as LinearLayout.LayoutParams).apply {
                        weight = 1f
                        width = 0
                        height = -1
                        child.layoutParams = this
                    }
                }
            }
        }
    }
}
