/*
 * Shows one trade type's flower log, page by page, in a RecyclerView with pull-to-refresh and
 * load-more. lazyLoad and both gestures ask the presenter for mTradeType at mPageNum.
 * myFlowerLogSuccess then replaces or appends rows, advances mPageNum, sets load-more and the
 * empty view, and passes the credit to the host activity. Errors only stop the indicators.
 */
package com.rendator.android.modules.flower.fragment

import android.content.Context
import android.view.View
import android.support.v7.widget.LinearLayoutManager

import com.rendator.android.R
import com.rendator.android.modules.base.fragment.MVPFragment
import com.rendator.android.modules.flower.FlowerRecordListActivity
import com.rendator.android.modules.flower.adapter.FlowerRecordListAdapter
import com.rendator.android.modules.flower.contract.FlowerRecordListContract
import com.rendator.android.modules.flower.presenter.FlowerRecordListPresenter
import com.rendator.android.netdata.flower.MyFlowerLogResp
import kotlinx.android.synthetic.main.fragment_flower_record_list.*

/**
 * 红花明细fragment
 */
class FlowerRecordListFragment : MVPFragment<FlowerRecordListPresenter>(), FlowerRecordListContract.View {

    // The cast needs an attached activity, so first access must come after attachment.
    private val mAdapter by lazy {
        FlowerRecordListAdapter(activity as Context, mutableListOf())
    }

    // Selects the empty-state text: 1 shows mTvType1, and any other value shows mTvType2.
    private var mTradeType = 1

    // The next page to request. Refresh resets it to 1, and each success sets it to resp.pagenum +
    // 1.
    private var mPageNum = 1

    companion object {
        @JvmStatic
        fun newInstance(tradeType: Int) = FlowerRecordListFragment().apply {
            mTradeType = tradeType
        }
    }

    override fun createPresenter(): FlowerRecordListPresenter {
        return FlowerRecordListPresenter(this, disposables)
    }

    override fun myFlowerLogSuccess(resp: MyFlowerLogResp) {
        finishRefresh()
        // This is checked before mPageNum advances. A page-1 response clears the old rows, so a
        // refresh replaces the list instead of duplicating it.
        if (mPageNum == 1) {
            mAdapter.mData.clear()
        }
        mAdapter.mData.addAll(resp.data)
        mAdapter.notifyDataSetChanged()
        mPageNum = resp.pagenum + 1

        mSmartRefreshLayout.setEnableLoadMore(resp.nextPage)
        // Runs after setEnableLoadMore so that an empty list turns load-more off even when
        // nextPage is true.
        initEmptyView()

        // If the host is not FlowerRecordListActivity, the cast exception is caught and the update
        // is skipped. A null credit is not forwarded.
        try {
            val activity = activity as FlowerRecordListActivity
            val credit = resp.credit
            if (credit != null) {
                activity.updateFlowers(credit)
            }
        } catch (e: Exception) {
        }
    }

    override fun netError(errorString: String?) {
        super.netError(errorString)
        // Both indicators are finished because the fragment does not track which request was in
        // flight.
        finishRefresh()
    }

    override fun initView() {
        mSmartRefreshLayout.setOnRefreshListener {
            mPageNum = 1
            mPresenter.myFlowerLog(mTradeType, mPageNum)
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            // Reuses the page number advanced by the last success; after page 2 arrives, this
            // requests page 3.
            mPresenter.myFlowerLog(mTradeType, mPageNum)
        }

        initEmptyView()

        // mTvType2 only appears in the empty state for a type other than 1.
        mTvType2.setOnClickListener {
            activity?.finish()
        }

        mRv.layoutManager = LinearLayoutManager(activity)
        mRv.adapter = mAdapter
    }

    private fun finishRefresh() {
        mSmartRefreshLayout.finishRefresh()
        mSmartRefreshLayout.finishLoadMore()
    }

    private fun initEmptyView() {
        if (mAdapter.mData.size > 0) {
            mLlEmpty.visibility = View.GONE
        } else {
            mLlEmpty.visibility = View.VISIBLE
            if (mTradeType == 1) {
                mTvType1.visibility = View.VISIBLE
                mTvType2.visibility = View.GONE
            } else {
                mTvType1.visibility = View.GONE
                mTvType2.visibility = View.VISIBLE
            }
            mSmartRefreshLayout.setEnableLoadMore(false)
        }
    }

    override fun lazyLoad() {
        // The first load uses the initial mPageNum of 1.
        mPresenter.myFlowerLog(mTradeType, mPageNum)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_flower_record_list
    }
}
