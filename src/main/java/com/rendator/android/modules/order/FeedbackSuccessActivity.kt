/*
 * Shows a screen with a button that closes it, a button that routes to the main page, and a
 * two-column paged list pulled in through FeedbackSuccessPresenter. Opening the screen triggers a
 * pull-to-refresh, whose listener resets mPageNum to 1 and asks the presenter for that page. The
 * presenter answers through getHomeIndexSuccess or netError. mPageNum is the state shared by the
 * refresh and load-more listeners and both callbacks, so the page counter and the list contents
 * stay in step.
 */
package com.rendator.android.modules.order

import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.order.contract.FeedbackSuccessContract
import com.rendator.android.modules.order.presenter.FeedbackSuccessPresenter
import com.rendator.android.modules.support.adapter.NewTopicAdapter
import com.rendator.android.ui.TopicItemSpaceDecoration
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.trade.data.waterfall.WaterFallInfo

import kotlinx.android.synthetic.main.activity_feedback_success.*

import org.jetbrains.anko.toast

@Route(path = "/app/order_feedback_success")
class FeedbackSuccessActivity : BaseActivity(), FeedbackSuccessContract.View {
    override fun getContentViewId(): Int {
        return R.layout.activity_feedback_success
    }

    override fun setViewsValue() {

    }

    override fun findViews() {
        mTvOrder.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            finish()
        }
        mTvHome.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            ARouterAgent.build("/app/main").navigation()
        }
        recyclerView.setNestedScrollingEnabled(false)
        val staggeredGridLayoutManager = GridLayoutManager(this,2)
        recyclerView.setLayoutManager(staggeredGridLayoutManager)
        recyclerView.addItemDecoration(TopicItemSpaceDecoration())
        mAdapter = NewTopicAdapter(this,mList,"feedback","545")
        recyclerView.setAdapter(mAdapter)
        // A refresh always restarts paging from page 1, so the next success replaces the list
        // rather than appending to it.
        mRefreshLayout.setOnRefreshListener({
            mPageNum = 1
            getData()
        })
        mRefreshLayout.setOnLoadMoreListener({
            // The page is advanced before the request; netError undoes this step if that page
            // fails.
            mPageNum = mPageNum+1
            getData()
        })
    }

    private val mPresenter = FeedbackSuccessPresenter(this)

    private fun getData(){
        mPresenter.getHomeIndex(mRequestTag,mPageNum)
    }
    var mPageNum = 1

    /**
     * Both the refresh and load-more spinners are stopped whatever kind of request failed.
     */
    override fun netError(errorString: String?) {
        finishRefresh()
        // Rolls back the load-more increment so a retry asks for the same page, e.g. a failed page
        // 3 leaves mPageNum at 2 and the next load-more requests 3 again; page 1 is never lowered.
        if (mPageNum > 1) {
            mPageNum -= 1
        }
        errorString?.let {
            toast(it)

        }
    }
    override fun initData() {
        // Starts the first load through the refresh listener rather than calling getData directly.
        mRefreshLayout.autoRefresh()
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    lateinit var mAdapter: NewTopicAdapter
    var mList = ArrayList<WaterFallInfo<Any>>()
    override fun getHomeIndexSuccess(data: MutableList<WaterFallInfo<Any>>, isNextPage: Boolean) {
        finishRefresh()
        // Page 1 comes from a refresh, so old items are dropped before the new ones are added;
        // later pages are appended.
        if (mPageNum == 1) {
            mAdapter.mData.clear()
        }
        mAdapter.addMoreData(data)
        // Load-more is switched off once the server says no further page exists.
        mRefreshLayout.setEnableLoadMore(isNextPage)
    }

    override fun initTitleBar() {
        UltimateBar.with(this)
                .statusDrawable(ContextCompat.getDrawable(this, R.drawable.support_bg_main_index))
                .statusDark(true)
                .create()
                .drawableBar()
    }

    fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
    }

}
