/*
 * Shows a two-column grid of WaterFallInfo items loaded page by page through
 * FeedbackSuccessPresenter, plus an order button and a share button. setViewsValue requests page
 * 1, and the presenter answers through getHomeIndexSuccess or netError. mPageNum is the shared
 * paging state: load-more raises it before each request, an error lowers it again, and a
 * successful page 1 clears the adapter first. findViews must assign mAdapter before any success
 * callback arrives, because mAdapter is lateinit.
 */
package com.rendator.android.modules.topic

import android.support.v7.widget.GridLayoutManager
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.order.contract.FeedbackSuccessContract
import com.rendator.android.modules.order.presenter.FeedbackSuccessPresenter
import com.rendator.android.modules.support.adapter.NewTopicAdapter
import com.rendator.android.ui.TopicItemSpaceDecoration
import com.rendator.support.modules.share.ShareAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.trade.data.waterfall.WaterFallInfo
import kotlinx.android.synthetic.main.activity_apply_success.*

import kotlin.jvm.JvmField

/**
 * 申请成功页面
 */
@Route(path = "/app/apply_success")
class ApplySuccessActivity : BaseActivity(),FeedbackSuccessContract.View {

    /**
     * The presenter is built with this activity as its View and reports results through the
     * callbacks below.
     */
    private val mPresenter = FeedbackSuccessPresenter(this)
    lateinit var mAdapter: NewTopicAdapter
    var mPageNum = 1
    var mList: ArrayList<WaterFallInfo<Any>> = ArrayList()

    @JvmField
    @Autowired(name = "applyId")
    var mApplyId: Int? = 0

    override fun getContentViewId(): Int {
        return R.layout.activity_apply_success
    }

    override fun initData() {
    }

    override fun initTitleBar() {
        setCommonWhiteToolbar("")

    }

    override fun findViews() {
        recyclerView.isNestedScrollingEnabled = false
        var linearLayoutManager = GridLayoutManager(this,2)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(TopicItemSpaceDecoration())
        // mAdapter is assigned here; getHomeIndexSuccess relies on it, so an earlier callback
        // would throw because the property is lateinit.
        mAdapter =  NewTopicAdapter(this, mList,"feedback","545")
        recyclerView.adapter = mAdapter
        //刷新
        mRefreshLayout.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request. On failure, netError steps it back, so
                // the next load-more asks for the same page: if page 2 fails, mPageNum returns to
                // 1.
                mPageNum++
                getData()
            }
        })

        mTvOrder.setOnClickListener {
            ARouterAgent.build("/app/my_taker_giver").withInt("tabIndex",1).navigation()
            finish()
        }
        mTvShare.setOnClickListener {
            // mApplyId.toString() yields "null" when the field is null.
            ShareAgent.shareByPathCode("145",
                    ShareAgent.buildParameter()
                            .put("applyId", mApplyId.toString())
                            .build())
        }
    }

    override fun setViewsValue() {
        getData()
    }

    private fun getData() {
        mPresenter.getHomeIndex(mRequestTag, mPageNum)
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun netError(errorString: String?) {
        finishRefresh()
        // Only pages above 1 are rolled back, so a failed first load keeps mPageNum at 1.
        if (mPageNum > 1) {
            mPageNum--
        }
        // A null errorString shows no toast.
        errorString?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }

    override fun getHomeIndexSuccess(data: MutableList<WaterFallInfo<Any>>, isNextPage: Boolean) {
        finishRefresh()
        // Page 1 replaces the grid contents, and later pages append to them.
        if (mPageNum == 1) {
            //清空数据
            mAdapter.mData.clear()
        }
        var item = mAdapter
        item.addMoreData(data)
        // When isNextPage is false, load-more is turned off, so no further pages are requested.
        mRefreshLayout.setEnableLoadMore(isNextPage)
    }

    /**
     * Called on both success and error, so the refresh and load-more indicators stop either way.
     */
    fun finishRefresh(){
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
    }

}
