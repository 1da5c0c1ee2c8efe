/*
 * Shows a paged list of the orders in which the current user is the taker, filtered by one status
 * string taken from the fragment arguments. Pull-to-refresh and load-more both go through getData,
 * which either replaces or extends the adapter's list, then uses the server's next_page flag to
 * decide whether more pages can be loaded. The adapter reports row actions back through
 * OrderActionCallback, and the public methods change orders through ShareRequestManager, then
 * update the list in place or reload it. Fragments are linked by EventBus: a successful review
 * posts OrderReloadEvent for "all" and "done", and a fragment whose status matches reloads from
 * page 1.
 */
package com.rendator.android.modules.order.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.modules.order.adapter.OrderTakerListAdapter
import com.rendator.android.modules.order.callback.OrderActionCallback
import com.rendator.android.modules.order.dialog.CommentTradeIntentionDialog
import com.rendator.android.netdata.order.OrderTakerListBean
import com.rendator.android.netdata.order.giver.OrderBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.OrderReviewReq
import com.rendator.android.third.RongIMManager
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.utils.xutils.SpaceItemDecorationUtil
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.OrderReloadEvent

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.alert
import org.json.JSONObject

class OrderListTakerFragment : OrderListBaseFragment(), OrderActionCallback {

    /**
     * 订单状态
     */
    private val STATUS: String = "status"
    /**
     * Starts as "all" and is replaced in onCreate by the argument. It is sent as the status filter
     * in getMyOrderList and compared with OrderReloadEvent.type in onEvent.
     */
    private var mStatus = "all"
    /**
     * One-based page cursor. It is reset to 1 on refresh and on a matching reload event, raised
     * before each load-more, and lowered again when a load-more fails.
     */
    private var mPageNum = 1
    /**
     * Stays null until initView runs, and also stays null if no activity is attached at that
     * point. Every later use goes through ?. so those calls do nothing when it is null.
     */
    private var mAdapterTaker: OrderTakerListAdapter? = null

