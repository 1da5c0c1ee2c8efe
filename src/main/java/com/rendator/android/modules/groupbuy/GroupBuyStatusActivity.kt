/*
 * Shows one group-buy order: its product, how many members are still missing, the joined members'
 * avatars, a countdown and a paged two-column feed of recommended topics below. initData resolves
 * the order id and starts two loads. fetchData stores the order and rebuilds the views, then loads
 * the member list, which depends on the stored order. The countdown runs on a background thread
 * that decrements the shared leftTimeSec once a second and posts a redraw to the main thread.
 * fetchData, setViewsValue and onDestroy reset or reload that counter, and the thread's loop ends
 * once it reaches zero.
 */
package com.rendator.android.modules.groupbuy

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.Html
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.github.zackratos.ultimatebar.UltimateBar
import com.google.gson.JsonArray
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.groupbuy.adapter.MemberAvatarAdapter
import com.rendator.android.modules.groupbuy.dialog.GroupBuyDialog
import com.rendator.android.modules.support.adapter.NewTopicAdapter
import com.rendator.android.netdata.groupbuy.JoinUser
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.GroupBuyModel
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.android.ui.TopicItemSpaceDecoration
import com.rendator.android.utils.ProgressDialogUtil
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.error.ResponseError
import com.rendator.common.network.api.ApiClient
import com.rendator.common.network.api.internal.ApiCallback
import com.rendator.common.network.api.internal.ApiResponse
import com.rendator.common.network.api.internal.ApiSubscriber
import com.rendator.android.netdata.groupbuy.GroupBuyOrderInfo
import com.rendator.support.constants.BaseApiConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.data.model.info.PageInfo
import com.rendator.support.modules.share.ShareAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.trade.data.TopicApi
import com.rendator.trade.data.waterfall.WaterFallFactory

import kotlinx.android.synthetic.main.activity_group_buy_status.*

import org.jetbrains.anko.alert
import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast
import org.json.JSONObject

@Route(path = "/app/group_buy_status")
class GroupBuyStatusActivity : BaseActivity() {

    /**
     * Returns a fixed code; the same literal is passed to NewTopicAdapter when the recommendation
     * list is built.
     */
    override fun code(): String? {
      return "213"
    }

    override fun findViews() {

    }
    override fun getContentViewId(): Int  = R.layout.activity_group_buy_status
    /**
     * The order id is looked up first as the "order_id" string extra, then as a "groupbuyorder_id"
     * string, and finally as a "groupbuyorder_id" int. With none of them present, getIntExtra
     * falls back to 0 and orderId becomes "0", so the order is never null when fetchData runs. The
     * "groupbuyorder_id" key is the one shareToFriends puts into its share parameters.
     */
    override fun initData() {
        orderId = intent.getStringExtra("order_id")
        if (null == orderId) {
            orderId = intent.getStringExtra("groupbuyorder_id")
            if (null == orderId) {
                orderId = intent.getIntExtra("groupbuyorder_id", 0).toString()
            }
        }
        fetchData()
        loadRecommands(false)
    }

    private var pageNumber = 1

    private var orderId: String? = null
    private var orderInfo: GroupBuyOrderInfo? = null
    private var joinUserList: ArrayList<JoinUser>? = null

    @Volatile
    private var leftTimeSec = 0
    val topDrawable1 = ContextCompat.getDrawable(ShareApplicationLike.getInstance().application, R.drawable.group_buy_rule2)
    val topDrawable2 = ContextCompat.getDrawable(ShareApplicationLike.getInstance().application, R.drawable.group_buy_rule4)

    /**
     * setBounds gives each drawable its minimum size, because a drawable with empty bounds draws
     * nothing.
     */
    init {
        topDrawable1?.setBounds(0, 0, topDrawable1.minimumWidth, topDrawable1.minimumHeight)
        topDrawable2?.setBounds(0, 0, topDrawable2.minimumWidth, topDrawable2.minimumHeight)
    }

