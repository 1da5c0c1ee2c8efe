/*
 * Shows one page-by-page list of orders from the giver side for a single order status, with filter
 * chips only for the "undelivery" and "done" statuses. newInstance stores the status and a
 * starting chip index in arguments, and onCreate reads them. initView builds the chips and wires
 * refresh and load-more to getData, which sends mStatus, mStatusCate and mPageNum. Row actions
 * (cancel, comment, self-post) go through dialogs and network calls, then post OrderReloadEvent
 * naming other statuses on EventBus. This fragment's own reload subscriber either refreshes at
 * once or sets a flag that onResume consumes.
 */
package com.rendator.android.modules.order.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.order.adapter.OrderGiverListAdapter
import com.rendator.android.modules.order.callback.OrderActionCallback
import com.rendator.android.modules.order.dialog.CancelOrderDialog
import com.rendator.android.modules.order.dialog.CommentTradeIntentionDialog
import com.rendator.android.modules.order.dialog.ExpressNoDialog
import com.rendator.android.netdata.order.giver.OrderBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.OrderReviewReq
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.utils.permission.PermissionListener
import com.rendator.common.utils.xutils.SpaceItemDecorationUtil
import com.rendator.support.constants.PermissionConstant
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.OrderReloadEvent

import kotlinx.android.synthetic.main.fragment_order_list.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.alert
import org.jetbrains.anko.support.v4.dip
import org.json.JSONObject

class OrderGiverListFragment : OrderListBaseFragment(), OrderActionCallback {
    /**
     * Order status sent with every list request, replaced from arguments in onCreate; it also
     * picks the chip set and which reload events are posted.
     */
    private var mStatus = "all"
    /**
     * Category filter sent with every list request; it stays "all" until tabSelect picks the entry
     * of mCates at the clicked chip's index.
     */
    private var mStatusCate = "all"
    private var mListAdapter: OrderGiverListAdapter? = null
    /**
     * Page to request next: reset to 0 on pull-to-refresh, incremented on load-more, overwritten
     * by the server's pagenum on success and stepped back on failure.
     */
    private var mPageNum = 0
    /**
     * Set by reload when a refresh is deferred, and consumed once by onResume.
     */
    private var mRefresh = false
    /**
     * Created on the first selfPost and reused after that; onActivityResult writes the scanned
     * number into it.
     */
    var mExpressNoDialog: ExpressNoDialog? = null
    /**
     * The reused dialog's listener is bound only once, so confirm reads the order id from this
     * field, which every selfPost overwrites with the latest order.
     */
    private var mExpressOrderId = ""
    override fun getLayoutId() = R.layout.fragment_order_list

    /**
     * Starting chip index from arguments; initTab applies it only when it is nonzero and below the
     * chip count.
     */
    private var mCateIndex = 0

    private var mTabs: ArrayList<String>? = null
    private var mCates: ArrayList<String>? = null

    /**
     * Position is not used; the chosen reshelf flag and reason go to the private overload, which
     * asks for confirmation first.
     */
    override fun cancelOrder(order_id: String, position: Int) {
        val dialog = CancelOrderDialog.newInstance().setCancelListener(object : CancelOrderDialog.CancelClickListener {
            override fun cancelReShelf(isReShelf: Boolean, reason: String) {
                cancelOrder(isReShelf, reason, order_id)
            }
        })
        dialog.show((activity as FragmentActivity).supportFragmentManager, "cancel_order")
    }

