/*
 * Shows one category's waterfall of topics in a two-column staggered grid and pages through it.
 * Category id, title and merchant flag come from the arguments, and each load writes them and the
 * current page into MainFragment.filter before TopicModel is called. The bLoading flag is set when
 * a request starts and cleared when it succeeds or fails, which keeps scroll-triggered load-more
 * and the adapter's retry from sending overlapping requests. pageNum is raised before a load and
 * lowered again on failure. Page 1 replaces the list while later pages append, and hash tags are
 * fetched after the first successful page.
 */
package com.rendator.android.modules.home.fragment

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.home.adapter.MStaggeredGridLayoutManager
import com.rendator.android.modules.home.adapter.MainTopicAdapter
import com.rendator.android.netdata.MainWaterFallResp
import com.rendator.android.netdata.WaterFallData
import com.rendator.android.network.model.TopicModel
import com.rendator.android.network.req.MainPageFilterReq
import com.rendator.common.basic.util.Utils
import kotlinx.android.synthetic.main.fragment_main_topic.*

/**
 * 主页面分类列表
 */
open class MainCategoryFragment : BaseFragment() {
    private var title: String? = null
    var cateId: Int? = null
    private var isMerchant: Boolean? = null
    protected var mAdapter: MainTopicAdapter? = null

    // Page to request next; the value 1 makes showData replace the list instead of appending.
    var pageNum: Int = 1

    var viewPool: RecyclerView.RecycledViewPool? = null

    /**
     * 加载状态
     * 拉数据前：true
     * 拉到数据之后：false
     */
    var bLoading = false

    // Last visible positions per column, captured at each scroll-state change and reused by
    // scrollToTop.
    private var visibleItems: IntArray? = null

