package com.rendator.android.modules.garden.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.garden.adapter.FollowedTopicAdapter
import com.rendator.android.netdata.theme.JoinedListResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.support.data.DataCenter
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_topic_list.*

class FollowedTopicFragment : BaseFragment() {

    // User whose followed topics are loaded in joined mode, taken from the "user_id" argument or
    // else from DataCenter's current user.
    var userId: String? = null
    // Chooses which request lazyLoad makes: JOINED_TYPE loads the user's followed topics and
    // SQUARE_TYPE loads the topic square.
    var type = 0
    // Next page to request. Refresh and sort changes reset it to 1, and only a successful fetch
    // advances it.
    var pageNum = 1
    var mAdapter: FollowedTopicAdapter? = null
    var JOINED_TYPE = 0
        private set
    val SQUARE_TYPE = 1
    var keyword = ""
    // Sort order sent to topicSquare. It is 1 when the hot tab is picked, which is the default,
    // and 2 for the new tab.
    var sortMode = 1
    // Handle of the request in flight, kept so that a newer load can drop it.
    private var loadDisposable: Disposable? = null

    override fun initView() {
        userId = arguments?.getString("user_id") ?: DataCenter.getUserId()
        type = arguments?.getInt("type") ?: 0
        keyword = arguments?.getString("keyword") ?: ""
        activity?.let {
            mAdapter = FollowedTopicAdapter(it)
            recycler_view.adapter = mAdapter
            recycler_view.layoutManager = LinearLayoutManager(it)
        }
        // Pull-to-refresh restarts from page 1, which also makes lazyLoad clear the list first.
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                lazyLoad()
            }
        })
        // Load-more reuses pageNum as it stands, because onFetchSuccess has already moved it past
        // the last page shown.
        refresh_layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                lazyLoad()
            }
        })

        // The sort tabs show only in square mode with exactly this keyword. Everywhere else
        // sortMode stays at 1.
        if (type == SQUARE_TYPE && keyword == "全部") {
            //只有广场，才有tab展示
            filter_container.visibility = View.VISIBLE
            // Changing the sort restarts at page 1, so the results in the new order replace the
            // old list instead of being appended to it.
            new_text.setOnClickListener {
                sortMode = 2
                pageNum = 1
                setSelectionTv(new_text)
                resetSelectionTv(hot_text)
                lazyLoad()
            }
            hot_text.setOnClickListener {
                sortMode = 1
                pageNum = 1
                setSelectionTv(hot_text)
                resetSelectionTv(new_text)
                lazyLoad()
            }
            // Highlights the hot tab at start to match the default sortMode of 1.
            setSelectionTv(hot_text)
        } else {
            filter_container.visibility = View.GONE
        }
    }

    private fun switchEmptyView() {
        // Called after every fetch, whether it succeeds or fails, so the empty hint follows the
        // adapter's current count. A null adapter counts as not empty.
        if (mAdapter?.getItemCount() == 0){
            mEmptyTv.visibility = View.VISIBLE
            mEmptyTv.text = "当前还没相关的花园.."
        } else {
            mEmptyTv.visibility = View.GONE
        }
    }

    override fun lazyLoad() {
        // A new load drops the one still running, so only its response arrives.
        loadDisposable?.let { removeDisposable(it) }
        if (pageNum == 1) {
            //清空列表
            mAdapter?.updateData(ArrayList())
        }
        if (type == JOINED_TYPE) {
            val disposable = SCommonModel.userFollowThemeList(pageNum, userId ?: "")
                    .subscribe({
                        onFetchSuccess(it)
                    }, {
                        onFetchFailed()
                    })
            disposables?.add(disposable)
            loadDisposable = disposable
        } else if (type == SQUARE_TYPE) {
            val disposable = SCommonModel.topicSquare(pageNum, sortMode)
                    .subscribe({
                        onFetchSuccess(it)
                    }, {
                        onFetchFailed()
                    })
            disposables?.add(disposable)
            loadDisposable = disposable
        }
    }

    private fun onFetchSuccess(resp: JoinedListResp) {
        // Only the latest request's response arrives here, so pageNum still matches the page it
        // asked for.
        if (pageNum == 1) {
            // Page 1 replaces the list and later pages append to it. For example, the first
            // success shows page 1 and sets pageNum to 2; load-more then asks for page 2, appends
            // it, and pageNum becomes 3.
            mAdapter?.updateData(resp.list)
            refresh_layout.finishRefresh()
        } else {
            mAdapter?.addData(resp.list)
            refresh_layout.finishLoadMore()
        }
        // Advancing here rather than when the request starts means a page that failed is asked for
        // again on the next load. A null nextPage turns load-more off.
        pageNum++
        refresh_layout.setEnableLoadMore(resp.nextPage ?: false)
        switchEmptyView()
    }

    private fun onFetchFailed() {
        // A failure leaves pageNum unchanged and only stops the spinner that the request started,
        // using the same page-1 test as onFetchSuccess.
        if (pageNum == 1) {
            refresh_layout.finishRefresh()
        } else {
            refresh_layout.finishLoadMore()
        }
        switchEmptyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_topic_list
    }

    // The parameter is nullable so a missing view is skipped. The text colour changes only while
    // the fragment is attached to an activity.
    private fun resetSelectionTv(tv: TextView?) {
        tv?.setBackgroundResource(R.drawable.filter_selection_item_bg_n)
        activity?.let {
            val color = ContextCompat.getColor(it, R.color.colorSlateGrey)
            tv?.setTextColor(color)
        }
        tv?.isSelected = false
    }

    private fun setSelectionTv(tv: TextView) {
        tv.setBackgroundResource(R.drawable.filter_selection_item_bg_p)
        activity?.let {
            tv.setTextColor(ContextCompat.getColor(it, R.color.colorTheme))
        }
        tv.isSelected = true
    }



    companion object {
        /**
         * Packs the arguments that initView reads back. The defaults give joined mode for the
         * current user with an empty keyword.
         */
        fun getInstance(type: Int = 0, keyword:String = "", userId: String = DataCenter.getUserId()): FollowedTopicFragment {
            val bundle = Bundle()
            bundle.putString("user_id", userId)
            bundle.putInt("type", type)
            bundle.putString("keyword", keyword)
            val fragment = FollowedTopicFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
