/*
 * A bottom sheet listing the takers of a topic, with pull-to-refresh and paged load-more. When a
 * TakerResp is passed in through newInstance it is shown directly; otherwise page 1 is requested.
 * initRv replaces the list and sets the next page to 2. loadMore requests mPageNum, appends the
 * result through updateRv and advances the page only on success. Load-more stays enabled only
 * while the latest response reports nextPage.
 */
package com.rendator.android.modules.topic.dialog

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog
import com.rendator.android.modules.topic.adapter.TakerAdapter
import com.rendator.android.netdata.detail.TakerResp
import com.rendator.android.network.model.TopicModel
import com.rendator.android.network.req.TakerReq
import com.rendator.android.ui.widgt.MaxHeightRecyclerView
import com.rendator.android.utils.ThrowableUtil
import io.reactivex.functions.Consumer

class TakeRecordDialog : BottomDialog() {

    /**
     * The adapter holds this same list instance, so it is changed in place and must not be
     * reassigned.
     */
    private val mTakers by lazy { ArrayList<TakerResp.Taker>() }
    private var mAdapter: TakerAdapter? = null
    private var mTopicId: String? = null
    /**
     * The next page loadMore will request. initRv sets it to 2 and each successful load-more adds
     * one.
     */
    private var mPageNum: Int = 0
    private var mTakerResp: TakerResp? = null

    companion object {
        private const val TOPIC_ID = "topic"
        private const val TAKER = "taker"

        /**
         * A prefilled takerResp lets the dialog open without a network round trip. It must be
         * Parcelable to go into the bundle.
         */
        fun newInstance(topicId: String?, takerResp: TakerResp? = null): TakeRecordDialog {
            val fragment = TakeRecordDialog()
            val bundle = Bundle()
            bundle.putString(TOPIC_ID, topicId)
            bundle.putParcelable(TAKER, takerResp)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_topic_detail_take_record
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is attached to the still-empty list so later notify calls reach the
        // RecyclerView.
        this.view!!.findViewById<MaxHeightRecyclerView>(R.id.rvTaker).layoutManager = LinearLayoutManager(activity)
        mAdapter = TakerAdapter(mTakers)
        this.view!!.findViewById<MaxHeightRecyclerView>(R.id.rvTaker).adapter = mAdapter
        mTopicId = arguments?.getString(TOPIC_ID)
        mTakerResp = arguments?.getParcelable<TakerResp?>(TAKER)
        this.view!!.findViewById<LinearLayout>(R.id.llTip).visibility = View.VISIBLE
        this.view!!.findViewById<TextView>(R.id.tvContent).text = "别看啦～再不去抢宝贝就没啦！"
        this.view!!.findViewById<SmartRefreshLayout>(R.id.refreshTaker).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh reloads from page 1 and discards any pages appended so far.
                initTaker()
            }
        })
        this.view!!.findViewById<SmartRefreshLayout>(R.id.refreshTaker).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }
        })
        // Preloaded data is shown as page 1. Pull-to-refresh still fetches fresh data from the
        // network.
        if (mTakerResp != null) {
            initRv(mTakerResp!!)
        } else {
            initTaker()
        }
    }

    private fun initTaker() {
        // Without a topic id no request is made.
        if (!mTopicId.isNullOrEmpty()) {
            val disposable = TopicModel.getTaker(TakerReq(mTopicId!!, 1))
                .subscribe(Consumer<TakerResp> {
                    initRv(it)
                    // The refresh indicator is finished in both branches. On error the list
                    // already shown is kept.
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshTaker).finishRefresh()
                }, Consumer<Throwable> {
                    Toast.makeText(requireActivity(), ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshTaker).finishRefresh()
                })
            compositeDisposable?.add(disposable)
        }
    }

    /**
     * The list is replaced rather than appended, so both initial display and refresh restart
     * paging here.
     */
    private fun initRv(takerResp: TakerResp) {
        mTakers.clear()
        mTakers.addAll(takerResp.list)
        mAdapter?.notifyDataSetChanged()
        // the first page is shown, the next load fetches page 2
        mPageNum = 2
        // For example, a first page with nextPage false disables load-more entirely.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshTaker).setEnableLoadMore(takerResp.nextPage)
    }

    private fun loadMore() {
        if (!mTopicId.isNullOrEmpty()) {
            val disposable = TopicModel.getTaker(TakerReq(mTopicId!!, mPageNum))
                .subscribe(Consumer<TakerResp> {
                    updateRv(it.list)
                    // The page advances only after success, so a failed load retries the same
                    // page. Starting from 2, one success makes it 3.
                    mPageNum++
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshTaker).finishLoadMore()
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshTaker).setEnableLoadMore(it.nextPage)
                }, Consumer<Throwable> {
                    Toast.makeText(requireActivity(), ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshTaker).finishLoadMore()
                })
            compositeDisposable?.add(disposable)
        }
    }

    /**
     * Only the new range is announced. With 10 existing items and 5 new ones, positions 10 to 14
     * are inserted.
     */
    private fun updateRv(takers: List<TakerResp.Taker>) {
        val old = mTakers.size
        mTakers.addAll(takers)
        mAdapter?.notifyItemRangeInserted(old, takers.size)
    }
}
