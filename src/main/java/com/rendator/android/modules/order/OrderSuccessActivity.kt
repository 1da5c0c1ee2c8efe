/*
 * Shows the screen after an order is paid: a countdown to when the order may be cancelled, a
 * reward card filled from the after-payment response, and a paged two-column grid of topic items.
 * initData asks the presenter for the first grid page and for the after-payment rule, and results
 * come back through getHomeIndexSuccess, getAfterPayedSuccess or netError. mPageNum is the shared
 * paging state: each successful load appends and advances it, and pull-to-refresh resets it to 1
 * so the next result replaces the list. refreshTimeDesc reposts itself every minute until
 * onDestroy removes the pending callbacks.
 */
package com.rendator.android.modules.order

import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.order.contract.OrderSuccessContract
import com.rendator.android.modules.order.presenter.OrderSuccessPresenter
import com.rendator.android.modules.support.adapter.NewTopicAdapter
import com.rendator.android.netdata.order.AfterPayedResp
import com.rendator.android.ui.TopicItemSpaceDecoration
import com.rendator.android.utils.PlayStoreUtil
import com.rendator.common.basic.util.Utils
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.trade.data.waterfall.WaterFallInfo
import kotlinx.android.synthetic.main.activity_order_success.*
import java.text.NumberFormat

@Route(path = "/app/order_success")
class OrderSuccessActivity : BaseActivity(), OrderSuccessContract.View {

    /**
     * Filled from the "orderId" extra by the ARouter injector, then passed unchanged to
     * getAfterPayed, so it may be null.
     */
    @Autowired(name = "orderId")
    @JvmField
    var mOrderId: String? = null

    var mTopicId = 0
    /**
     * In seconds and captured when the activity is constructed, so the countdown runs from opening
     * this screen, not from the order time.
     */
    private var mStartTime = System.currentTimeMillis() / 1000
    /**
     * Next page to request; starts at 1 and only getHomeIndexSuccess advances it.
     */
    var mPageNum = 1
    var mList = ArrayList<WaterFallInfo<Any>>()
    lateinit var mAdapter: NewTopicAdapter
    private val mPresenter = OrderSuccessPresenter(this)

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun getContentViewId() = R.layout.activity_order_success

    override fun initData() {
        mTopicId = intent.getIntExtra("topicId", 0)
        // The two requests are independent, and each result arrives through its own View callback.
        mPresenter.getHomeIndex(mRequestTag, mPageNum)
        mPresenter.getAfterPayed(mOrderId)
    }

    override fun setViewsValue() {
    }

    override fun initTitleBar() {
        StatusBarUtil.setColor(this, R.drawable.support_bg_main_index)
    }

    override fun findViews() {
        refreshTimeDesc()
        mTvOrder.setOnClickListener {
            ARouterAgent.build("/app/order_list").navigation()
        }
        mTvHome.setOnClickListener {
            ARouterAgent.build("/app/main").navigation()
        }

        recyclerView.apply {
            isNestedScrollingEnabled = false
            val layoutManager = GridLayoutManager(this@OrderSuccessActivity, 2)
            recyclerView.layoutManager = layoutManager
            recyclerView.addItemDecoration(TopicItemSpaceDecoration())
            mAdapter = NewTopicAdapter(this@OrderSuccessActivity, mList, "orderSuccess",
                "105"
            )
            adapter = mAdapter
        }

        // Back to page 1 makes getHomeIndexSuccess clear the adapter data before appending.
        mRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            mPresenter.getHomeIndex(mRequestTag, mPageNum)
        }
        // mPageNum already points to the next page after each successful load
        mRefreshLayout.setOnLoadMoreListener {
            mPresenter.getHomeIndex(mRequestTag, mPageNum)
        }

