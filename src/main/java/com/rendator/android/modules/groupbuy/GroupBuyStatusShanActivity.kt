/*
 * Shows the status of one flash group-buy order and drives its actions. initData reads the topic
 * and inviter ids from the intent, and fetchData loads a ShanOrderInfo and hands it to
 * setViewsValue, which picks button labels and handlers by whether the viewer owns the group and
 * how many members are still missing. A background countdown thread lowers the shared leftTimeSec
 * once a second and posts runnable to a main-thread Handler to draw the time; when the count
 * reaches exactly zero it posts buyRunnable to unlock the bid button. loadRecommands pages a
 * two-column recommendation grid below, and writes to leftTimeSec synchronize on the activity.
 */
package com.rendator.android.modules.groupbuy

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.groupbuy.adapter.MemberShanAdapter
import com.rendator.android.modules.groupbuy.dialog.GroupBuyShanDialog
import com.rendator.android.modules.support.adapter.NewTopicAdapter
import com.rendator.android.netdata.groupbuy.BidSuccessData
import com.rendator.android.netdata.groupbuy.ShanOrderInfo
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
import com.rendator.support.constants.BaseApiConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.data.model.info.PageInfo
import com.rendator.support.modules.share.ShareAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.trade.data.TopicApi
import com.rendator.trade.data.waterfall.WaterFallFactory

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_group_buy_status.*
import org.jetbrains.anko.alert
import org.json.JSONObject

@Route(path = "/app/group_buy_shan_status")
class GroupBuyStatusShanActivity : BaseActivity() {

    /**
     * Passed through toString to the order request, so a missing extra is sent as the text "null".
     */
    private var topicId: String? = null
    private var orderInfo: ShanOrderInfo? = null
    /**
     * Whose group is shown; it falls back to the logged-in user's id when the intent carries none.
     */
    private var inviteUserId: String = ""
    /**
     * Next recommendation page to request; it is reset to 1 for a fresh load and only advanced
     * after a successful page.
     */
    private var pageNumber = 1
    /**
     * Bounds are set here because setCompoundDrawables draws a drawable at its own bounds, which
     * would otherwise be empty.
     */
    val topDrawable1: Drawable? = ContextCompat.getDrawable(ShareApplicationLike.getInstance().application, R.drawable.group_buy_rule2)
            ?.apply { setBounds(0, 0, minimumWidth, minimumHeight) }
    val topDrawable2: Drawable? = ContextCompat.getDrawable(ShareApplicationLike.getInstance().application, R.drawable.group_buy_rule4)
            ?.apply { setBounds(0, 0, minimumWidth, minimumHeight) }

    override fun getContentViewId() = R.layout.activity_group_buy_status

    override fun findViews() {

    }

    override fun initData() {
        topicId = intent.getStringExtra("topic_id")
        inviteUserId = intent.getStringExtra("invite_user_id") ?: ""
        if (TextUtils.isEmpty(inviteUserId)) {
            inviteUserId = DataCenter.getUserId()
        }
        // The order and the recommendations are requested independently; neither waits for the
        // other.
        fetchData()
        loadRecommands(false)
    }

    override fun code(): String? {
        return "223"
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("闪团")
    }

    /**
     * True when the logged-in user is the group owner; set on each render and read later by
     * buyRunnable on the main thread.
     */
    private var isAdmin = false
    /**
     * Seconds until the next 10:00 or 20:00 start, or -1 inside that hour for a full group;
     * volatile so the countdown thread sees resets made on the main thread.
     */
    @Volatile
    private var leftTimeSec = 0

    override fun onDestroy() {
        super.onDestroy()
        // Zeroing makes the countdown loop end after its current sleep; the removals drop time and
        // button updates that are already queued.
        synchronized(this) { leftTimeSec = 0 }
        timeHandler.removeCallbacks(runnable)
        timeHandler.removeCallbacks(buyRunnable)
    }