    companion object {

        fun newInstance(
            title: String,
            cateId: Int? = null,
            isMerchant: Boolean? = null
        ): MainCategoryFragment {
            val bundle = Bundle()
            bundle.putString("title", title)
            // Only values that are present go into the bundle; initView maps the defaults back to
            // null.
            cateId?.let {
                bundle.putInt("cate_id", it)
            }
            isMerchant?.let {
                bundle.putBoolean("is_merchant", it)
            }
            val fragment = MainCategoryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        title = arguments?.getString("title")
        cateId = arguments?.getInt("cate_id")
        // getInt returns 0 for a missing key, so 0 means no category and the request carries null.
        if (cateId == 0) {
            cateId = null
        }
        isMerchant = arguments?.getBoolean("is_merchant")
        // false and missing are treated alike, as no merchant filter.
        if (isMerchant == false) {
            isMerchant = null
        }

        mAdapter = MainTopicAdapter(activity, title)
        // The 全部 tab reports source index, every other title reports cate.
        mAdapter?.setSource(if (title == "全部") "index" else "cate")
        mainTopicRv.adapter = mAdapter
        mAdapter?.setRetryAction(Runnable {
            if (!bLoading) {
                // 大于0说明上次拉加载到有效数据，这次是拉短时间外的数据
                if ((mAdapter?.getDataCount() ?: 0) > 0) {
                    // A failed page was rolled back by onWaterFallError, so a retry moves forward
                    // again; with no data yet, page 1 is retried as is. E.g. page 3 fails, pageNum
                    // drops to 2, and the retry raises it back to 3.
                    pageNum++
                }
                mAdapter?.setIsLoading(true)
                startLoadWithFilter(MainFragment.filter)
            }
        })
        val layoutManager = MStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mainTopicRv.layoutManager = layoutManager
        mainTopicRv.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Each side gets 5dp, so neighbouring cards sit 10dp apart and the outer edges get
            // 5dp.
            val itemSpace = Utils.dip2px(activity, 5f)
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                outRect?.top = itemSpace
                outRect?.left = itemSpace
                outRect?.right = itemSpace
                outRect?.bottom = itemSpace
            }
        })

        mainTopicRv.setHasFixedSize(true)
        //加载更多
        mainTopicRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //滑动时隐藏相似
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mAdapter?.hideSimilarView()
                }
                // One entry per span; index 1 is the last visible position of the second column.
                visibleItems = (recyclerView?.layoutManager as? StaggeredGridLayoutManager)?.findLastVisibleItemPositions(IntArray(2))
                val itemTotalCount = recyclerView?.adapter?.itemCount
                val itemCount = recyclerView?.childCount ?: 0

                // Loads the next page once scrolling stops within three items of the end, e.g.
                // with 40 items and column two showing up to position 37, 37 >= 40 - 3 triggers a
                // load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && itemCount > 0 && mAdapter?.isLoadMoreEnable() == true && (visibleItems?.size ?: 0) > 1 && visibleItems?.get(1) ?: 0 >= (itemTotalCount ?: 0) - 3) {
                    //已有请求在途，此回调不处理
                    if (bLoading) {
                        return
                    }
                    // Raised before the request; onWaterFallError rolls it back on failure.
                    pageNum++
                    mAdapter?.setIsLoading(true)
                    startLoadWithFilter(MainFragment.filter)
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_topic
    }

    override fun lazyLoad() {
        startLoadWithFilter(MainFragment.filter)
    }

    var hashTagLoaded = false

    fun loadHomeHashTag() {
        // Called after a successful waterfall load; on failure hashTagLoaded stays false, so the
        // next successful page tries again.
        val hashTagDisposable = TopicModel.homeHashTags(cateId, isMerchant, title).subscribe({
            mAdapter?.setHashTag(it)
            hashTagLoaded = true
            mainTopicRv.scrollToPosition(0)
        }, {
            Log.e("MainCategoryFragment", "get hash tag failed , cause of ${it.message}")
        })
        disposables?.add(hashTagDisposable)
    }

    /**
     * 请求瀑布流更多数据
     */
    open fun startLoadWithFilter(filter: MainPageFilterReq, callback: Runnable? = null) {
        //选择分类后的加载，做分类的标记
        filter.filterCateId = cateId
        filter.merchant = isMerchant
        // Mutates the filter passed in, so the caller's MainFragment.filter keeps this tab's
        // category, merchant flag and page afterwards.
        filter.pageNum = pageNum
        loadWithFilter(filter, callback)
    }

    fun scrollToTop(smoothIfDistanceShort: Boolean = true) {
        when {
            // visibleItems holds last visible positions from the latest scroll. Beyond position 20
            // it jumps instead of animating. With no scroll recorded yet it stays put unless
            // smoothIfDistanceShort is false.
            visibleItems?.firstOrNull() ?: 0 > 20 || !smoothIfDistanceShort -> mainTopicRv.scrollToPosition(0)
            visibleItems?.firstOrNull() ?: 0 > 0 -> mainTopicRv.smoothScrollToPosition(0)
            else -> { }
        }
    }

    protected open fun loadWithFilter(filter: MainPageFilterReq, runnable: Runnable? = null) {
        // Set before subscribing; cleared only in onWaterFallLoaded or onWaterFallError.
        bLoading = true
        val disposable = TopicModel.filterWaterFall(filter).subscribe({
            onWaterFallLoaded(it, runnable)
            if (!hashTagLoaded) {
                loadHomeHashTag()
            }
        }, { onWaterFallError(it, runnable) })
        disposables?.add(disposable)
    }

    protected fun onWaterFallLoaded(resp: MainWaterFallResp, runnable: Runnable?) {
        showData(resp.data, resp.requestId)

        // A null nextPage disables load-more.
        mAdapter?.setIsLocaMoreEnable(resp.nextPage ?: false)

        // The callback runs before bLoading is cleared.
        runnable?.run()
        bLoading = false
    }

    protected open fun onWaterFallError(throwable: Throwable, runnable: Runnable?) {
        // Fallback text used when the throwable carries no message.
        val msg = throwable.message ?: "网络错误"
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
        //如果有异常置为加载失败
        runnable?.run()

        //错误的继续加载逻辑
        if (pageNum > 1) {
            // Undoes the increment made before the request, so a retry or the next scroll asks for
            // the same page again; page 1 is never lowered.
            pageNum--
        }
        // The footer leaves its loading state on every failure, the first page's too, so a retry
        // can be tapped again.
        mAdapter?.setIsLoading(false)
        bLoading = false
    }

    private fun showData(child: List<WaterFallData>, requestId: String?) {
        child.forEach {
            // Stamps every item with the response's request id.
            it?.data?.requestId = requestId
        }

        // Page 1 replaces the list and returns to the top; later pages append.
        if (pageNum == 1) {
            mainTopicRv.scrollToPosition(0)
            mAdapter?.setData(child)
        } else {
            mAdapter?.addData(child)
        }
    }
}
