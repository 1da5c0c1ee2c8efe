/*
 * Shows the orders of one status as a paged, pull-to-refresh list and runs an action per order
 * from the list. The status given to newInstance travels through the arguments bundle into
 * mStatus, which selects both the orders fetched and how the adapter renders them. Refresh resets
 * mPageNum to 1 and load-more advances it. getData then requests that page, clears the list only
 * for page 1, appends results and rolls the page back on failure. Adapter clicks come back through
 * ItemClick, which dispatches by type to a server call, and an OrderReloadEvent for the same
 * status reloads from page 1.
 */
package com.rendator.android.fragment

import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.adapter.order.OrderListAdapter
import com.rendator.android.event.OrderReloadEvent
import com.rendator.android.netdata.order.OrderBean
import com.rendator.android.netdata.order.OrderListBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.uitl.SpaceItemDecorationUtil
import com.rendator.android.uitl.UserManager
import kotlinx.android.synthetic.main.fragment_order_list.*
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.alert
import org.json.JSONObject

class OrderListFragment : BaseFragment(),OrderListAdapter.ClickListener{
    companion object {
        @JvmStatic
        fun newInstance(status: String): OrderListFragment {
            var fragment: OrderListFragment = OrderListFragment()
            var bundle: Bundle = Bundle()
            bundle.putString(fragment.STATUS, status)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val STATUS: String = "status"
    /**
     * Used only when no arguments bundle is attached, since newInstance always puts a status in
     * one.
     */
    private var mStatus: String = "unpay"
    private var mAdapter: OrderListAdapter? = null

    /**
     * 1-based page for the next request. Refresh, load-more and reload events set it before
     * getData reads it.
     */
    private var mPageNum = 1
    override fun lazyLoad() {
        // Starting the refresh fires the OnRefreshListener set in initView, so the first load
        // takes the same page-1 path as a pull.
        mRefreshLayout.autoRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before initView builds the adapter, which receives mStatus.
        arguments?.also {
            it.getString(STATUS).also {
                mStatus = it
            }
        }
    }


    override fun initView() {

        mRefreshLayout.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageNum = 1
                getData()
            }
        })
        mRefreshLayout.setOnLoadmoreListener(object :OnLoadmoreListener{
            override fun onLoadmore(refreshLayout: RefreshLayout) {
                mPageNum++
                getData()
            }
        })
        // The adapter starts empty and is created only while an activity is attached. Every later
        // use goes through mAdapter?., so a null adapter turns those calls into no-ops.
        mAdapter = activity?.let {
            OrderListAdapter(it, ArrayList(), mStatus)
        }
        mAdapter?.setClickListener(this)
        mRecyclerView.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
        mRecyclerView.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(0, 30, 0, 0))
        mRecyclerView.setItemAnimator(DefaultItemAnimator())
        mRecyclerView.getItemAnimator().removeDuration = 200
        mRecyclerView.adapter = mAdapter
    }

    private fun getData() {
        ShareRequestManager.getMyOrderList(getMRequestTag(), mStatus, mPageNum, "taker", object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                finishRefresh()
                // Undoes the load-more increment so the next try asks for the same page. For
                // example, a failed page 3 leaves mPageNum at 2, and the next load-more asks for 3
                // again. Page 1 is never decremented.
                if (mPageNum > 1) mPageNum--
                Toast.makeText(activity, error_msg
                        ?: resources.getString(R.string.data_net_error), Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // Stops both spinners, whichever gesture started the request.
                finishRefresh()
                val result: OrderListBean = GsonManager.getModel(response, OrderListBean::class.java)
                if (result.success) {
                    // Page 1 replaces the list and later pages append to it. For example, a
                    // refresh with 10 old rows and 5 new leaves 5 rows, while a load-more adds the
                    // 5 to make 15.
                    if (mPageNum == 1) mAdapter?.mData?.clear()
                    result?.also {
                        it.data?.also {
                            mAdapter?.mData?.addAll(it.data)
                            mAdapter?.notifyDataSetChanged()
                        }

                    }
                    // The empty view shows only when the list holds zero rows after the merge.
                    mEmptyView.visibility = if (mAdapter != null && mAdapter!!.mData != null && mAdapter!!.mData!!.size == 0) View.VISIBLE else View.GONE
                    // Load-more stays enabled only while the server reports a next page.
                    mRefreshLayout.setEnableLoadmore(result.data.next_page)
                } else {
                    Toast.makeText(activity, resources.getString(R.string.data_error_parse), Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    /**
     * Type strings come from the adapter, and any other type is ignored.
     */
    override fun ItemClick(type: String, orderBean: OrderBean, position: Int) {
        when (type) {
            "undelivery" -> {
                //待送达--通知送达
                notifyDelivery(orderBean, position)
            }
            "delivery" -> {
                //待收货：确认收货
                confirmReceive(orderBean, position)
            }
            "done" -> {
                //已完成：删除订单
                deleteOrder(orderBean, position)
            }
        }
    }

    /**
     * 删除订单
     */
    fun deleteOrder(orderBean: OrderBean, position: Int) {
        ShareRequestManager.deleteOrder(orderBean.order_id, object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                Toast.makeText(activity, error_msg
                        ?: "订单删除失败", Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // The index is read before remove, because indexOf can no longer find the bean
                // once it is gone. Looking the bean up finds its current row instead of relying on
                // the clicked position.
                val index: Int? = if (mAdapter != null && mAdapter!!.mData != null) mAdapter!!.mData!!.indexOf(orderBean) else null
                mAdapter?.mData?.remove(orderBean)
                if (index != null)
                    mAdapter?.notifyItemRemoved(index)
                // This only ever shows the empty view, because removing rows can't make the list
                // non-empty.
                if (mAdapter != null && mAdapter!!.mData != null && mAdapter!!.mData!!.size == 0)
                    mEmptyView.visibility = View.VISIBLE
            }
        })
    }

    /**
     * 确认收货
     */
    fun confirmReceive(orderBean: OrderBean, position: Int) {
        // The order id is turned into a string by concatenation before it is sent.
        ShareRequestManager.saveLog(getMRequestTag(), "" + orderBean.order_id
                , 4, "", UserManager.getUserId(), object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                Toast.makeText(activity, error_msg
                        ?: "确认收货失败", Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // Same removal as in deleteOrder, so the confirmed order leaves this tab's list.
                val index: Int? = if (mAdapter != null && mAdapter!!.mData != null) mAdapter!!.mData!!.indexOf(orderBean) else null
                mAdapter?.mData?.remove(orderBean)
                if (index != null)
                    mAdapter?.notifyItemRemoved(index)
                if (mAdapter != null && mAdapter!!.mData != null && mAdapter!!.mData!!.size == 0)
                    mEmptyView.visibility = View.VISIBLE
            }
        })
    }

    /**
     * 通知送达
     */
    fun notifyDelivery(orderBean: OrderBean, position: Int) {
        ShareRequestManager.applyExpress(getMRequestTag(), "" + orderBean.order_id, object : JsonResponseCallback() {
            override fun onFailure(statusCode: Int, error_msg: String?) {
                Toast.makeText(activity, error_msg
                        ?: "通知送达失败", Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // Unlike the other actions, success leaves the row in place and only shows a
                // dialog whose button dismisses it.
                activity.alert {
                    title = "提示"
                    message = "已经成功提醒对方发货，请耐心等待！"
                    positiveButton("确定") {
                        it.dismiss()
                    }
                }.show()
            }
        })
    }

    @Subscribe
    fun onEvent(event: OrderReloadEvent) {
        // Only the tab whose status matches the event reloads, from page 1.
        if (event.type.equals(mStatus)) {
            // Unlike a pull, this reload doesn't start the refresh animation, though finishRefresh
            // still runs when the request ends.
            mPageNum = 1
            getData()
        }
    }

    /**
     * Called first in both getData callbacks, so neither spinner keeps running after either
     * outcome.
     */
    private fun finishRefresh() {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadmore()
    }
}