    override fun initView() {
        // The shared layout includes a category row; this list hides it.
        view!!.findViewById<LinearLayout>(R.id.cateContainer).visibility = View.GONE
        // Registration happens here and is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting to page 1 makes getData clear the list before adding, so a refresh
                    // replaces the rows instead of appending to them.
                    mPageNum = 1
                    getData()
                }
            })
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The page is raised before the request is sent. onFailure lowers it again, so
                    // a failed load-more asks for the same page on the next attempt.
                    mPageNum++
                    getData()
                }
            })
        // The fragment passes itself as the OrderActionCallback, so row buttons call cancelOrder,
        // takerUnPayCancel, commentOrder and orderAction below.
        mAdapterTaker = activity?.let { OrderTakerListAdapter(it, arrayListOf(), this) }
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
            .addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(0, 30, 0, 0))
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).itemAnimator =
            DefaultItemAnimator()
        (view!!.findViewById<RecyclerView>(R.id.mRecyclerView).itemAnimator as DefaultItemAnimator).removeDuration =
            200
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapterTaker
        view!!.findViewById<ImageView>(R.id.empty_image).setImageResource(R.drawable.def_img_order_list)
    }

    override fun lazyLoad() {
        // autoRefresh fires the OnRefreshListener set in initView, so the first load follows the
        // same page-1 path as a manual pull.
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }

    private fun getData() {
        // Requests one page for the current mStatus and mPageNum, with the role fixed to "taker".
        ShareRequestManager.getMyOrderList(
            mRequestTag,
            mStatus,
            mPageNum,
            "taker",
            object : JsonResponseCallback() {
                override fun onFailure(code: Int, error_msg: String?) {
                    // Rolls back only pages above 1. For example, if page 3 fails the cursor
                    // returns to 2, and the next load-more asks for 3 again.
                    if (mPageNum > 1) mPageNum--
                    if (!finishRefresh()) {
                        return
                    }
                    Toast.makeText(
                        requireActivity(),
                        error_msg ?: resources.getString(R.string.data_net_error),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

                override fun onSuccess(code: Int, response: JSONObject?) {
                    if (!finishRefresh()) {
                        return
                    }
                    val resultModel =
                        GsonManager.getModel(response, OrderTakerListBean::class.java)
                    // When success is false, a parse-error toast is shown and the page cursor is
                    // not rolled back.
                    if (resultModel.success) {
                        // Page 1 replaces the list and every later page is appended. This is why
                        // both refresh and reload events reset mPageNum first.
                        if (mPageNum == 1) {
                            mAdapterTaker?.mData?.clear()
                        }
                        resultModel?.data?.run {
                            mAdapterTaker?.mData?.addAll(data)
                            mAdapterTaker?.notifyDataSetChanged()
                            // A non-null totalList is posted on EventBus as-is, for any subscriber
                            // of its type.
                            val total = totalList
                            total?.let {
                                EventBus.getDefault().post(it)
                            }
                        }
                        // Checked after the merge. The empty view is shown only when the adapter
                        // holds zero rows; if the adapter is null the comparison is false and the
                        // view is hidden.
                        if (mAdapterTaker?.mData?.size == 0) {
                            view!!.findViewById<LinearLayout>(R.id.mEmptyView).visibility =
                                View.VISIBLE
                        }else{
                            view!!.findViewById<LinearLayout>(R.id.mEmptyView).visibility =
                                View.GONE
                        }
                        // next_page turns load-more on or off. When it is false, pulling up no
                        // longer raises mPageNum.
                        view!!.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                            .setEnableLoadMore(resultModel.data.next_page)
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            resources.getString(R.string.data_error_parse), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    /**
     * Returns false when the refresh layout is not found in the view (!true is false). Otherwise
     * it ends both the refresh and load-more animations and returns true.
     */
    private fun finishRefresh(): Boolean {
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout) ?: return !true
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
        return true
    }

    /**
     * 确认收货
     */
    fun confirmReceive(orderBean: OrderBean, position: Int) {
        // Sends a log request for this order with the fixed code 4 and the current user id. On
        // success the row is removed locally and no reload is done.
        ShareRequestManager.saveLog(
            mRequestTag,
            orderBean.order_id.toString(),
            4,
            "",
            DataCenter.getUserId(),
            object : JsonResponseCallback() {
                override fun onFailure(code: Int, error_msg: String?) {
                    Toast.makeText(
                        requireActivity(),
                        error_msg ?: "确认收货失败",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

                override fun onSuccess(code: Int, response: JSONObject?) {
                    // The index is read before removal, so notifyItemRemoved gets the position the
                    // row held. Rows are found by the orderBean object, not by the position
                    // argument.
                    val pos = mAdapterTaker?.mData?.indexOf(orderBean)
                    mAdapterTaker?.mData?.remove(orderBean)
                    pos?.run {
                        mAdapterTaker?.notifyItemRemoved(this)
                    }
                    // This path only shows the empty view; it is hidden again by the next getData.
                    if (mAdapterTaker?.mData?.size == 0) {
                        view!!.findViewById<LinearLayout>(R.id.mEmptyView).visibility =
                            View.VISIBLE
                    }
                }
            })
    }

    /**
     * 申请发货
     */
    fun notifyDelivery(orderBean: OrderBean, position: Int) {
        // Asks the server to remind the other party to ship. On success a confirmation alert is
        // shown and the list is left unchanged.
        ShareRequestManager.applyExpress(
            mRequestTag,
            orderBean.order_id.toString(),
            object : JsonResponseCallback() {
                override fun onSuccess(code: Int, response: JSONObject?) {
                    requireActivity().alert {
                        title = "提示"
                        message = "已经成功提醒对方发货，请耐心等待！"
                        positiveButton("确定") {
                            it.dismiss()
                        }
                    }.show()
                }

                override fun onFailure(code: Int, error_msg: String?) {
                    Toast.makeText(requireActivity(), error_msg ?: "提醒发货失败", Toast.LENGTH_SHORT)
                        .show()
                }
            })
    }


    /**
     * 删除订单
     */
    fun deleteOrder(orderBean: OrderBean, position: Int) {
        // Removes the row in the same way as confirmReceive, but this request is not tagged with
        // mRequestTag.
        ShareRequestManager.deleteOrder(
            orderBean.order_id,
            object : JsonResponseCallback() {
                override fun onFailure(code: Int, error_msg: String?) {
                    Toast.makeText(
                        requireActivity(),
                        error_msg ?: "订单删除失败",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

                override fun onSuccess(code: Int, response: JSONObject?) {
                    val pos = mAdapterTaker?.mData?.indexOf(orderBean)
                    mAdapterTaker?.mData?.remove(orderBean)
                    pos?.run {
                        mAdapterTaker?.notifyItemRemoved(this)
                    }
                    if (mAdapterTaker?.mData?.size == 0) {
                        view!!.findViewById<LinearLayout>(R.id.mEmptyView).visibility =
                            View.VISIBLE
                    }
                }
            })
    }

    /**
     * 取消订单
     */
    override fun cancelOrder(orderId: String, position: Int) {
        // The positive button cancels through dealCancelOrder. The negative button opens a private
        // chat with the row's topic_user_id, read from the adapter at the given position.
        requireActivity().alert {
            title = "取消订单"
            message = "亲亲，先联系赠送人再决定吧~\n宝贝独一无二，错过太可惜啦~"
            positiveButton("取消订单") {
                dealCancelOrder(orderId, it)
            }
            negativeButton("联系赠送人") {
                activity?.let { activity ->
                    RongIMManager.startPrivateChat(
                        activity,
                        mAdapterTaker?.mData?.get(position)?.topic_user_id ?: ""
                    )
                }
                it.dismiss()
            }
        }.show()
    }

    /**
     * Sends the same cancel request as cancelOrder, but behind a confirmation dialog that warns
     * about a deduction.
     */
    override fun takerUnPayCancel(order_id: String, position: Int) {
        requireActivity().alert {
            title = "确认取消订单"
            message = "取消将扣除本次交易花数的20%哦~"
            positiveButton("确认"){
                dealCancelOrder(order_id, it)
            }
            negativeButton("取消"){
                it.dismiss()
            }
        }.show()
    }

    /**
     * Sends status 0 for this order as "taker". On both outcomes the dialog is dismissed. Inside
     * activity?.let, it refers to the activity; the it.dismiss() calls use the DialogInterface
     * parameter.
     */
    private fun dealCancelOrder(order_id: String, it: DialogInterface) {
        ShareRequestManager.setOrderStatus(
            0,
            order_id,
            "taker",
            "",
            object : JsonResponseCallback() {
                override fun onFailure(code: Int, msg: String?) {
                    activity?.let {
                        Toast.makeText(it, msg ?: "取消失败", Toast.LENGTH_SHORT).show()
                    }
                    it.dismiss()
                }

                override fun onSuccess(code: Int, response: JSONObject?) {
                    activity?.let {
                        Toast.makeText(it, "取消成功", Toast.LENGTH_SHORT).show()
                    }
                    // A successful cancel reloads from page 1 through autoRefresh instead of
                    // removing the row locally.
                    if (view!!.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout) != null) {
                        view!!.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
                            .autoRefresh()
                    }
                    it.dismiss()
                }
            })
    }

    /**
     * 订单评价
     */
    override fun commentOrder(orderId: String, position: Int) {
        // The dialog returns a review state. A progress dialog covers the Rx review request, and
        // both the success and error paths dismiss it.
        CommentTradeIntentionDialog()
            .addListener(object : CommentTradeIntentionDialog.ConfirmListener {
                override fun confirmClick(state: Int) {
                    showProgressDialog()
                    val disposable = SCommonModel.orderReview(
                        OrderReviewReq(
                            orderId,
                            state
                        )
                    ).subscribe(Consumer {
                        dismissProgressDialog()
                        // getOrNull skips the update if the list no longer has this position when
                        // the response arrives.
                        val data = mAdapterTaker?.mData?.getOrNull(position)
                        if (data != null) {
                            mAdapterTaker?.mData?.get(position)?.reviewStatus = state
                            mAdapterTaker?.notifyItemChanged(position)
                            // Rows whose isTks is not 1 open the video-publish route, carrying the
                            // order id, topic title and topic id.
                            if (data.isTks != 1) {
                                ARouterAgent.build("/app/publish_video_new")
                                    .withString("order_id", data.order_id)
                                    .withString("topic_title", data.topic_title)
                                    .withString("topic_id", data.orders_topic_id)
                                    .navigation()
                            }
                            // These events make the "all" and "done" fragments reload, including
                            // this one if its status matches.
                            EventBus.getDefault().post(OrderReloadEvent("all"))
                            EventBus.getDefault().post(OrderReloadEvent("done"))
                        }
                    }, object : ThrowableConsumer() {
                        override fun accept(msg: String) {
                            Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                            dismissProgressDialog()
                        }
                    }
                    )
                    // The subscription is kept in the base class's disposables.
                    disposables?.add(disposable)
                }

            }).show(fragmentManager, "comment")
    }

    override fun selfPost(order_id: String, position: Int) {

    }

    override fun orderAction(status: String, position: Int) {
        // Passes the adapter row at this position to dealOrder.
        dealOrder(status, this.mAdapterTaker?.mData?.get(position),position)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // Reads the value newInstance stored under the same STATUS key.
            mStatus = getString(STATUS)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: OrderReloadEvent) {
        // Only the fragment whose status matches the event reloads, and it reloads from page 1.
        if (event.type == mStatus) {
            mPageNum = 1
            getData()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(status: String) =
            OrderListTakerFragment().apply {
                arguments = Bundle().apply {
                    putString(STATUS, status)
                }
            }
    }

    /**
     * The layout is shared with other order lists, which is why initView hides cateContainer.
     */
    override fun getLayoutId(): Int = R.layout.fragment_order_list
}
