/*
 * Shows a bottom dialog for a topic's price-reduction progress: a progress bar with an axe icon
 * moved along it, and a paged list of reduction records. Data comes either from a `ReduceResp`
 * passed in the arguments or from fetching page 1 when none is given. Pull-to-refresh reloads page
 * 1 through `initRecord`, and load-more appends page `mPageNum` through `loadMore`. `recordList`
 * is the same list instance the adapter reads, so it is only ever changed in place. Every network
 * subscription is added to `compositeDisposable()`.
 */
package com.rendator.android.modules.topic.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.support.v7.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog
import com.rendator.android.modules.topic.adapter.CutAdapter
import com.rendator.android.netdata.detail.ReduceResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.model.TopicModel
import com.rendator.android.network.req.ReduceReq
import com.rendator.android.network.req.UserTimelineReq
import com.rendator.android.ui.widgt.MaxHeightRecyclerView
import com.rendator.android.utils.ThrowableUtil
import com.rendator.support.constants.BaseApiConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import io.reactivex.disposables.Disposable

class CutDialog : BottomDialog() {

    /**
     * Topic id and full price, both read from the arguments in `onViewCreated`.
     */
    private var mTopicId: String? = null
    private var mPrice: Int = 0
    /**
     * Measured widths of the progress frame and the axe icon. They are zero until the frame has
     * been laid out, and `initUi` uses them to place the icon.
     */
    private var progressWidth: Int = 0
    private var axWidth: Int = 0
    /**
     * Handed to `CutAdapter` by reference, so it is cleared and appended in place and never
     * reassigned.
     */
    private val recordList by lazy {
        mutableListOf<ReduceResp.Record>()
    }
    private var mAdapter: CutAdapter? = null
    /**
     * Next page number `loadMore` will request. It is set to 2 once page 1 is shown and increases
     * by 1 after each successful load-more.
     */
    private var mPageNum = 0

