/*
 * Shows the details of one received order and a paged topic list below it, with a presenter doing
 * the network work and calling back into the View methods. The flow is: initData reads the order
 * id and starts an automatic refresh. The refresh listener reloads the detail, and showDetailData
 * stores the order, fills the adapter and picks the bottom buttons by order status. The load-more
 * flag set during that pick decides whether topics are requested. Delete, notify-delivery and
 * confirm actions go through ShareRequestManager or the presenter, and successful changes post
 * OrderReloadEvent so other order lists can reload.
 */
package com.rendator.android.activity

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_basic.network.response.JsonResponseCallback
import com.example.lib_basic.ui.ICustomToolbarOnClick
import com.rendator.android.MyApplication
import com.rendator.android.R
import com.rendator.android.adapter.order.OrderReceiveDetailAdapter
import com.rendator.android.event.OrderReloadEvent
import com.rendator.android.mvp.constract.OrderReceivedDetailContract
import com.rendator.android.mvp.presenter.OrderReceivedDetailPresenter
import com.rendator.android.netdata.TopicBean
import com.rendator.android.netdata.order.OrderInfoPageBean.DataBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.third.WxApiService
import com.rendator.android.uitl.StatusBarUtil
import com.rendator.android.uitl.UserManager
import com.rendator.android.uitl.common.MoneyUtil

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_received_order_detail.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.alert
import org.json.JSONObject

@Route(path = "/app/order_completion")
class OrderReceivedDetailActivity : BaseActivity(), OrderReceivedDetailContract.View {
    private var mAdapter: OrderReceiveDetailAdapter? = null
    private var orderBean: DataBean? = null

    /**
     * The presenter is bound to this activity's request tag, and its mPageNum is the shared paging
     * state that both the refresh listeners and showTopicList read.
     */
    private val mPresenter: OrderReceivedDetailPresenter = OrderReceivedDetailPresenter(mRequestTag)

    private var orderId: Int = 0

    private var couponId = 1001

    override fun findViews() {
    }

    override fun getContentViewId(): Int =
            R.layout.activity_received_order_detail

    override fun initData() {
        mPresenter.attachView(this)
        // If the extra is missing, -1 is stored and used as the id for every later request.
        orderId = intent.getIntExtra("order_id", -1)
        this.mAdapter = OrderReceiveDetailAdapter(this)
        mRecyclerView.adapter = this@OrderReceivedDetailActivity.mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(MyApplication.getInstance())
        // A zero-delay automatic refresh fires the refresh listener registered in setViewsValue,
        // which performs the first detail load.
        mRefreshLayout.autoRefresh(0)
    }

    override fun initTitleBar() {
        StatusBarUtil.setColor(this, R.drawable.main_index_bg)
        // Only left_icon is handled; any other id falls into the empty else branch.
        setToolbar(R.layout.custom_mobile_login_toolbar, ICustomToolbarOnClick { id ->
            when (id) {
                R.id.left_icon -> {
                    finish()
                }
                else -> {
                }
            }
        })
        mCustomToolbar?.setItemOnClick(R.id.left_icon)
    }

    override fun setViewsValue() {
        mRefreshLayout.setOnRefreshListener {
            // The page goes back to 1 so that showTopicList replaces the topic list instead of
            // appending to it.
            mPresenter.mPageNum = 1
            mPresenter.loadData(orderId)
        }
        mRefreshLayout.setOnLoadmoreListener {
            // The page is incremented before the request, so the next showTopicList sees a page
            // above 1 and appends.
            mPresenter.mPageNum++
            mPresenter.loadMoreData(orderId)
        }
    }