    override fun setViewsValue() {
        // Everything up to the empty-state check runs only once an order has been loaded.
        orderInfo?.run {
            topicInfo?.piclst?.run {
                if (size > 0) {
                    Glide.with(this@GroupBuyStatusShanActivity).load(topicInfo?.piclst?.get(0)).into(topic_image)
                }
            }
            topic_name.text = topicInfo?.topic_title
            // members must be non-null here, since the !! throws otherwise.
            text2.text = "${topicInfo?.topic_group?.members!!}人团"
            finish_text.visibility = View.GONE
            action_btn1.visibility = View.VISIBLE
            action_btn2.visibility = View.VISIBLE
            isAdmin = login_userInfo?.userId == owner_userInfo?.userId


            more_text.setOnClickListener {
                GroupBuyShanDialog.newInstance().show(supportFragmentManager," group_buy ")
            }

            // Missing members, e.g. a 3-person group with 1 entry in group_join_list gives 2; a
            // full group gives 0 and takes the else branch.
            val needCount = topicInfo?.topic_group?.members!! - group_join_list?.size!!
            (avatar_recycler_view.adapter as MemberShanAdapter?)?.let {
                it.master=owner_userInfo?.userAvatar?:""
            }
            if (needCount > 0) {
                if (isAdmin) {
                    action_btn1.text="生成海报"
                    action_btn2.text="邀请好友"
                    action_btn1.setOnClickListener {
                        createPoster()
                    }
                    action_btn2.setOnClickListener {
                        shareToFriends()
                    }
                }else{
                    action_btn1.text="帮TA领取"
                    action_btn2.text="我要开团"
                    action_btn1.setOnClickListener {
                     joinGroup()
                    }
                    action_btn2.setOnClickListener {
                        createMineGroup()
                    }
                }

                status_text.setTextColor(ContextCompat.getColor(this@GroupBuyStatusShanActivity, R.color.black))
                // The count is wrapped in a red font tag, so 2 renders as "还差 2" in red, and the
                // plain suffix is appended afterwards.
                val content = String.format("还差 <font color=\"#f44444\">%d ", needCount)
                status_text.text = Html.fromHtml(content)
                status_text.append("人成团")

                // With status 0 the result is never -1; if the thread is still alive it simply
                // continues counting from this new value.
                synchronized(this@GroupBuyStatusShanActivity) { leftTimeSec = getShanLeftSec(0) }
                if (leftTimeSec > 0 && !thread.isAlive) {
                    startCountdown()
                }

            } else {//满足开闪条件,动态刷新按钮
                // The group is full, so helping is hidden and only the owner can bid, once the
                // start hour has come.
                action_btn1.visibility = View.GONE
                status_text.text = "组团成功，10点/20点开抢"
                status_text.setTextColor(Color.GRAY)
                // Status 1 returns -1 during the 10 and 20 o'clock hours, which is the open
                // bidding window.
                synchronized(this@GroupBuyStatusShanActivity) { leftTimeSec = getShanLeftSec(1) }
                if (isAdmin) {
                    //有可能抢闪 禁用按钮
                    if (leftTimeSec > 0) {
                        // While counting, the button stays disabled; buyRunnable enables it when
                        // the count reaches zero.
                        if (!thread.isAlive)
                            startCountdown()
                        action_btn2.text = "立即开抢"
                        action_btn2.isEnabled = false
                    } else {
                        // Reached for 0 or -1, meaning bidding is open now.
                        action_btn2.isEnabled = true
                        action_btn2.text = "立即开抢"
                        action_btn2.setOnClickListener {
                            shanBid()
                        }
                    }
                } else {
                    // For non-owners the countdown only updates the clock; buyRunnable returns
                    // early for them.
                    if (leftTimeSec > 0 && !thread.isAlive)
                        startCountdown()
                    action_btn2.isEnabled = true
                    action_btn2.text = "我要开团"
                    action_btn2.setOnClickListener {
                        createMineGroup()
                    }
                }
            }
            //自己帮别人领取了 不可以在帮助了。
            if (!isAdmin && orderInfo?.group_join_list?.isNotEmpty() == true && orderInfo?.group_join_list?.any { it.user_id == orderInfo?.login_userInfo?.userId } == true) {
                // Shown when the viewer is not the owner but already appears in the join list, so
                // they cannot help a second time.
                Toast.makeText(this@GroupBuyStatusShanActivity, "助力成功，去开启自己的闪团吧。", Toast.LENGTH_SHORT).show()
                action_btn1.visibility = View.GONE
            }
            // Avatar columns that fit the screen width, e.g. 1080 px over 150 px (50 dp at density
            // 3) gives 7.
            val membersCount = Utils.getWindowWidth(this@GroupBuyStatusShanActivity) / Utils.dip2px(this@GroupBuyStatusShanActivity, 50f)
            // A new adapter replaces the previous one on every render; the owner avatar update
            // just above reaches only the adapter being replaced.
            avatar_recycler_view.adapter = MemberShanAdapter(this.group_join_list, owner_userInfo?.userAvatar
                    ?: "", object : MemberShanAdapter.Companion.OnMoreClickListener {
                override fun showMore(showAll: Boolean) {

                }

            },membersCount, this@run.topicInfo?.topic_group?.members?:0)
            // Vertical scrolling is disabled so the grid sizes inside the page instead of
            // scrolling on its own.
            avatar_recycler_view.layoutManager = object : GridLayoutManager(this@GroupBuyStatusShanActivity, membersCount) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

        }

        // Refresh and load-more listeners and the rule texts are set only on a pass where no order
        // has been loaded yet.
        if (orderInfo == null) { //空状态
            mRefreshLayout.setOnRefreshListener {
                fetchData()
                loadRecommands(false)
            }
            mRefreshLayout.setOnLoadMoreListener {
                loadRecommands(true)
            }
            group_buy_rule1.text = "邀新成团"
            group_buy_rule1.setCompoundDrawables(null, topDrawable1, null, null)
            group_buy_rule2.text = "10点/20点开抢"
            group_buy_rule2.setCompoundDrawables(null, topDrawable2, null, null)
            group_buy_rule3.text = "等待收货"
            rule_title.text = "闪团玩法"
            text1.text = "大牌白拿"
        }

        time_action.text = "秒开抢"
    }