    companion object {

        private const val TOPIC_ID = "topic_id"
        private const val REDUCE = "reduce"
        private const val PRICE = "price"

        /**
         * `reduceResp` is optional. When it is null, the dialog fetches page 1 itself on creation.
         */
        fun newInstance(topicId :String, price :Int, reduceResp: ReduceResp? = null): CutDialog {
            val dialog = CutDialog()
            val bundle = Bundle()
            bundle.putString(TOPIC_ID, topicId)
            bundle.putParcelable(REDUCE, reduceResp)
            bundle.putInt(PRICE, price)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_cut_flower
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mTopicId = arguments?.getString(TOPIC_ID)
        // Falls back to 0 when there are no arguments.
        mPrice = arguments?.getInt(PRICE) ?: 0
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshCutRecord).setOnRefreshListener {
            initRecord()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshCutRecord).setOnLoadMoreListener {
            loadMore()
        }
        // Fetches this user's timeline entry for the topic and builds a poster image URL from its
        // `poster_id`. It then opens the share-poster route with that URL, and any error is shown
        // as a toast.
        requireView().findViewById<TextView>(R.id.tvCut).setOnClickListener {
            if (!mTopicId.isNullOrEmpty()) {
                 val disposable:Disposable =SCommonModel.userTimeline(UserTimelineReq(mTopicId!!, DataCenter.getUserId()))
                         .map {
                             BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL)+"/poster/timeline/?poster_id="+it.poster_id+"&poster.jpg"
                         }.subscribe({
                             ARouterAgent.build("/app/share_poster").withString("type","poster").withString("url",it).navigation()
                         },{
                            var errorMsg = ThrowableUtil.getMessage(it)
                             Toast.makeText(requireActivity(),errorMsg, Toast.LENGTH_SHORT).show()
                         })
                 compositeDisposable()?.add(disposable)
            }
        }
        requireView().findViewById<TextView>(R.id.ruleTv).setOnClickListener {
            ARouterAgent.build("/app/webview_index").withString("url","https://m.shop.example/common/rule?ruleType=reduce").withString("title","砍花规则").navigation()
        }
        // The layout manager is set before `initRv` attaches the adapter.
        requireView().findViewById<MaxHeightRecyclerView>(R.id.rvCutRecord).layoutManager = LinearLayoutManager(activity)
        val reduceData = arguments?.getParcelable<ReduceResp>(REDUCE)
        if (reduceData != null) {
            // Deferred with `post` so the widths are read after layout. Read right away, they
            // could still be 0. The list below is filled at once, before this runs.
            requireView().findViewById<FrameLayout>(R.id.flProgress).post {
                progressWidth = requireView().findViewById<FrameLayout>(R.id.flProgress).width
                axWidth = requireView().findViewById<ImageView>(R.id.ivAx).width
                initUi(reduceData)
            }
            initRv(reduceData.list)
            // The record list from the arguments already stands for page 1, so the next request is
            // page 2.
            mPageNum = 2
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshCutRecord).setEnableLoadMore(reduceData.nextPage)
        } else {
            initRecord()
        }
    }

    private fun initRecord() {
        if (!mTopicId.isNullOrEmpty()) {
            // Always asks for page 1. `initRv` then replaces the whole list, so a refresh discards
            // pages loaded earlier.
            val disposable: Disposable = TopicModel.getReduceFlower(ReduceReq(mTopicId!!, 1))
                    .subscribe({
                        requireView().findViewById<FrameLayout>(R.id.flProgress).post {
                            progressWidth = requireView().findViewById<FrameLayout>(R.id.flProgress).width
                            axWidth = requireView().findViewById<ImageView>(R.id.ivAx).width
                            initUi(it)
                        }
                        initRv(it.list)
                        mPageNum = 2
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshCutRecord).setEnableLoadMore(it.nextPage)
                        // The refresh indicator is stopped on both success and error.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshCutRecord).finishRefresh()
                    }, {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshCutRecord).finishRefresh()
                        val message = ThrowableUtil.getMessage(it)
                        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                    })
            compositeDisposable()?.add(disposable)
        }
    }

    /**
     * Appends the next page to the existing list. For example, with 10 records shown and 5
     * returned, it notifies inserts at 10..14, and `mPageNum` goes from 2 to 3.
     */
    private fun loadMore() {
        val disposable: Disposable = TopicModel.getReduceFlower(ReduceReq(mTopicId!!, mPageNum))
                .subscribe({
                    val size = recordList.size
                    recordList.addAll(it.list)
                    if (recordList.isEmpty()) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshCutRecord).visibility = View.GONE
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshCutRecord).visibility = View.VISIBLE
                    }
                    mAdapter?.notifyItemRangeInserted(size, it.list.size)
                    mPageNum++
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshCutRecord).setEnableLoadMore(it.nextPage)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshCutRecord).finishLoadMore()
                }, {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshCutRecord).finishLoadMore()
                    val message = ThrowableUtil.getMessage(it)
                    Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
                })
        compositeDisposable()?.add(disposable)
    }

    @SuppressLint("SetTextI18n")
    private fun initUi(reduce: ReduceResp) {
        //还需要支付多少
        val remainingFlower = mPrice - reduce.totalFlower
        requireView().findViewById<TextView>(R.id.tvHasCut).text = "已砍 ${reduce.totalFlower} 朵"
        requireView().findViewById<TextView>(R.id.tvSurplus).text = "还需支付 $remainingFlower 朵"

        requireView().findViewById<LinearLayout>(R.id.llTip).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvContent).text = "有${reduce.total}人同时在砍花，赶快下单宝贝就是你的"
        requireView().findViewById<TextView>(R.id.tvMessage).text = Html.fromHtml(reduce.totalText)
        // The bar's scale is the full price, so its fill is the share already reduced.
        requireView().findViewById<ProgressBar>(R.id.progressBar).max = mPrice
        requireView().findViewById<ProgressBar>(R.id.progressBar).progress = reduce.totalFlower
        // Float math centres the axe on the end of the fill. With a 600px frame, 30 of 100 reduced
        // and a 40px icon, this gives 600*30/100 - 20 = 160. When the result is 0 or less, the
        // icon keeps its current offset.
        val xp = (progressWidth.toFloat() * reduce.totalFlower / mPrice) - (axWidth / 2)
        if (xp > 0) {
            requireView().findViewById<ImageView>(R.id.ivAx).translationX = xp
        }
    }

    /**
     * Replaces the list content with `records`. The refresh layout is hidden when the result is
     * empty and shown otherwise.
     */
    private fun initRv(records: List<ReduceResp.Record>) {
        recordList.clear()
        recordList.addAll(records)
        if (recordList.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshCutRecord).visibility = View.GONE
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshCutRecord).visibility = View.VISIBLE
        }
        // The adapter is created only on the first call. Later calls reuse it and redraw
        // everything, since the whole list was replaced.
        if (mAdapter == null) {
            mAdapter = CutAdapter(recordList)
            requireView().findViewById<MaxHeightRecyclerView>(R.id.rvCutRecord).adapter = mAdapter
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }
}
