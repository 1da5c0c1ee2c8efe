/*
 * Shows brands in a vertical paged list, with the loading handed to BrandIndexPresenter through
 * BrandIndexContract.View. The presenter holds the page number: refresh sets it to 1 and load-more
 * raises it before each loadData call. Results come back through setListData, and errors through
 * netError. The view is attached in setViewsValue before the first automatic refresh and detached
 * in onDestroy.
 */
package com.rendator.android.activity

import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.adapter.brand.BrandAdapter
import com.rendator.android.mvp.constract.BrandIndexContract
import com.rendator.android.mvp.presenter.BrandIndexPresenter
import com.rendator.android.netdata.brand.BrandBean

import kotlinx.android.synthetic.main.activity_brand_index.*

@Route(path = "/app/brand")
class BrandIndexActivity : BaseActivity(), BrandIndexContract.View {
    // Built on first use, when findViews assigns it to the list.
    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(
                this@BrandIndexActivity,
                LinearLayoutManager.VERTICAL, false)
    }
    // Created with the activity; it has no view until attachView runs in setViewsValue.
    private val mPresenter = BrandIndexPresenter()
    private lateinit var mAdapter: BrandAdapter

    override fun getContentViewId(): Int {
        return R.layout.activity_brand_index
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("品牌")
    }

    override fun initData() {
    }

    override fun setViewsValue() {
        // Must run before autoRefresh, so the presenter has a view to report to when the refresh
        // listener calls loadData.
        mPresenter.attachView(this)
        mRefreshLayout.autoRefresh()
    }

    override fun findViews() {
        mRefreshLayout.isEnableHeaderTranslationContent = true
        // 刷新
        mRefreshLayout.setOnRefreshListener { refreshLayout ->
            mPresenter.mPageNum = 1
            mPresenter.loadData()
        }
        // 加载更多
        mRefreshLayout.setOnLoadmoreListener { refreshLayout ->
            mPresenter.mPageNum++
            mPresenter.loadData()
        }
        // adapter
        mAdapter = BrandAdapter(this, arrayListOf())
        // RecyclerView here is the layout's view with that id, not the widget class.
        RecyclerView.layoutManager = linearLayoutManager
        RecyclerView.adapter = mAdapter
        //分割线
        val itemDecorator = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // If getDrawable returns null, the divider keeps its default drawable.
        val drawable = ContextCompat.getDrawable(this, R.drawable.brand_list_divder)
        if (drawable != null) {
            itemDecorator.setDrawable(drawable)
        }
        RecyclerView.addItemDecoration(itemDecorator)
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun netError(error_string: String?) {
        finishRefresh()
        // A null message shows an empty toast; only the indicators are stopped, and the list is
        // left as it was.
        Toast.makeText(this, error_string ?: "", Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter's hold on this view when the activity is destroyed.
        mPresenter.detachView()
    }

    override fun setListData(list: ArrayList<BrandBean>) {
        finishRefresh()
        // Every page goes through addListData; this activity never clears the adapter itself.
        mAdapter?.addListData(list)
    }

    /**
     * 停止刷新
     */
    private fun finishRefresh() {
        mRefreshLayout.finishLoadmore()
        mRefreshLayout.finishRefresh()
    }

}