    private fun fetchData() {
        // Without a login the user is routed to the login page and no request is made.
        if (!DataCenter.isLogin()) {
            ARouterAgent.build("/support/login").navigation()
        } else {
            val disposable = GroupBuyModel.shanOrderInfo(topicId.toString(), inviteUserId.toString())
                    .subscribe({
                        mRefreshLayout.finishRefresh()
                        orderInfo = it
                        // Queued time updates and the count are cleared before re-rendering, so
                        // setViewsValue recomputes from the current clock.
                        timeHandler.removeCallbacks(runnable)
                        synchronized(this@GroupBuyStatusShanActivity) { leftTimeSec = 0 }
                        setViewsValue()
                    }, { t ->
                        Toast.makeText(this, t.message.toString(), Toast.LENGTH_SHORT).show()
                        mRefreshLayout.finishRefresh()
                    })
            disposables?.add(disposable)
        }
    }


    private fun loadRecommands(loadMore: Boolean) {
        if (!loadMore)
            // A fresh load restarts paging; load-more keeps the current page number.
            pageNumber = 1
        val disposable = ApiClient.call(ApiClient.getService(TopicApi::class.java).getWaterFall(pageNumber, "groupBuy"), ApiSubscriber(object : ApiCallback<ApiResponse<PageInfo<JsonArray>>> {
            override fun onSuccess(data: ApiResponse<PageInfo<JsonArray>>) {
                val waterFallFactory = WaterFallFactory()
                // The response page must be present, since data.data!! throws otherwise.
                val datas = waterFallFactory.convert(data.data!!.data)
                // Layout manager and spacing decoration are attached only with the first adapter,
                // so the decoration is never added twice.
                if (recyclerView.adapter == null) {
                    recyclerView.adapter = NewTopicAdapter(this@GroupBuyStatusShanActivity, datas)
                    recyclerView.layoutManager = object : GridLayoutManager(this@GroupBuyStatusShanActivity, 2) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    recyclerView.addItemDecoration(TopicItemSpaceDecoration())
                } else {
                    if (loadMore) {
                        (recyclerView.adapter as NewTopicAdapter).addMoreData(datas)
                    } else {
                        recyclerView.adapter = NewTopicAdapter(this@GroupBuyStatusShanActivity, datas)
                    }
                }
                val layoutParams = recyclerView.layoutParams
                // Height is rows times 225 dp, e.g. 5 items give (5 + 1) / 2 = 3 rows, because the
                // grid itself does not scroll.
                layoutParams.height = (recyclerView.adapter!!.itemCount + 1) / 2 * Utils.dip2px(
                        this@GroupBuyStatusShanActivity, 225f
                )
                recyclerView.layoutParams = layoutParams
                mRefreshLayout.finishLoadMore()
                pageNumber++
            }

            // pageNumber is left unchanged on failure, so the next load-more asks for the same
            // page again.
            override fun onFailure(error: ResponseError) {
                Toast.makeText(this@GroupBuyStatusShanActivity, error.message.toString(), Toast.LENGTH_SHORT).show()
                mRefreshLayout.finishLoadMore()
            }

        }))
        disposables.add(disposable)
    }