    private fun cancelOrder(isReShelf: Boolean, reason: String, orderId: String) {
        requireActivity().alert {
            title = "提示"
            message = "您确定要取消订单么？"
            positiveButton("确定") {
                it.dismiss()
                this@OrderGiverListFragment.showProgressDialog()
                // Sends 1 when the item should be reshelved, otherwise 0, with the "giver" role
                // and the typed reason.
                ShareRequestManager.setOrderStatus(if (isReShelf) 1 else 0, orderId, "giver", reason, object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        Toast.makeText(requireActivity(), "申请成功", Toast.LENGTH_SHORT).show()
                        dismissProgressDialog()
                        // autoRefresh runs the refresh listener from initView, so the list reloads
                        // from page 0.
                        view!!.mRefreshLayout.autoRefresh()
                    }

                    override fun onFailure(statusCode: Int, errorMsg: String?) {
                        Toast.makeText(requireActivity(), errorMsg ?: "", Toast.LENGTH_SHORT).show()
                        dismissProgressDialog()
                    }
                })
            }
            negativeButton("取消") {
                it.dismiss()
            }
        }.show()
    }

    override fun takerUnPayCancel(order_id: String, position: Int) {

    }

    override fun orderAction(status: String, position: Int) {
        // Null when the adapter or its data is null; the value is passed on to dealOrder either
        // way.
        val orderBean = mListAdapter?.mData?.get(position)
        dealOrder(status, orderBean, position)
    }

    override fun commentOrder(orderId: String, position: Int) {
        val commentDialog = CommentTradeIntentionDialog().addListener(object : CommentTradeIntentionDialog.ConfirmListener {
            override fun confirmClick(state: Int) {
                // Sends the review state chosen in the dialog for this order id.
                val disposable = SCommonModel
                        .orderReview(OrderReviewReq(orderId, state))
                        .subscribe({
                            // The row is patched in place and only that row is redrawn, rather
                            // than reloading the list.
                            mListAdapter?.mData?.get(position)?.reviewStatus = state
                            mListAdapter?.notifyItemChanged(position)
                            // The "all" list asks the "done" list to reload, and any other list
                            // asks the "all" list.
                            if (mStatus == "all") {
                                EventBus.getDefault().post(OrderReloadEvent("done"))
                            } else {
                                EventBus.getDefault().post(OrderReloadEvent("all"))
                            }
                        }, object : ThrowableConsumer() {
                            override fun accept(msg: String) {
                                Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                            }

                        })
                // When disposables is null the subscription is not tracked.
                disposables?.add(disposable)
            }
        })
        commentDialog.show((activity as FragmentActivity).supportFragmentManager, "comment")
    }


    /**
     * Chips are built first, then the listeners, then an adapter over an empty list with this
     * fragment as its action callback.
     */
    override fun initView() {
        initCateView()
        view!!.mRefreshLayout.setOnRefreshListener {
            // Starting at page 0 makes getData's success clear the list instead of appending.
            mPageNum = 0
            getData()
        }
        view!!.mRefreshLayout.setOnLoadMoreListener {
            // The error handler in getData undoes this increment.
            mPageNum++
            getData()
        }
        // Stays null when there is no activity, and every later adapter call uses ?. so it does
        // nothing.
        mListAdapter = activity?.let { OrderGiverListAdapter(it, ArrayList<OrderBean>(), this) }
        view!!.mRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view!!.mRecyclerView.addItemDecoration(SpaceItemDecorationUtil.getSpaceItemDecoration(0, 20, 0, 0))
        view!!.mRecyclerView.adapter = mListAdapter

        view!!.empty_image.setImageResource(R.drawable.def_img_order_list)
    }

    override fun lazyLoad() {
        // autoRefresh goes through the refresh listener, so this always loads from the first page.
        view!!.mRefreshLayout.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before loading so a deferred refresh runs only once.
        if (mRefresh) {
            mRefresh = false
            lazyLoad()
        }
    }

    private fun initCateView() {
        // Only "undelivery" and "done" get chips; any other status hides the container and keeps
        // mStatusCate at "all".
        when (mStatus) {
            "undelivery" -> {
                mTabs = unDeliveryTab
                mCates = unDeliveryCate
                initTab()
            }
            "done" -> {
                mTabs = doneTab
                mCates = doneCate
                initTab()
            }
            else -> {
                view!!.cateContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Inflates one TextView per label, then styles them: chip 0 gets the selected look, and every
     * other chip gets the normal look plus a 10dp start margin; all get 16dp by 5dp padding.
     */
    private fun initTab() {
        view!!.cateContainer.removeAllViews()
        mTabs?.let { tabs ->
            tabs.forEach {
                activity?.let { activity ->
                    val tv = LayoutInflater.from(activity).inflate(R.layout.order_list_cate_item, null) as TextView
                    tv.text = it
                    view!!.cateContainer.addView(tv)
                }
            }
            (0..view!!.cateContainer.childCount - 1).forEachIndexed { index, _ ->
                val tv = view!!.cateContainer.getChildAt(index) as TextView
                val params = tv.layoutParams as LinearLayout.LayoutParams
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                tv.setPadding(dip(16f), dip(5f), dip(16f), dip(5f))
                if (index != 0) {
                    params.marginStart = dip(10)
                    tv.setBackgroundResource(R.drawable.order_list_cate_item_bg_n)
                    activity?.let { a -> tv.setTextColor(ContextCompat.getColor(a, R.color.colorCharcoal)) }
                } else {
                    tv.setBackgroundResource(R.drawable.order_list_cate_item_bg_p)
                    activity?.let { a -> tv.setTextColor(ContextCompat.getColor(a, R.color.colorGreenThree)) }
                }
                // Each chip's click passes its own index, which tabSelect uses both for styling
                // and as an index into mCates.
                tv.setOnClickListener { tabSelect(index) }
                tv.layoutParams = params
            }
            // Chip 0 already looks selected, so only a valid nonzero index is reapplied; for
            // example newInstance("done", 2) selects the third chip and sets mStatusCate to
            // "cancel", while an index of 5 leaves chip 0.
            if (mCateIndex != 0 && mCateIndex < view!!.cateContainer.childCount) {
                tabSelect(mCateIndex)
            }
        }
    }

    /**
     * Restyles every chip so that exactly the one at index looks selected, stores the matching
     * category, and reloads.
     */
    private fun tabSelect(index: Int) {
        (0..view!!.cateContainer.childCount - 1).forEachIndexed { i, _ ->
            val tv = view!!.cateContainer.getChildAt(i) as TextView
            if (i != index) {
                tv.setBackgroundResource(R.drawable.order_list_cate_item_bg_n)
                activity?.let { a -> tv.setTextColor(ContextCompat.getColor(a, R.color.colorCharcoal)) }

            } else {
                tv.setBackgroundResource(R.drawable.order_list_cate_item_bg_p)
                activity?.let { a -> tv.setTextColor(ContextCompat.getColor(a, R.color.colorGreenThree)) }
            }
        }
        mCates?.let {
            // mTabs and mCates are parallel lists, so the chip index maps straight to a category
            // value.
            mStatusCate = it[index]
        }
        view!!.mRefreshLayout.autoRefresh()
    }

    private fun getData() {

        val disposable = SCommonModel
                .giveOrderList(mStatus, mStatusCate, mPageNum)
                .subscribe({
                    // Ends both the refresh and the load-more spinner, whichever one started this
                    // request.
                    finishRefresh()
                    // The server's page number replaces the local one, so the next load-more
                    // continues from it.
                    mPageNum = it.pagenum
                    if (mPageNum == 0) {
                        // Page 0 replaces the list rather than appending to it.
                        mListAdapter?.mData?.clear()
                    }
                    it.data?.let { orderList ->
                        mListAdapter?.mData?.addAll(orderList)
                    }
                    mListAdapter?.notifyDataSetChanged()
                    // The totals object is posted on EventBus unchanged when the response carries
                    // one.
                    it.totalList?.let { totalList ->
                        EventBus.getDefault().post(totalList)
                    }
                    if (mListAdapter?.mData?.size == 0) {
                        view!!.mEmptyView.visibility = View.VISIBLE
                    } else {
                        view!!.mEmptyView.visibility = View.GONE
                    }
                    // Load-more stays possible only while the server reports a next page.
                    view!!.mRefreshLayout.setEnableLoadMore(it.next_page)
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                        // Undoes the load-more increment so the next attempt asks for the same
                        // page again; the value never drops below 0.
                        if (mPageNum > 0) mPageNum--
                        finishRefresh()
                    }
                })
        disposables?.add(disposable)
    }

    private fun expressSelf(orderId: String, code: String) {
        showProgressDialog()
        // Saves the entered or scanned code against the order; 2 and the empty string are passed
        // as they stand.
        val disposable = SCommonModel.orderSavelog1(orderId, code, 2, "")
                .subscribe({
                    dismissProgressDialog()
                    // From the "all" list, the "undelivery" and "delivery" lists reload; from any
                    // other list, the "delivery" and "all" lists do.
                    if (mStatus == "all") {
                        EventBus.getDefault().post(OrderReloadEvent("undelivery"))
                        EventBus.getDefault().post(OrderReloadEvent("delivery"))
                    } else {
                        EventBus.getDefault().post(OrderReloadEvent("delivery"))
                        EventBus.getDefault().post(OrderReloadEvent("all"))
                    }
                    // The row is looked up by order id, since a refresh may have moved it.
                    val index = mListAdapter?.mData?.indexOfFirst { it.order_id == orderId } ?: -1
                    if (index >= 0) {
                        mListAdapter?.mData?.removeAt(index)
                        mListAdapter?.notifyItemRemoved(index)
                    }
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        dismissProgressDialog()
                        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                    }
                })
        disposables?.add(disposable)
    }

    /**
     * Request code that onActivityResult matches to recognise a scan result.
     */
    private val CAPTURE_REQUEST_CODE = 1002
    /**
     * Position is not used; the row is found again by order id in expressSelf after the save
     * succeeds.
     */
    override fun selfPost(orderId: String, position: Int) {
        mExpressOrderId = orderId
        if (mExpressNoDialog == null) {
            mExpressNoDialog = ExpressNoDialog().addListener(object : ExpressNoDialog.ClickListener {
                override fun scan() {
                    (activity as BaseActivity).checkPermission(PermissionConstant.CAMERA, object : PermissionListener {
                        override fun onGranted() {
                            // Opens the capture screen started for a result with
                            // CAPTURE_REQUEST_CODE.
                            ARouterAgent.build("/app/capture_code")
                                    .navigation(activity, CAPTURE_REQUEST_CODE)
                        }

                        override fun onDenied() {
                            Toast.makeText(requireActivity(), "您拒绝了授予权限", Toast.LENGTH_SHORT).show()
                        }

                        override fun onNeedNotice(permission: String) {
                        }
                    })

                }

                override fun confirm(code: String) {
                    // Reads the field rather than a captured id, because the listener outlives the
                    // selfPost call that created it.
                    expressSelf(mExpressOrderId, code)
                }
            })
        }
        mExpressNoDialog?.show(fragmentManager, "express")
    }

    /**
     * Returns false without touching anything when the refresh layout is null; otherwise both
     * indicators stop.
     */
    private fun finishRefresh(): Boolean {
        if (view!!.mRefreshLayout == null) {
            return false
        }
        view!!.mRefreshLayout.finishRefresh()
        view!!.mRefreshLayout.finishLoadMore()
        return true
    }

    companion object {
        private const val CATE_INDEX = "cateIndex"
        private const val STATUS = "status"
        /**
         * Labels and category values are parallel lists: the label at index i filters by the
         * category at index i.
         */
        val unDeliveryTab = arrayListOf("全部", "已支付运费", "未支付运费")
        val unDeliveryCate = arrayListOf("all", "pay", "unpay")
        val doneTab = arrayListOf("全部", "已送出", "已取消")
        val doneCate = arrayListOf("all", "sent", "cancel")
        @JvmStatic
        fun newInstance(status: String, cateIndex: Int = 0) = OrderGiverListFragment().apply {
            arguments = Bundle().apply {
                putString(STATUS, status)
                putInt(CATE_INDEX, cateIndex)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mStatus = it.getString(STATUS)
            mCateIndex = it.getInt(CATE_INDEX)
        }
        // Registering here rather than with the view means events can arrive while there is no
        // view, and reload then defers the refresh to onResume; onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun reload(eventOrder: OrderReloadEvent) {
        // An event for this fragment's own status with args == 1 only flags a refresh for the next
        // onResume. Any other event, including ones for other statuses, reloads at once through
        // autoRefresh while the view exists; without a view it also flags the next onResume.
        if ((eventOrder.type == mStatus && eventOrder.args == 1) || view == null) {
            mRefresh = true
        } else {
            lazyLoad()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CAPTURE_REQUEST_CODE) {
            try {
                // The cast throws when the result has no intent, no "data" extra or a value that
                // is not a String; the exception is swallowed and the dialog keeps its current
                // text.
                val expressNo = data?.extras?.get("data") as String
                mExpressNoDialog?.setExpressNo(expressNo)
            } catch (e: Exception) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