        // The returned disposable is kept in disposables only when it is non-null.
        PlayStoreUtil.noticeReview("orderSuccess", this)?.let { disposables?.add(it) }
    }

    private fun refreshTimeDesc() {
        // 自动取消的时间就是7天
        val leftTime = 604800 - (System.currentTimeMillis() / 1000 - mStartTime)
        mTvTimeDesc.text = Utils.formatsecond2ddHHmm(leftTime.toInt() - 1).plus("后,赠送者若未发货,可以取消订单,并返还给您红花和运费。")
        // Re-runs every 60 s and keeps rescheduling itself until onDestroy.
        mTvTimeDesc.postDelayed({
            refreshTimeDesc()
        }, 60 * 1000)
    }

    override fun netError(errorString: String?) {
        // Both indicators are closed because either a refresh or a load-more may be running; the
        // toast appears only for a non-null message.
        finishReFresh()
        errorString?.let {
            Toast.makeText(this@OrderSuccessActivity, it, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getHomeIndexSuccess(data: List<WaterFallInfo<Any>>, isNextPage: Boolean) {
        finishReFresh()
        // Page 1 replaces the list; later pages append.
        if (mPageNum == 1) {
            mAdapter.mData.clear()
        }
        mAdapter.addMoreData(data)
        // Advanced only on success, so after netError a load-more asks for the same page again.
        mPageNum++
        mRefreshLayout.setEnableLoadMore(isNextPage)
    }

    override fun getAfterPayedSuccess(resp: AfterPayedResp) {
        // Returns before mFlFreight is made visible, the memo is set or the click listener is
        // attached.
        if (resp.rulePayed.status == -1) {
            return
        }
        // Status 0 fills the headline fields mTvFreightValue and mTvFreightType as well as the
        // card; any other status fills only the card fields and the headline fields keep their
        // layout text.
        if (resp.rulePayed.status == 0) {
            //运费券
            mFlFreight.visibility = View.VISIBLE
            mTvCongratulation.text = "恭喜你获得"
            if (resp.rulePayed.discount_type == 0) {
                //运费折扣
                if (resp.rulePayed.discount_value > 0) {
                    // The fraction is shown times 10 in the default locale, e.g. 0.85 gives "8.5"
                    // and 0.8 gives "8".
                    mTvFreightValue.text = "${NumberFormat.getInstance().format(10 * resp.rulePayed.discount_value)}折"
                    mTvFreightType.text = "运费券"
                    mTvFreightValueYuan.text = "${NumberFormat.getInstance().format(10 * resp.rulePayed.discount_value)}"
                    mTvFreightValueFen.text = "折"
                    mTvFreightType2.text = "运费券"
                } else {
                    // A value of 0 or less is shown as one free-shipping coupon.
                    mTvFreightValue.text = "1张"
                    mTvFreightType.text = "免邮券"
                    mTvFreightValueYuan.text = "1"
                    mTvFreightValueFen.text = "张"
                    mTvFreightType2.text = "免邮券"
                }
            } else {
                //运费
                mTvFreightValue.text = "${NumberFormat.getInstance().format(resp.rulePayed.discount_value)}元"
                mTvFreightType.text = "运费券"
                // Yuan becomes whole fen by ×100 and truncation, e.g. 12.5 gives 1250; both slices
                // need a "." in the result, so "12.50" would show as "¥12" and ".50".
                val value = Utils.fen2yuanShowFen((resp.rulePayed.discount_value * 100).toInt())
                mTvFreightValueYuan.text = "¥${value.subSequence(0, value.indexOf("."))}"
                mTvFreightValueFen.text = "${value.subSequence(value.indexOf("."), value.length)}"
                mTvFreightType2.text = "运费券"
            }
        } else {
            //返现
            mFlFreight.visibility = View.VISIBLE
            mTvCongratulation.text = "恭喜你获得返现"
            if (resp.rulePayed.discount_type == 0) {
                //运费折扣
                if (resp.rulePayed.discount_value > 0) {
                    mTvFreightValueYuan.text = "${NumberFormat.getInstance().format(10 * resp.rulePayed.discount_value)}"
                    mTvFreightValueFen.text = "折"
                    mTvFreightType2.text = "运费券"
                } else {
                    mTvFreightValueYuan.text = "1"
                    mTvFreightValueFen.text = "张"
                    mTvFreightType2.text = "免邮券"
                }
            } else {
                //运费
                val value = Utils.fen2yuanShowFen((resp.rulePayed.discount_value * 100).toInt())
                mTvFreightValueYuan.text = "¥${value.subSequence(0, value.indexOf("."))}"
                mTvFreightValueFen.text = "${value.subSequence(value.indexOf("."), value.length)}"
                mTvFreightType2.text = "运费券"
            }
        }
        // Runs for every status except -1.
        mTvFreightDesc.text = resp.rulePayed.memo
        mTvGetOrder.setOnClickListener {
            ARouterAgent
                .build("/app/webview_index")
                .withString("url", "https://shop.example/activity/1111-event/business")
                .navigation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the minute-by-minute refreshTimeDesc loop.
        mTvTimeDesc.handler.removeCallbacksAndMessages(null)
    }

    private fun finishReFresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
    }
}