    private fun shanBid() {
        showProgressDialog()
        // Both ids go through toString, so missing values are sent as "null".
        val disposable = GroupBuyModel.shanBid(orderInfo?.topicInfo?.group_id.toString(), orderInfo?.topicInfo?.topic_id.toString())
                .subscribe({
                    // The response is parsed into BidSuccessData to read order_id.
                    val order_id = Gson().fromJson<BidSuccessData>(it, BidSuccessData::class.java).order_id
                    status_text.text = "闪团成功"
                    status_text.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                    finish_text.text = "恭喜您获得宝贝，请在订单列表确认订单并且支付邮费"
                    finish_text.visibility = View.VISIBLE
                    action_btn2.text = "确认订单"
                    action_btn2.setOnClickListener {
                        ARouterAgent.build("/app/order_list").navigation()
                        finish()
                    }
                    time_container.visibility = View.GONE
                    action_btn1.visibility = View.VISIBLE
                    action_btn1.text = "再去开团"
                    action_btn1.setOnClickListener {
                        finish()
                        ARouterAgent.build("/app/group_buy").withInt("tabIndex", 0).navigation()
                    }
                    // Refresh is turned off so a refetch cannot overwrite the success state.
                    mRefreshLayout.setEnableRefresh(false)
                    dismissProgressDialog()
                    alert {
                        title = "恭喜您"
                        message = "抢购成功，请前往订单列表确认订单并且支付邮费。"
                        positiveButton("确认") {
                            ARouterAgent.build("/app/order_list").navigation()
                            finish()
                        }
                    }.show()
                }, {
                    // On failure the button label changes but its click handler stays the same, so
                    // tapping bids again.
                    dismissProgressDialog()
                    action_btn2.text = "继续抢"
                    status_text.text = "没抢到宝贝～下次加油！"
                    finish_text.visibility = View.VISIBLE
                    status_text.setTextColor(Color.RED)
                    time_container.visibility = View.GONE
                    finish_text.text = "每日10点/20点开抢，等待下次机会"
                    alert {
                        title = "抢购失败"
                        message = it.message ?: "抢购失败"
                        positiveButton("确认") { it.dismiss() }
                    }.show()
                })
        disposables?.add(disposable)
    }


