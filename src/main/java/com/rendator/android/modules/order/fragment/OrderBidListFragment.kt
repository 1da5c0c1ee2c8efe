/*
 * Shows one status's bid orders in a paged list with pull-to-refresh and load-more, and fetches
 * each page through ShareRequestManager.orderBidList. The status arrives through the fragment
 * arguments written by newInstance, and onCreate reads it before the view is built. Both pull
 * gestures, lazyLoad and matching OrderReloadEvent posts lead to getData, which fills the
 * adapter's mData. mPageNum is shared state between the gestures and the callback: page 1 replaces
 * the list, and later pages append to it.
 */
package com.rendator.android.modules.order.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.order.adapter.OrderBidListAdapter
import com.rendator.android.netdata.order.bid.OrderBidListResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.utils.xutils.SpaceItemDecorationUtil
import com.rendator.support.thirdparty.eventbus.event.OrderReloadEvent
import kotlinx.android.synthetic.main.fragment_my_send_topic_list.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.imageResource
import org.json.JSONObject

/**
 * Bundle key shared by newInstance, which writes it, and onCreate, which reads it.
 */
private const val STATUS = "status"

class OrderBidListFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_my_send_topic_list

    private var mListAdapter: OrderBidListAdapter? = null
    /**
     * Keeps this value only if no arguments bundle is set. A bundle that lacks the key gives 0
     * through getInt.
     */
    private var mStatus: Int = 1001
    /**
     * Page that the next getData requests; the success path clears the list only when this is 1.
     */
    private var mPageNum = 1

    override fun initView() {
        view.cateContainer.visibility = GONE
        view.mRefreshLayout.setEnableLoadMore(true)
        view.mRefreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes the success callback clear the old rows before adding the
                // new ones.
                mPageNum = 1
                getData()
            }
        })
        view.mRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced before the request; onFailure steps it back so the same page is asked
                // for again.
                mPageNum++
                getData()
            }

        })
        // Stays null if no activity is attached; later calls go through ?. and then do nothing.
        mListAdapter = activity?.let { OrderBidListAdapter(it, arrayListOf(), mStatus) }
        view.mRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view.mRecyclerView.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(0, 30, 0, 0))
        view.mRecyclerView.adapter = mListAdapter
        view.empty_image.imageResource = R.drawable.def_img_my_bid_list
    }

    override fun lazyLoad() {
        // autoRefresh fires the OnRefreshListener above, so the first page loads through that same
        // path.
        view.mRefreshLayout.autoRefresh()
    }

    private fun getData() {
        ShareRequestManager.orderBidList(mRequestTag, mStatus, mPageNum, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // Drops the response when the layout is gone, for example after the view was
                // destroyed mid-request.
                if (!finishRefresh()) return

                val resp = GsonManager.getModel(response, OrderBidListResp::class.java)
                if (resp.success == true) {
                    if (mPageNum == 1) {
                        mListAdapter?.mData?.clear()
                    }
                    resp?.data?.data?.let {
                        mListAdapter?.mData?.addAll(it)
                        mListAdapter?.notifyDataSetChanged()
                    }
                   // Posts the totals to the EventBus for any subscriber; this fragment does not
                   // handle them.
                   resp?.data?.totalList?.let {
                       EventBus.getDefault().post(it)
                   }

                    // Shows the empty view only when the adapter exists and its list has no rows
                    // after this page.
                    if (mListAdapter != null && mListAdapter?.mData != null && mListAdapter?.mData?.size == 0) {
                        view.mEmptyView.visibility = VISIBLE
                        view.mEmptyTv.text = "您当前还没有竞拍订单哦"
                    } else {
                        view.mEmptyView.visibility = GONE
                    }

                    // Load-more stays on only when the server reports nextPage true; a missing
                    // value turns it off.
                    view.mRefreshLayout.setEnableLoadMore(resp?.data?.nextPage?:false)
                } else {
                    Toast.makeText(requireActivity(), resources.getString(R.string.data_error_parse), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                // The rollback runs even when the view is gone. A failed page 3 leaves mPageNum at
                // 2, so the next load-more asks for 3 again.
                if (mPageNum > 1) mPageNum--
                if (!finishRefresh()) return
                Toast.makeText(requireActivity(), error_msg?: resources.getString(R.string.data_net_error), Toast.LENGTH_SHORT).show()
                if (mListAdapter != null && mListAdapter?.mData != null && mListAdapter?.mData?.size == 0) {
                    view.mEmptyView.visibility = VISIBLE
                    view.mEmptyTv.text = "您当前还没有竞拍订单哦"
                } else {
                    view.mEmptyView.visibility = GONE
                }
            }
        })
    }

    @Subscribe
    fun reload(eventOrder: OrderReloadEvent) {
        // The event type is a string, so status 1001 matches only type "1001".
        if (eventOrder.type == mStatus.toString()) {
            view?.mRefreshLayout?.autoRefresh()
        }
    }

    // Stops the refresh and load-more animations; false when the layout is no longer there.
    private fun finishRefresh(): Boolean {
        if (view?.mRefreshLayout == null) return false
        view.mRefreshLayout.finishRefresh()
        view.mRefreshLayout.finishLoadMore()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // mStatus is set before super.onCreate and before initView, which hands it to the adapter.
        arguments?.let { mStatus = it.getInt(STATUS) }
        super.onCreate(savedInstanceState)
        // Paired with the unregister call in onDestroy, so reload events reach this fragment only
        // while it exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(status: Int): OrderBidListFragment {
            // Only the status goes into the arguments; mStatus takes it from there in onCreate.
            var fragment = OrderBidListFragment()
            val bundle = Bundle()
            bundle.putInt(STATUS, status)
            fragment.arguments = bundle
            return fragment
        }
    }
}
