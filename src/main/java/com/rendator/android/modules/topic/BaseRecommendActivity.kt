/*
 * Shows a two-column grid of recommended topics below full-width header items in the RecyclerView
 * rvRecommend, with the header views in mViews filled by subclasses in initViews. setViewsValue
 * builds the grid, the adapter over the shared mViews and mTopics lists, the spacing and a scroll
 * listener, then calls the onRecommendReady hook and tries the first load. initRecommendList
 * fetches page 1 once the last visible position reaches the headers, and recommendHasLoad limits
 * it to one request. Both that fetch and loadMore hand results to updateRv, which appends to
 * mTopics and reports the inserted range to the adapter.
 */
package com.rendator.android.modules.topic

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.topic.adapter.RecommendAdapter
import com.rendator.android.netdata.index.SimilarResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.SimilarReq
import com.rendator.support.data.DataCenter
import io.reactivex.functions.Consumer

abstract class BaseRecommendActivity : BaseActivity() {

    var mAdapter: RecommendAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    protected val mViews : MutableList<View> by lazy { ArrayList<View>() }
    /**
     * The adapter reads this same list, so updateRv changes it in place instead of replacing it.
     */
    private val mTopics : MutableList<SimilarResp.SimilarTopicInfoModel> by lazy { ArrayList<SimilarResp.SimilarTopicInfoModel>() }

    /**
     * Set as soon as the page-1 request is subscribed, not when it succeeds, so later scrolls
     * never send page 1 again.
     */
    var recommendHasLoad = false
    private var mCallback: RecommendAdapter.Callback? = null

    override fun setViewsValue() {
        initViews()
        layoutManager = GridLayoutManager(this, 2)
        layoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // header items take the full row, recommended topics two per row
                return if (position < mViews.size + 1) 2 else 1
            }
        })
        findViewById<RecyclerView>(R.id.rvRecommend).layoutManager = layoutManager
        mAdapter = RecommendAdapter(mTopics, mViews)
        mAdapter?.mCallback = mCallback
        findViewById<RecyclerView>(R.id.rvRecommend).addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                // Converts the adapter position to an index among topics: with 2 header views,
                // positions 0 to 2 become -2 to 0 and get no offsets, position 3 becomes 0 and
                // position 4 becomes 1.
                val position = (parent?.getChildAdapterPosition(view) ?: 0) - mViews.size - 1
                when {
                    position < 0 -> {
                        //顶部的header不需要绘制
                        outRect?.top = 0
                        outRect?.left = 0
                        outRect?.right = 0
                        outRect?.bottom = 0
                    }
                //偶数
                    (position % 2 == 0) -> {
                        // The left column gets 20 on its outer edge and 10 inside, and the right
                        // column mirrors it, so the gap between the two cards is 10 + 10 = 20, the
                        // same as each outer margin.
                        outRect?.top = 10
                        outRect?.left = 20
                        outRect?.right = 10
                        outRect?.bottom = 20
                    }
                //奇数
                    else -> {
                        outRect?.top = 10
                        outRect?.left = 10
                        outRect?.right = 20
                        outRect?.bottom = 20
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.rvRecommend).adapter = mAdapter
        findViewById<RecyclerView>(R.id.rvRecommend).addOnScrollListener(object : RecyclerView.OnScrollListener(){

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                onRecommendScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                // Every scroll retries the first load until recommendHasLoad is set.
                initRecommendList()
                onRecommendScrolled(recyclerView, dx, dy)
            }
        })
        onRecommendReady()
        // Before the first layout, findLastVisibleItemPosition returns RecyclerView.NO_POSITION
        // (-1), so this call only fetches when mViews is empty (-1 >= -1); otherwise the scroll
        // listener triggers the load.
        initRecommendList()
    }

    protected open fun onRecommendReady() {

    }

    protected open fun onRecommendScrollStateChanged(recyclerView: RecyclerView?, newState: Int){
    }

    protected open fun onRecommendScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {

    }

    protected fun initRecommendList() {
        if (recommendHasLoad) {
            return
        }
        // With 3 header views the fetch starts once position 2, the last header view, is visible;
        // a null layoutManager counts as position 0.
        if ((layoutManager?.findLastVisibleItemPosition()
                        ?: 0) >= mViews.size - 1) {
            // doOnNext empties the list before updateRv appends, so page 1 replaces any topics
            // already held. Errors are dropped.
            disposables?.add(SCommonModel.similarRecommend(SimilarReq(getTopicId(), DataCenter.getUserId(), 1, "topicView"))
                    .doOnNext { mTopics.clear() }
                    .subscribe(Consumer {
                       updateRv(it.recommends)
                    }, Consumer {}))
            recommendHasLoad = true
        }
    }

    private fun updateRv(topics: List<SimilarResp.SimilarTopicInfoModel>?) {
        mTopics.let {
            topics?.apply {
                // Taken before addAll, so it points just past the current items: with 2 header
                // views and 4 topics already held, new topics are inserted from position 7.
                var start = mTopics.size + mViews.size + 1
                it.addAll(topics)
                mAdapter?.notifyItemRangeInserted(start, topics.size)
            }
        }
    }

    /**
     * The caller chooses the page number, the results are appended without clearing, and
     * recommendHasLoad is not checked here.
     */
    fun loadMore(pageNum: Int) {
        disposables?.add(SCommonModel.similarRecommend(SimilarReq(getTopicId(), DataCenter.getUserId(), pageNum, "topicView"))
                .subscribe(Consumer { updateRv(it.recommends) }, Consumer{}))
    }

    /**
     * Sent as the topic id in every SimilarReq from this class.
     */
    abstract fun getTopicId(): String

    /**
     * Runs first in setViewsValue, so views added to mViews here already count when the span
     * lookup, the offsets and the adapter are set up.
     */
    abstract fun initViews()

    override fun findViews() {
    }

    override fun initTitleBar() {
    }

    override fun initData() {
    }
}
