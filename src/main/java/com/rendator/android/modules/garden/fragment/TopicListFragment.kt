/*
 * Shows a paged, pull-to-refresh list of topics: the published list when the "type" argument is 0,
 * or the collected list when it is 1. The argument is set by getInstance. initView connects the
 * adapter and wires both refresh and load-more to lazyLoad, which requests page pageNum.
 * onFetchSuccess then replaces the list when pageNum is 1 and appends otherwise, and advances
 * pageNum. Refresh resets pageNum to 1 before loading, so pageNum is the state shared by every
 * load path. Tapping an item's option opens ReportDialog, whose callbacks update that item's
 * follow state or drop it from the local list.
 */
package com.rendator.android.modules.garden.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.garden.adapter.ThemeListAdapter
import com.rendator.android.modules.garden.adapter.holder.TopicHeaderHolder
import com.rendator.android.modules.topic.dialog.ReportDialog
import com.rendator.android.netdata.theme.MyPostResp
import com.rendator.android.netdata.theme.ThemeItem
import com.rendator.android.network.model.SCommonModel
import com.rendator.support.thirdparty.arouter.ARouterAgent

import kotlinx.android.synthetic.main.refreshable_recycler_view.view.*

class TopicListFragment: BaseFragment(), TopicHeaderHolder.OptClickListener {
    companion object {

        /**
         * Stores type in the fragment arguments rather than a field, so initView can read it back
         * when the fragment is rebuilt from its arguments.
         */
        fun getInstance(type: Int): TopicListFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)

            val fragment = TopicListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mAdapter: ThemeListAdapter? = null
    private var type: Int = 0
    // Next page to request. The value 1 means the response replaces the list; it grows by one
    // after each successful load.
    private var pageNum = 1

    override fun onClick(itemData: ThemeItem, holder: RecyclerView.ViewHolder) {
        // A null topicId is passed to the dialog as an empty string.
        val dialog = ReportDialog.newInstance(itemData.topicId ?: "", itemData._user_id, true, true, itemData.isFollowed)
        dialog.callback = object : ReportDialog.Callback {
            override fun onReportClick() {
                ARouterAgent.build("/app/dislike")
                        .withString("type", "topic")
                        .withString("topicId", itemData.topicId)
                        .navigation()
            }

            override fun followStatus(state: Int) {
                // Updates the item in place, then redraws only that row, using the holder's
                // current adapter position.
                itemData.followStatus = state
                mAdapter?.notifyItemChanged(holder.adapterPosition)
            }

            override fun success(msg: String) {
                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                //仅从本地列表中移除该条数据
                mAdapter?.list?.remove(itemData)
                // The whole list is redrawn because the removed item's position is not looked up
                // here.
                mAdapter?.notifyDataSetChanged()
            }
        }
        dialog.show(childFragmentManager, "report")
    }

    override fun getLayoutId(): Int = R.layout.refreshable_recycler_view
    override fun initView() {
        // With no arguments, type falls back to 0, the published list.
        this.type = arguments?.getInt("type") ?: 0
        activity?.let {
            // The adapter and layout manager are set only while an activity is attached; otherwise
            // the list stays without an adapter.
            mAdapter = ThemeListAdapter(it, this, false, fragmentManager = activity?.supportFragmentManager, disposables = disposables)
            requireView().recycler_view.adapter = mAdapter

            requireView().recycler_view.layoutManager = LinearLayoutManager(it)
        }

        requireView().refresh_layout.setOnRefreshListener {
            // Resetting to 1 makes onFetchSuccess replace the list instead of appending to it.
            this.pageNum = 1
            lazyLoad()
        }

        requireView().refresh_layout.setOnLoadMoreListener {
            // Load-more reuses pageNum as left by the last successful load, so it requests the
            // following page.
            lazyLoad()
        }
    }

    override fun lazyLoad() {
        // Only types 0 and 1 send a request; both hand their result to the same success and
        // failure handlers.
        if (type == 0) {
            val disposable = SCommonModel.publisThemeList(pageNum).subscribe({ resp ->
                onFetchSuccess(resp)
            }, {
                onLoadFailed()
            })
            disposables?.add(disposable)
        } else if (type == 1) {
            val disposable = SCommonModel.collectThemeList(pageNum).subscribe({ resp ->
                onFetchSuccess(resp)
            }, {
                onLoadFailed()
            })
            disposables?.add(disposable)
        }
    }

    private fun switchEmptyView() {
        // When mAdapter is null, itemCount is null, so this comparison is false and the empty view
        // is hidden.
        if (mAdapter?.itemCount == 0) {
            requireView().mEmptyTv.visibility = View.VISIBLE
            if (type == 1) {
                requireView().mEmptyTv.text = "还没有喜欢的动态.."
            } else {
                requireView().mEmptyTv.text = "当前还没有发布动态.."
            }
        } else {
            requireView().mEmptyTv.visibility = View.GONE
        }
    }

    private fun onFetchSuccess(resp: MyPostResp) {
        // For example, a refresh loads page 1 and replaces the list, and pageNum becomes 2. The
        // next load-more then requests page 2 and appends it.
        if (pageNum == 1) {
            mAdapter?.updateData(resp.list)
            requireView().refresh_layout.finishRefresh()
        } else {
            mAdapter?.addData(resp.list)
            requireView().refresh_layout.finishLoadMore()
        }

        // pageNum only advances on success, so after a failure the same page is requested again.
        pageNum++
        requireView().refresh_layout.setEnableLoadMore(resp.nextPage ?: false)
        switchEmptyView()
    }

    private fun onLoadFailed() {
        Toast.makeText(requireActivity(), "获取失败", Toast.LENGTH_SHORT).show()
        // Because a failure leaves pageNum unchanged, this picks the same indicator the request
        // started: refresh for page 1, load-more otherwise.
        if (pageNum == 1) {
            requireView().refresh_layout.finishRefresh()
        } else {
            requireView().refresh_layout.finishLoadMore()
        }
        switchEmptyView()
    }
}