    private fun delOrder() {
        this@OrderReceivedDetailActivity.alert {
            this.title = "提示"
            this.message = "您确定要删除订单么？"
            positiveButton("确定") {
                it.dismiss()
                // The request runs only after the user confirms and the dialog is dismissed.
                ShareRequestManager.deleteOrder(orderId, object : JsonResponseCallback() {
                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        Toast.makeText(this@OrderReceivedDetailActivity, error_msg ?: "", Toast.LENGTH_SHORT).show()
                    }

                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        Toast.makeText(this@OrderReceivedDetailActivity, "删除成功", Toast.LENGTH_SHORT).show()
                        // The event carries the order status as text, for example "4", or "null"
                        // when no order has been loaded, together with 1 as its second value.
                        EventBus.getDefault().post(OrderReloadEvent("${orderBean?.orderInfo?.order_status}", 1))
                        finish()
                    }
                })
            }
            negativeButton("取消") {
                it.dismiss()
            }
        }.show()
    }

    // the order status decides which bottom actions are shown
    private fun dispatchViewStatusByOrderStatus() {

        // Without order info, the bottom bar keeps whatever state it already had.
        if (orderBean?.orderInfo == null) {
            return
        }
        // Each branch below hides or restyles buttons, so the reset restores the default before
        // styling. Otherwise a button hidden for an earlier status would stay hidden after a
        // refresh. The reset itself is skipped when expressInfo is null.
        resetViewStatus()
        when (orderBean?.orderInfo?.order_status) {
            0 -> {
                bottom_action1.text = getString(R.string.manual_express)
                bottom_action1.setOnClickListener {
                    WxApiService.openMiniProject("/pages/order/view?order_id=$orderId")
                }
                // The first action is configured but then hidden, so status 0 shows only the pay
                // button, labelled with order_fee converted by fen2yuan (0 if absent).
                bottom_action1.visibility = View.GONE
                bottom_action2.text = String.format(getString(R.string.pay_express_fee), MoneyUtil.fen2yuan(orderBean?.orderInfo?.order_fee
                        ?: 0))
                bottom_action2.setOnClickListener {
                    ARouter.getInstance().build("/app/confirm_order").withInt("order_id", orderId).navigation()
                }
            }
            1 -> {
                // With express_status 0 the whole bottom bar and its shadow disappear.
                if (orderBean?.expressInfo?.express_status == 0) {
                    bottom_view.visibility = View.GONE
                    shadow_view.visibility = View.GONE
                    return
                }
                // Any express status other than 0 or 4 shows only the notify-delivery button.
                if (orderBean?.expressInfo?.express_status != 4) {
                    bottom_action1.text = getString(R.string.notice_delivery)
                    bottom_action1.setOnClickListener {
                        mPresenter.applyExpress(orderId)
                    }
                    bottom_action2.visibility = View.GONE
                    return
                }
                bottom_action1.visibility = View.GONE
                bottom_action2.text = getString(R.string.confirm_order)
                bottom_action2.setOnClickListener {
                    // The result returns through onSaveLog, which refreshes this screen.
                    mPresenter.saveLog(orderId, 4, "", UserManager.getUserId())
                }
            }
            2 -> {
                bottom_action1.visibility = View.GONE
                bottom_action2.text = getString(R.string.confirm_order)
                bottom_action2.setOnClickListener {
                    mPresenter.saveLog(orderId, 4, "", UserManager.getUserId())
                }
            }
            4 -> {
                // Status 4 is the only branch that turns load-more back on. showDetailData then
                // requests the topic list.
                bottom_action1.text = getString(R.string.delete_order)
                bottom_action1.setOnClickListener {
                    delOrder()
                }
                bottom_action2.setText(R.string.review_delivery)
                bottom_action2.setOnClickListener {
                    // A missing company code is sent as 0.
                    ShareRequestManager.expressDetail(orderBean?.expressInfo?.company_code
                            ?: 0, orderBean?.orderInfo?.order_deliveryno)
                }
                bottom_action2.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                bottom_action2.setTextColor(ContextCompat.getColor(this, R.color.colorCommonGrey))
                mRefreshLayout.setEnableLoadmore(true)
            }
            -1, -2, -6, -7 -> {
                // These negative statuses leave only the delete button visible.
                bottom_action2.visibility = View.GONE
                bottom_action1.text = getString(R.string.delete_order)
                bottom_action1.setOnClickListener {
                    delOrder()
                }
            }
            else -> {
            }
        }
    }

    private fun finishRefresh() {
        // Both are finished because the callback cannot tell whether a refresh or a load-more
        // started the request.
        mRefreshLayout.finishLoadmore()
        mRefreshLayout.finishRefresh()
    }

    private fun resetViewStatus() {
        if (orderBean?.expressInfo == null) {
            return
        }
        bottom_view.visibility = View.VISIBLE
        shadow_view.visibility = View.VISIBLE
        bottom_action2.visibility = View.VISIBLE
        bottom_action1.visibility = View.VISIBLE
        bottom_action2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeDeep))
        bottom_action2.setTextColor(ContextCompat.getColor(this, R.color.white))
        // Load-more is off by default after each reset, and only status 4 enables it again.
        mRefreshLayout.setEnableLoadmore(false)
    }

    override fun showLoading() {
        TODO("not implemented")
    }

    override fun dismissLoading() {
        TODO("not implemented")
    }

    override fun showTopicList(topicList: ArrayList<TopicBean>) {
        finishRefresh()
        if (mAdapter != null) {
            // Page 1 means a fresh load, so old topics are cleared before the new ones are added.
            if (mPresenter.mPageNum == 1) {
                mAdapter?.mList?.clear()
            }
            mAdapter?.addTopicList(topicList)
        }
    }

    override fun netError(errorString: String?) {
        finishRefresh()
        Toast.makeText(this, "${errorString}", Toast.LENGTH_SHORT).show()
        // On error, the adapter is given an empty DataBean in place of the previous order.
        mAdapter?.setOrderBean(DataBean())
    }

    override fun applyExpressSuccess() {
        Toast.makeText(this, getString(R.string.notice_delivery_success), Toast.LENGTH_SHORT).show()
        // The button stays disabled; resetViewStatus changes only visibility and colours, so a
        // later refresh does not re-enable it.
        bottom_action1.isEnabled = false
    }

    override fun onSaveLog() {
        // The delayed refresh reloads the order so the buttons follow its new status. The two
        // events ask the "delivery" and "done" lists to reload.
        mRefreshLayout.autoRefresh(200)
        EventBus.getDefault().post(OrderReloadEvent("delivery"))
        EventBus.getDefault().post(OrderReloadEvent("done"))
    }

    override fun showDetailData(dataBean: DataBean) {
        finishRefresh()
        orderBean = dataBean
        if (orderBean != null && mAdapter != null) {
            mAdapter?.setData(orderBean!!)
        }
        // The buttons must be chosen before the load-more check below, because this call sets the
        // load-more flag.
        dispatchViewStatusByOrderStatus()
        // Topics are therefore fetched automatically only when the order status enabled load-more,
        // which is status 4.
        if (mRefreshLayout.isEnableLoadmore) {
            mPresenter.loadMoreData(orderId)
        }
    }
}