    /**
     * Runs on the main thread through timeHandler and splits the remaining seconds into hours,
     * minutes and seconds. For example, 3725 shows as 01, 02 and 05. Hours are not capped at 24,
     * so 90000 seconds shows "25" hours.
     */
    @SuppressLint("SetTextI18n")
    private val runnable = Runnable {
        time_text1.text = String.format("%02d", leftTimeSec / 3600)
        time_text2.text = String.format("%02d", (leftTimeSec % 3600) / 60)
        time_text3.text = String.format("%02d", leftTimeSec % 60)
    }
    private val timeHandler = Handler()
    /**
     * Loops on the background thread while time remains, taking one second off per pass and
     * posting a redraw. Setting leftTimeSec to 0 from another thread ends the loop after its
     * current sleep. A new value written while the thread sleeps is picked up by the same loop.
     */
    private val countdown = Runnable {
        while (leftTimeSec > 0) {
            synchronized(this@GroupBuyStatusActivity) { leftTimeSec-- }
            timeHandler.post(runnable)
            Thread.sleep(1000)
        }
    }
    /**
     * A Java Thread can be started only once, so setViewsValue replaces it with a fresh one after
     * it has terminated.
     */
    private var thread = Thread(countdown)

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("拼团")
        UltimateBar.with(this).statusDrawable(ColorDrawable(Color.WHITE)).statusDark(true).create().drawableBar()
    }

    /**
     * Zeroing the counter makes the countdown loop exit after its current sleep. Removing
     * callbacks drops any redraw already posted, so no redraw runs after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        synchronized(this) { leftTimeSec = 0 }
        timeHandler.removeCallbacks(runnable)
    }

    /**
     * setViewsValue compares each status value with groupBuyOrder_status from the server to pick
     * the buttons and texts.
     */
    enum class GroupOrderStatus(val status: Int) {
        DEFAULT(0),//生成海报，邀请好友
        GROUP(1),
        ORDER(2), //已下单
        CANCEL(-1), //取消
        BACK(-2)    //系统退回 小于0
    }
    /**
     * Before any order is loaded, this only wires pull-to-refresh (reload order and first feed
     * page) and load-more (next feed page). Once fetchData has stored orderInfo, it fills the
     * views instead.
     */
    override fun setViewsValue() {
        if (null == orderInfo) {
            mRefreshLayout.setOnRefreshListener {
                fetchData()
                loadRecommands(false)
            }
            mRefreshLayout.setOnLoadMoreListener {
                loadRecommands(true)
            }
        } else {
            Glide.with(this).load(orderInfo?.topicInfo?.firstpic).into(topic_image)
            topic_name.text = orderInfo?.topicInfo?.topic_title
            text2.text = "${orderInfo?.groupOrderInfo?.groupBuyOrder_members}人团"
            finish_text.visibility = View.GONE
            action_btn1.visibility = View.VISIBLE
            action_btn2.visibility = View.VISIBLE
            // Kotlin == on two nullable ids is true when both are null, so a missing login id and
            // a missing master id count as the master.
            isAdmin = orderInfo?.loginUserInfo?.userId==orderInfo?.masterUserInfo?.userId
            // Number of members still needed. For example, 5 members and 3 joins gives 2, shown in
            // red by the font tag, with the suffix appended as plain text.
            val diffCount = (orderInfo?.groupOrderInfo?.groupBuyOrder_members?:0) - (orderInfo?.groupOrderInfo?.groupBuyOrder_joins?:0)
            val statusHtml = String.format("还差 <font color=\"#f44444\">%d ", diffCount)
            status_text.text = Html.fromHtml(statusHtml)
            status_text.append("人成团")

            (avatar_recycler_view.adapter as MemberAvatarAdapter?)?.master = orderInfo?.masterUserInfo?.userAvatar?:""
            more_text.setOnClickListener {
                 GroupBuyDialog.newInstance().show(supportFragmentManager, " group_buy ")
            }

            // Any status value not listed leaves the labels and visibilities set just above.
            when (orderInfo?.groupOrderInfo?.groupBuyOrder_status) {
                GroupOrderStatus.DEFAULT.status->{
                    action_btn1.text = "生成海报"
                    action_btn2.text = "邀请好友"
                    action_btn1.setOnClickListener {
                        createPoster()
                    }
                    action_btn2.setOnClickListener {
                        shareToFriends()
                    }

                    status_text.textColor = ContextCompat.getColor(this, R.color.black)
                    // Only an open group gets a countdown. The remaining seconds come from the
                    // topic, or 0 when missing. A thread that is still alive from an earlier load
                    // keeps running with this new value, so only a dead or unstarted thread is
                    // (re)started.
                    synchronized(this) { leftTimeSec = orderInfo?.topicInfo?.topic_group?.keep_last_second?:0 }
                    if (leftTimeSec > 0 && !thread.isAlive) {
                        if (thread.state == Thread.State.TERMINATED) thread = Thread(countdown)
                        thread.start()
                    }
                }
                GroupOrderStatus.GROUP.status->{
                    action_btn1.text = "查看订单"
                    action_btn1.setOnClickListener {
                        finish()
                        ARouterAgent.build("/app/order_list").navigation()
                    }
                    action_btn2.text = "再去开团"
                    action_btn2.setOnClickListener {
                        finish()
                        ARouterAgent.build("/app/group_buy").withInt("tabIndex", 0).navigation()
                    }
                    status_text.text = "拼团成功"
                }
                GroupOrderStatus.ORDER.status->{
                    action_btn1.text = "查看订单"
                    action_btn1.setOnClickListener {
                        finish()
                        ARouterAgent.build("/app/order_list").navigation()
                    }
                    action_btn2.text = "再去开团"
                    action_btn2.setOnClickListener {
                        finish()
                        ARouterAgent.build("/app/group_buy").withInt("tabIndex", 0).navigation()
                    }
                    status_text.text = "拼团成功"
                    status_text.textColor = ContextCompat.getColor(this, R.color.colorTheme)

                    finish_text.visibility = View.VISIBLE
                    time_container.visibility = View.GONE
                    finish_text.text = "恭喜你获得宝贝！请耐心等待收获"
                }
                GroupOrderStatus.CANCEL.status->{
                    action_btn1.visibility = View.GONE
                    action_btn2.text = "再去开团"
                    action_btn2.setOnClickListener {
                        finish()
                        ARouterAgent.build("/app/group_buy").withInt("tabIndex", 0).navigation()
                    }
                    status_text.text = "已经取消"
                    time_container.visibility = View.GONE
                    status_text.textColor = ContextCompat.getColor(this, R.color.colorTheme)
                }
                GroupOrderStatus.BACK.status->{
                    action_btn1.visibility = View.GONE
                    action_btn2.text = "再去开团"
                    action_btn2.setOnClickListener {
                        finish()
                        ARouterAgent.build("/app/group_buy").withInt("tabIndex", 0).navigation()
                    }

                    time_container.visibility = View.GONE
                    finish_text.visibility = View.VISIBLE
                    finish_text.text = "未在规定时间凑足人数，再去开新的团吧！"
                    status_text.text = "拼团失败，退回所支付红花"
                    status_text.textColor = Color.RED
                }
            }

            // Visitors who are not the master get their own labels and actions in every status,
            // replacing those set in the when above.
            if (!isAdmin) {
                action_btn1.text = "帮TA领取"
                action_btn2.text = "我要开团"
                action_btn1.setOnClickListener { joinGroup() }
                action_btn2.setOnClickListener { createMineGroup() }
                if (0 == leftTimeSec) {
                    finish_text.text = "拼团已经结束"
                }
            }


            time_action.text = "秒结束"
        }
    }

    private var isAdmin = false

    /**
     * Errors end the refresh animation through doOnError and are shown by ToastConsumer.
     */
    private fun fetchData() {
        disposables?.add(GroupBuyModel.orderInfo(orderId.toString())
                .doOnError { mRefreshLayout.finishRefresh() }
                .subscribe({
                    orderInfo = it

                    // Pending redraws are removed and the counter is cleared before the views are
                    // rebuilt. setViewsValue then sets a fresh value only when the status is
                    // DEFAULT, so a closed group leaves no countdown running.
                    timeHandler.removeCallbacks(runnable)

                    synchronized(this@GroupBuyStatusActivity) { leftTimeSec = 0 }

                    setViewsValue()

                    mRefreshLayout.finishRefresh()
                    // Runs last because the avatar adapter reads the master avatar and member
                    // count from the orderInfo just stored.
                    memberList()
                }, ToastConsumer()))
    }

    /**
     * A refresh (more == false) restarts at page 1. Each successful load increments pageNumber, so
     * the next load-more asks for the following page.
     */
    private fun loadRecommands(more: Boolean) {
        if (!more) {
            pageNumber = 1
        }
        // A new adapter and layout manager are built on every success, but they are only used on
        // the first load or on a refresh. On load-more, the new page is appended to the existing
        // adapter.
        disposables.add(ApiClient.call(ApiClient.getService(TopicApi::class.java).getWaterFall(pageNumber, "groupBuy"), ApiSubscriber(object : ApiCallback<ApiResponse<PageInfo<JsonArray>>> {
            override fun onSuccess(data: ApiResponse<PageInfo<JsonArray>>) {
                val list = WaterFallFactory().convert(data.data.data)
                val adapter = NewTopicAdapter(this@GroupBuyStatusActivity, list, "groupBuy", "213")
                // Scrolling is turned off so the list scrolls with the refresh layout around it
                // instead of by itself.
                val layoutManager = object : GridLayoutManager(this@GroupBuyStatusActivity, 2) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                if (null == recyclerView.adapter) {
                    recyclerView.layoutManager = layoutManager
                    recyclerView.adapter = adapter
                    recyclerView.addItemDecoration(TopicItemSpaceDecoration())
                    recyclerView.setHasFixedSize(true)
                    recyclerView.isNestedScrollingEnabled = false
                } else {
                    if (more) {
                        (recyclerView.adapter as NewTopicAdapter).addMoreData(list)
                    } else {
                        recyclerView.adapter = adapter
                    }
                }

                val layoutParams = recyclerView.layoutParams
                // Vertical scrolling is disabled, so the height is set by hand: two items per row
                // at 225dp each. For example, 10 items give 5 rows, or 1125dp. An odd count
                // rounds up to a full row.
                layoutParams.height = ((recyclerView.adapter.itemCount + 1) / 2) * Utils.dip2px(this@GroupBuyStatusActivity, 225f)
                recyclerView.layoutParams = layoutParams

                mRefreshLayout.finishLoadMore()
                pageNumber++

            }

            // Both indicators are stopped because a failure can come from either a refresh or a
            // load-more.
            override fun onFailure(error: ResponseError) {
                mRefreshLayout.finishRefresh()
                mRefreshLayout.finishLoadMore()
                toast("$error")
            }
        }))
        )
    }

    /**
     * Asks the server to create a poster for the order's topic (an empty id when the topic is
     * missing). The progress dialog is dismissed on both success and failure.
     */
    private fun createPoster() {
        val progressDialog = ProgressDialogUtil.create(this, "提示", "正在生成海报", false)
        progressDialog.show()
        val topic_id = orderInfo?.topicInfo?.topic_id?:""
        ShareRequestManager.userTimeline(topic_id,
                object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        progressDialog.dismiss()
                        if (response.optBoolean("success")) {
                            toast(R.string.time_line_success)
                            // optInt yields 0 when "poster_id" is absent, and that 0 is put into
                            // the URL as is.
                            val poster_id = response.optJSONObject("data").optInt("poster_id")
                            // The poster image URL is the normal-host base URL plus the poster
                            // path with poster_id as a query parameter. The share-poster screen
                            // receives it along with the "poster" type.
                            val url = "${BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL)}/poster/timeline/?poster_id=$poster_id&poster.jpg"

                            ARouterAgent.build("/app/share_poster")
                                    .withString("type", "poster")
                                    .withString("url", url)
                                    .navigation()
                        } else {
                            toast("生成失败")
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        progressDialog.dismiss()
                        toast(R.string.time_line_error)
                    }
                }
        )
    }

    /**
     * The image shared is a copy of whatever topic_container last drew, taken from its drawing
     * cache.
     */
    private fun shareToFriends() {

        topic_container.isDrawingCacheEnabled = true
        topic_container.buildDrawingCache(true)
        val bitmap = Bitmap.createBitmap(topic_container.drawingCache)

        ShareAgent.build()
                .setTitle("【0元拼团还包邮】")
                .setDescription(DataCenter.getUserInfo().userName + "邀你一起白拿" + orderInfo?.topicInfo?.topic_title)
                .setImageBitmap(bitmap)
                .setImageUrl(orderInfo?.topicInfo?.firstpic!!)
                .setPath(String.format("/pages/home/groupBuy/releasePinTuan?tuanType=%d&", 1) + String.format("groupbuyorder_id=%s&topic_id=%s", orderInfo?.groupOrderInfo?.groupBuyOrder_id,orderInfo?.topicInfo?.topic_id))
                .share("/app/group_buy_status", ShareAgent.buildParameter()
                        .put("groupbuyorder_id", orderInfo?.groupOrderInfo?.groupBuyOrder_id)
                        .put("tuanType", "1")
                        .put("topic_id",orderInfo?.topicInfo?.topic_id)
                        .build())
    }

    /**
     * Joins the group identified by orderId. On success, an alert offers a button that closes this
     * screen and opens the group-buy list at tab 0. Errors are shown by ToastConsumer.
     */
    private fun joinGroup() {
        disposables?.add(GroupBuyModel.joinGroup(orderId.toString())
                .subscribe({
                    alert {
                        message = "助力成功！送你50朵红花奖励，快去开团白拿宝贝吧！"
                        positiveButton("我要开团") {
                            finish()
                            ARouterAgent.build("/app/group_buy").withInt("tabIndex", 0).navigation()
                        }
                    }.show()

                }, ToastConsumer()))
    }

    /**
     * Closes this screen and opens the group-buy list at tab 0, the same destination as the "再去开团"
     * buttons.
     */
    private fun createMineGroup() {
        finish()
        ARouterAgent.build("/app/group_buy").withInt("tabIndex", 0).navigation()
    }

    /**
     * Fits as many 50dp avatar columns as the screen width allows. For example, a 1080px-wide
     * screen at density 3 gives 1080 / 150 = 7 columns.
     */
    private fun memberList() {

        val windowWidth = Utils.getWindowWidth(this)
        val columnNum = windowWidth / Utils.dip2px(this, 50f)
        disposables?.add(GroupBuyModel.memberList(orderId.toString())
                .subscribe({
                    joinUserList = it.joinUserList
                    // The adapter gets the joined users, the master avatar, the column count and
                    // the total member count. The more-click callback is left empty.
                    avatar_recycler_view.adapter = MemberAvatarAdapter(it.joinUserList, orderInfo?.masterUserInfo?.userAvatar?:"",
                            object : MemberAvatarAdapter.Companion.OnMoreClickListener {
                                override fun showMore(showAll: Boolean) {

                                }
                            }, columnNum, orderInfo?.groupOrderInfo?.groupBuyOrder_members?:0)
                    // Vertical scrolling is turned off so the avatar grid does not scroll inside
                    // the page.
                    avatar_recycler_view.layoutManager = object : GridLayoutManager(this@GroupBuyStatusActivity, columnNum) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                }, ToastConsumer()))
    }
}