    /*
    return -1表示抢闪期间 否则就是没到抢闪时间
     */
    private fun getShanLeftSec(status: Int): Int {
        // nextStart begins as the current time and has its minutes and seconds zeroed; only the
        // hour, and for late evening the day, are then changed.
        val now = Calendar.getInstance()
        val nextStart = Calendar.getInstance()
        nextStart.set(Calendar.MINUTE, 0) //设置当前的秒分钟都为0
        nextStart.set(Calendar.SECOND, 0)
        Log.e("GroupBuyStatusActivity", "current date : " + Date().time + "current time " + System.currentTimeMillis() + " calendar is " + now.timeInMillis)

        val hour = now.get(Calendar.HOUR_OF_DAY) //获取当前小时
        // E.g. at 21:15 the target becomes 10:00 the next day.
        if (hour >= 20) {//天明变到明天10点
            nextStart.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR) + 1)
            nextStart.set(Calendar.HOUR_OF_DAY, 10)
        } else if (hour <= 19 && hour >= 10) {//当前点到20点
            nextStart.set(Calendar.HOUR_OF_DAY, 20)
        } else if (hour < 10) {//0点到10点，10点开闪
            nextStart.set(Calendar.HOUR_OF_DAY, 10)
        }
        // A full group at 10 or 20 o'clock is inside the bidding hour, so -1 tells callers to
        // enable bidding at once.
        if (status == 1 && (hour == 10 || hour == 20))//正好在开闪期间抢已经关闭。
            return -1
        return ((nextStart.timeInMillis - now.timeInMillis) / 1000).toInt()
    }


    private val buyRunnable: Runnable = Runnable {
        // Runs on the main thread after the count hits zero; it acts only for the owner of a group
        // whose join list has reached the member count.
        val members = orderInfo?.topicInfo?.topic_group?.members ?: return@Runnable
        if (!isAdmin || members > (orderInfo?.group_join_list?.size ?: 0)) return@Runnable
        action_btn2.isEnabled = true
        action_btn2.text = "立即开抢"
        action_btn2.setOnClickListener { shanBid() }
    }

    @SuppressLint("SetTextI18n")
    private val runnable: Runnable = Runnable {
        // Splits the seconds into hours, minutes and seconds, e.g. 3725 shows 01, 02, 05.
        time_text1.text = String.format("%02d", leftTimeSec / 3600)
        time_text2.text = String.format("%02d", leftTimeSec % 3600 / 60)
        time_text3.text = String.format("%02d", leftTimeSec % 60)
    }

    /**
     * Created while the activity is constructed on the main thread, so the runnables posted from
     * the countdown thread run on the UI thread.
     */
    private val timeHandler: Handler = Handler()

    private fun startCountdown() {
        // A terminated Thread cannot be started again, so a fresh one is built around the same
        // countdown.
        if (thread.state == Thread.State.TERMINATED) thread = Thread(countdown)
        thread.start()
    }

    //倒计时线程，每秒刷新剩余时间，结束后开放抢购按钮
    private val countdown = Runnable {
        // Each pass decrements under the lock, schedules a redraw and sleeps one second; a reset
        // to 0 elsewhere ends the loop.
        while (leftTimeSec > 0) {
            synchronized(this@GroupBuyStatusShanActivity) { if (leftTimeSec > 0) leftTimeSec-- }
            timeHandler.post(runnable)
            Thread.sleep(1000)
        }
        // Only an exact 0 unlocks bidding; -1 never enters the loop and posts nothing.
        if (leftTimeSec == 0) {
            timeHandler.post(buyRunnable)
        }
    }
    private var thread: Thread = Thread(countdown)

    private fun createPoster() {
        val progressDialog = ProgressDialogUtil.create(this, "提示", "正在生成海报", false)
        progressDialog.show()
        ShareRequestManager.userTimeline(orderInfo?.topicInfo?.topic_id ?: "", object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                progressDialog.dismiss()
                // The server's success flag decides; an HTTP success without it still shows the
                // failure toast.
                if (response.optBoolean("success")) {
                    Toast.makeText(
                            this@GroupBuyStatusShanActivity,
                            getString(R.string.time_line_success),
                            Toast.LENGTH_SHORT
                    ).show()
                    val id = response.optJSONObject("data").optInt("poster_id")
                    // The poster image URL is built from the normal API host and the returned
                    // poster_id.
                    val url = BaseApiConstant.baseUrl(BaseApiConstant.HostType.NORMAL) + "/poster/timeline/?poster_id=$id&poster.jpg"
                    ARouterAgent.build("/app/share_poster")
                            .withString("type", "poster")
                            .withString("url", url)
                            .navigation()
                } else {
                    Toast.makeText(this@GroupBuyStatusShanActivity, "生成失败", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                progressDialog.dismiss()
                Toast.makeText(this@GroupBuyStatusShanActivity, getString(R.string.time_line_error), Toast.LENGTH_SHORT).show()
            }
        })
    }


    private fun shareToFriends() {
        // The topic card is captured from its drawing cache and shared as the preview image.
        topic_container.isDrawingCacheEnabled = true
        topic_container.buildDrawingCache(true)
        val bitmap = Bitmap.createBitmap(topic_container.getDrawingCache())
        ShareAgent.build().setTitle("【0元拼团还包邮】")
                .setDescription("${DataCenter.getUserInfo().userName}邀你一起白拿${orderInfo?.topicInfo?.topic_title}")
                .setImageBitmap(bitmap)
                .setImageUrl(orderInfo?.topicInfo?.piclst?.firstOrNull() ?: "")
                .setPath("/pages/home/groupBuy/releasePinTuan?tuanType=${2}&" +
                        String.format("invite_user_id=%s&topic_id=%s", orderInfo?.owner_userInfo?.userId, orderInfo?.topicInfo?.topic_id))
                .share("/app/group_buy_shan_status", ShareAgent.buildParameter()
                        .put("topic_id", orderInfo?.topicInfo?.topic_id)
                        .put("invite_user_id", inviteUserId)
                        .put("tuanType", "2")
                        .build())
    }


    private fun joinGroup() {
        // A missing group id is sent as 0.
        val disposable = GroupBuyModel.joinShanGroup(orderInfo?.topicInfo?.group_id ?: 0)
                .subscribe({
                    alert {
                        message = "助力成功！送你50朵红花奖励，快去开团白拿宝贝吧！"
                        positiveButton("我要开团") {
                            finish()
                            ARouterAgent.build("/app/group_buy").withInt("tabIndex", 0).navigation()
                        }
                    }.show()
                }, ToastConsumer())
        disposables?.add(disposable)

    }

    private fun createMineGroup() {
        // Closes this screen and opens the group-buy list on its first tab, where the user can
        // start a group.
        finish()
        ARouterAgent.build("/app/group_buy").withInt("tabIndex", 0).navigation()

    }



}
