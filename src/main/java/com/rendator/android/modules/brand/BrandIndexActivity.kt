/*
 * Shows brands in a paged two-column grid with pull-to-refresh and load-more. A refresh resets the
 * page counter to 1 and asks the presenter for that page, while load-more increments it first.
 * Results return through setListData, which replaces or appends items and enables load-more from
 * isMore, and netError rolls back the page counter. Both callbacks stop the refresh layout's
 * animations. The autoRefresh in setViewsValue relies on the listeners and adapter wired up in
 * findViews.
 */
package com.rendator.android.modules.brand

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.brand.adapter.BrandAdapter
import com.rendator.android.modules.brand.contract.BrandIndexContract
import com.rendator.android.modules.brand.presenter.BrandIndexPresenter
import com.rendator.android.netdata.brand.BrandBean
import com.rendator.common.basic.util.Logger
import kotlinx.android.synthetic.main.activity_brand_index.*

@Route(path = "/app/brand")
class BrandIndexActivity : MVPActivity<BrandIndexContract.Presenter>(), BrandIndexContract.View {


    private lateinit var mAdapter: BrandAdapter
    // Page last requested, starting at 1; it is shared by the listeners and the result callbacks,
    // so each result is read against the most recent request.
    private var mPageNum: Int = 1

    override fun getContentViewId(): Int = R.layout.activity_brand_index

    override fun dismissLoading() {
    }

    override fun showLoading() {
    }

    override fun initData() {
    }

    override fun netError(error_string: String?) {
        Toast.makeText(this, error_string ?: "", Toast.LENGTH_SHORT).show()
        finishRefresh()
        // Undoes onLoadMore's increment so the next load-more retries the same page; a failed
        // refresh stays at page 1.
        if (mPageNum > 1) {
            mPageNum--
        }
    }

    override fun createPresenter(): BrandIndexContract.Presenter {
        return BrandIndexPresenter(this, disposables)
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("品牌")
    }

    override fun findViews() {
        mRefreshLayout.setEnableHeaderTranslationContent(true)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                Logger.d("onRefresh: " + System.currentTimeMillis())
                // Skips the request while the activity is closing.
                if (isFinishing) {
                    return
                }
                mPageNum = 1
                presenter.loadData(mPageNum)
                // Re-enables load-more, which a previous last page may have turned off;
                // setListData sets it again from isMore.
                mRefreshLayout.setEnableLoadMore(true)
            }
        })
        mRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request; netError reverts it on failure.
                mPageNum++
                presenter.loadData(mPageNum)
            }
        })
        mAdapter = BrandAdapter(this@BrandIndexActivity, ArrayList<BrandBean>())
        RecyclerView.setLayoutManager(GridLayoutManager(this@BrandIndexActivity, 2))
        RecyclerView.setAdapter(mAdapter)
        RecyclerView.addItemDecoration(SpaceItemDecoration(30))
    }

    override fun setViewsValue() {
        // Starts the refresh animation, which fires onRefresh and loads page 1.
        mRefreshLayout.autoRefresh()
    }

    override fun setListData(list:ArrayList<BrandBean>, isMore: Boolean) {
        finishRefresh()
        // Page 1 replaces the list, and later pages append to it.
        if (mPageNum == 1) {
            mAdapter.clearList()
        }
        mAdapter.addListData(list)
        mRefreshLayout.setEnableLoadMore(isMore)
    }

    private fun finishRefresh() {
        mRefreshLayout.finishLoadMore()
        mRefreshLayout.finishRefresh()
    }

    class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        // Two-column grid: even positions sit in the left column, odd ones in the right.
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                // With space 30, the left item gets 30 left and 15 right, and the right item gets
                // 15 left and 30 right. That leaves 30 at the outer edges and 15+15 between the
                // columns, and rows sit 30+15 apart.
                outRect.top = space / 2
                outRect.left = space
                outRect.right = space / 2
                outRect.bottom = space
            } else {
                outRect.top = space / 2
                outRect.left = space / 2
                outRect.right = space
                outRect.bottom = space
            }
        }
    }
}
