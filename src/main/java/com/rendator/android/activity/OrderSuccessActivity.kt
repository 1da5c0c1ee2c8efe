/*
 * Shows an order-success screen with links to the order list and home, plus a two-column grid of
 * topics and an optional looping banner loaded page by page through the presenter. initData
 * requests page 1. Pull-to-refresh resets to page 1, and load-more advances the page counter
 * before requesting. On success both refresh indicators stop; on page 1 the banner is rebuilt and
 * the topic list replaced, while later pages append. netError rolls the counter back.
 */
package com.rendator.android.activity

import android.os.Handler
import android.os.Looper
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.R
import com.rendator.android.adapter.main.IndexBannerAdapter
import com.rendator.android.adapter.main.TopicAdapter
import com.rendator.android.mvp.constract.OrderSuccessContract
import com.rendator.android.mvp.presenter.OrderSuccessPresenter
import com.rendator.android.netdata.TopicBean
import com.rendator.android.netdata.index.IndexRespDataBean
import com.rendator.android.uitl.SpaceItemDecorationUtil
import com.rendator.android.uitl.StatusBarUtil
import kotlinx.android.synthetic.main.activity_order_success.*

@Route(path = "/app/order_success")
class OrderSuccessActivity : BaseActivity(), OrderSuccessContract.View {

    private val mPresenter: OrderSuccessPresenter = OrderSuccessPresenter(this)
    // Stays 0 when the launching intent has no "topicId" extra.
    var mTopicId: Int = 0
    // Both the request paths and the response handlers read this, so it must hold the page just
    // requested.
    var mPageNum = 1
    lateinit var mAdapter: TopicAdapter
    var mList = arrayListOf<TopicBean>()
    val mHandler = Handler(Looper.getMainLooper())
    override fun dismissLoading() {
    }

    override fun findViews() {

        mTvOrder.setOnClickListener {
            ARouter.getInstance().build("/app/order_list").navigation()
        }

        mTvHome.setOnClickListener {
            ARouter.getInstance().build("/app/main").navigation()
        }

        mRv.layoutManager = GridLayoutManager(this, 2)
        mRv.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(30, 30, 30, 15))
        mAdapter = TopicAdapter(this, mList)
        mRv.adapter = mAdapter

        mRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            mPresenter.getHomeIndex(mRequestTag, mPageNum, mTopicId)
        }
        mRefreshLayout.setOnLoadmoreListener {
            // The pre-increment means that from page 1 this requests page 2, and the success
            // handler then sees 2 and appends.
            mPresenter.getHomeIndex(mRequestTag, ++mPageNum, mTopicId)
        }
    }

    // Both are called because either gesture may have started the pending load.
    fun finishReFresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadmore()
    }

    override fun getContentViewId(): Int =
            R.layout.activity_order_success

    override fun getHomeIndexSuccess(data: IndexRespDataBean) {
        finishReFresh()
        if (mPageNum == 1) {
            // A null banner or list counts as size 0 and hides the banner.
            if ((data.banner?.list?.size ?: 0) <= 0) {
                mLlBanner.visibility = View.GONE
            } else {
                mLlBanner.visibility = View.VISIBLE
                mLoopViewPager.pageMargin = 30
                val adapter = IndexBannerAdapter(this, data.banner.list)
                mLoopViewPager.adapter = adapter
                // Keeps every banner page built, for example 4 pages for 4 items.
                mLoopViewPager.offscreenPageLimit = data.banner.list.size
                mLoopViewPager.startLoop()
            }
        }
        // Missing topics become an empty list, so page 1 then shows an empty grid.
        val list = data.topics?.list ?: arrayListOf<TopicBean>()
        if (mPageNum == 1) {
            mAdapter.mData.clear()
        }
        mAdapter.mData.addAll(list)
        mAdapter.notifyDataSetChanged()
        // Load-more is allowed only when the response reports a next page; a missing flag disables
        // it.
        mRefreshLayout.setEnableLoadmore(data.topics?.isNextPage ?: false)
    }

    override fun initData() {
        mTopicId = intent.getIntExtra("topicId", 0)
        mPresenter.getHomeIndex(mRequestTag, mPageNum, mTopicId)
    }

    override fun initTitleBar() {
        StatusBarUtil.setColor(this, R.drawable.main_index_bg)
    }

    override fun netError(errorString: String?) {
        // If load-more moved the counter from 2 to 3 and failed, it returns to 2, so the next
        // attempt requests 3 again.
        if (mPageNum > 1) {
            mPageNum--
        }
        finishReFresh()
        // A null message ends the refresh without a toast.
        if (errorString != null) {
            Toast.makeText(this, errorString, Toast.LENGTH_SHORT).show()
        }
    }

    override fun setViewsValue() {
    }

    override fun showLoading() {
    }
}
