/*
 * Shows one group-buy topic, reached through a route with a "topic_id" extra. It loads the topic
 * detail, the takers and the latest comments through three separate requests, started from
 * initData and started again on pull-to-refresh. The topic is stored in topicDetail, and
 * setViewsValue runs again each time that fetch succeeds so every view and click handler is
 * rebound from the fresh detail. Following and ordering send users without a token or login id to
 * the login page. Subscriptions go into the inherited disposables, and EventBus registration in
 * findViews is paired with unregistering in onDestroy.
 */
package com.rendator.android.modules.groupbuy

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.groupbuy.adapter.TakerUserAdapter
import com.rendator.android.modules.groupbuy.dialog.GroupBuyDialog
import com.rendator.android.modules.support.adapter.CommentAdapter
import com.rendator.android.modules.support.dialog.CommentDialog
import com.rendator.android.netdata.comment.CommentListResp
import com.rendator.android.netdata.detail.CommentItemBean
import com.rendator.android.netdata.groupbuy.GroupTopicDetail
import com.rendator.android.netdata.groupbuy.TakerList
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.model.GroupBuyModel
import com.rendator.android.ui.CircleImageView
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.util.ToastManager
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.TopicDetailEvent

import java.io.Serializable
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

@Route(path = "/app/group_buy_detail")
class GroupBuyDetailActivity : BaseActivity() {

    /**
     * Stays null until the first successful fetchData; setViewsValue, followBrand and makeOrder
     * all read it and act differently while it is null.
     */
    private var topicDetail: GroupTopicDetail? = null
    /**
     * When the extra is missing this stays null: fetchData and getTakerList then do nothing, while
     * getCommentList and commentTopic send an empty string instead.
     */
    private var topicId: String? = null
    /**
     * The three loads may finish in any order. The taker price therefore comes from whichever
     * arrives last: setupTakerList uses the detail's price or 0, and setViewsValue later pushes
     * the price into an existing adapter.
     */
    override fun initData() {
        topicId = intent.getStringExtra("topic_id")
        fetchData()
        getTakerList()
        getCommentList()
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("0元拼团")
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_group_buy_detail
    }

    override fun findViews() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }

    override fun code(): String? {
        return "212"
    }

    @SuppressLint("SetTextI18n")
    override fun setViewsValue() {
        // All three loads run again, but only fetchData calls finishRefresh, so the refresh
        // indicator ends when the detail request completes, whatever happens to the other two.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            fetchData()
            getTakerList()
            getCommentList()
        }

        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)
        findViewById<TextView>(R.id.group_buy_rule1).text = "红花开团"
        findViewById<TextView>(R.id.group_buy_rule2).text = "邀新成团"
        findViewById<TextView>(R.id.group_buy_rule3).text = "等待收货"
        // Runs only once a detail exists; inside the block, bare names such as topicInfo and
        // topic_userInfo are fields of the stored GroupTopicDetail.
        this.topicDetail?.apply {
            stopLoading()
            Glide.with(this@GroupBuyDetailActivity).load(topicInfo.firstpic).into(findViewById<ImageView>(R.id.image_view))
            findViewById<TextView>(R.id.total_text).text = "共" + topicInfo.amount + "件宝贝"
            findViewById<TextView>(R.id.gain_text).text = "领取成功" + topicInfo.topic_sold_amout + "位"
            findViewById<TextView>(R.id.topic_title_text).text = topicInfo.topic_title
            findViewById<TextView>(R.id.topic_desc_text).text = topicInfo.topic_abstract
            Glide.with(this@GroupBuyDetailActivity).load(topic_userInfo.userAvatar).into(findViewById<CircleImageView>(R.id.brand_avatar))
            findViewById<TextView>(R.id.brand_name).text = topic_userInfo.userName
            findViewById<TextView>(R.id.is_brand).visibility = if (topic_userInfo.isBrand) View.VISIBLE else View.GONE
            if (topic_userInfo.isfollowed == 1) {
                findViewById<TextView>(R.id.follow_brand_text).text = "关注${if (topic_userInfo.isBrand) "商家" else ""}"
            } else {
                findViewById<TextView>(R.id.follow_brand_text).text = "取消关注"
            }
            // This check decides the label and background finally shown: isfollowed equal to 1
            // gives the unfollow label on the disabled background, and any other value gives the
            // follow label on the normal background.
            if (topic_userInfo != null && topic_userInfo.isfollowed == 1) {
                findViewById<TextView>(R.id.follow_brand_text).text = "取消关注"
                findViewById<TextView>(R.id.follow_brand_text).setBackgroundResource(R.drawable.group_buy_text_bg_disabled)
            } else {
                findViewById<TextView>(R.id.follow_brand_text).text = "关注"
                findViewById<TextView>(R.id.follow_brand_text).setBackgroundResource(R.drawable.group_buy_text_bg)
            }
            findViewById<TextView>(R.id.follow_brand_text).setOnClickListener {
                followBrand()
            }
            // Shows the current user's own avatar beside the comment box only when user info is
            // available.
            if (DataCenter.getUserInfo() != null) {
                Glide.with(this@GroupBuyDetailActivity).load(DataCenter.getUserInfo().avatar).into(findViewById<CircleImageView>(R.id.userAvatar))
            }
            findViewById<EditText>(R.id.commentInputEt).setOnClickListener {
                CommentDialog.newInstance("写评论", 0, topicInfo.topic_id).show(supportFragmentManager, "comment ")
            }

            // The adapter exists only if the taker list arrived first; in that case the price is
            // pushed into it here, and if takers arrive later setupTakerList passes the price
            // itself.
            findViewById<RecyclerView>(R.id.taker_recycler_view).adapter?.run {
                (this as TakerUserAdapter).setPrice(topicInfo?.price?:0)
            }

            // Under 10, forceMoney is shown as it stands in the 分 unit; at 10 or more it is
            // divided by 100 and shown in the 元 unit. For example 5 gives "5分", 250 gives "2.5元",
            // and 0 with no order gives flowers only.
            if (topicInfo.groupBuyOrder_id == "0" && topicInfo?.forceMoney == 0) {//0元拼
                findViewById<TextView>(R.id.action_text).text = "${topicInfo?.price}朵花开团"
            } else if ((topicInfo?.forceMoney ?: 0) < 10) {
                findViewById<TextView>(R.id.action_text).text = "${topicInfo?.price}花+${topicInfo?.forceMoney}分钱开团"
            } else {
                findViewById<TextView>(R.id.action_text).text = "${topicInfo?.price}花+${(topicInfo?.forceMoney ?: 0).toFloat() / 100}元钱开团"
            }
            // The value "0" means the button places a new order; any other value is used as an
            // existing order id, which relabels the button and opens the status page with that id.
            if (topicInfo.groupBuyOrder_id == "0") {
                findViewById<TextView>(R.id.action_text).setOnClickListener {
                    makeOrder()
                }
            } else {
                findViewById<TextView>(R.id.action_text).text = "查看拼团详情"
                findViewById<TextView>(R.id.action_text).setOnClickListener {
                    ARouterAgent.build("/app/group_buy_status").withString("order_id", topicInfo?.groupBuyOrder_id?:"").navigation()
                }
            }
            findViewById<RelativeLayout>(R.id.user_container).setOnClickListener { view ->
                FlutterRouter.userCenterPostcard(topic_userInfo?.userId.toString()).navigation()
            }

            findViewById<TextView>(R.id.more_text).setOnClickListener { view ->
                GroupBuyDialog.newInstance().show(supportFragmentManager, " group_buy ")
            }
        }
        // Without a detail only the loading state is shown; stopLoading runs inside the block
        // above once a detail is bound.
        if (topicDetail == null){
            startLoading()
        }
    }

    /**
     * A null result leaves any previous adapter in place; otherwise each load builds a new adapter
     * and a layout manager whose list never scrolls vertically on its own.
     */
    private fun setupTakerList(takerList: TakerList?) {
        takerList?.apply {
            findViewById<RecyclerView>(R.id.taker_recycler_view).adapter = TakerUserAdapter(this@GroupBuyDetailActivity, takerList.data, this@GroupBuyDetailActivity.topicDetail?.topicInfo?.price?:0)
            findViewById<RecyclerView>(R.id.taker_recycler_view).layoutManager = object : LinearLayoutManager(this@GroupBuyDetailActivity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

            }
        }


    }

    /**
     * A null list keeps the old adapter, yet its size counts as 0 below, so the more-comments link
     * is hidden.
     */
    private fun setupCommentList(commentList: ArrayList<CommentItemBean>?) {
        commentList?.apply {
            findViewById<RecyclerView>(R.id.comment_recycler_view).adapter = CommentAdapter(this@GroupBuyDetailActivity, ArrayList<CommentItemBean?>(this), topicId ?: "", 4, 2)
            findViewById<RecyclerView>(R.id.comment_recycler_view).layoutManager = object : LinearLayoutManager(this@GroupBuyDetailActivity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

            }
        }
        // With 3 or more items the link to the full comment list appears and opens it for this
        // topic; with 0 to 2 it is hidden.
        var commentSize = commentList?.size ?: 0
        if (commentSize >= 3) {
            findViewById<TextView>(R.id.more_comment).visibility = View.VISIBLE
            findViewById<TextView>(R.id.more_comment).setOnClickListener {
                ARouterAgent.build("/app/comment_list").withString("topicID", topicId ?: "").navigation()
            }
        } else {
            findViewById<TextView>(R.id.more_comment).visibility = View.GONE
        }
    }

    /**
     * replyTo is forwarded to commentTopic.
     */
    private fun createCommentDialog(replyTo: Int, replyToName: String?) {
        val commentDialog = AlertDialog.Builder(this).create()
        val view = LayoutInflater.from(this).inflate(R.layout.input_dialog_layout, null)
        view.findViewById<TextView>(R.id.title).text = "请输入对物品的评论"
        val input = view.findViewById<EditText>(R.id.input)
        // With no reply target name the hint is generic; otherwise the hint names the person being
        // replied to.
        if (TextUtils.isEmpty(replyToName)) {
            input.hint = "写评论"
        } else {
            input.hint = "请输入对" + replyToName + " 的评论"
        }
        view.findViewById<TextView>(com.rendator.eshop.R.id.cancel).setOnClickListener { commentDialog.dismiss() }
        view.findViewById<TextView>(R.id.confirm).setOnClickListener {
            // Empty input only shows a toast and keeps the dialog open, so no empty comment is
            // sent.
            if ("" != input.text.toString()) {
                val commentText = input.text.toString()
                commentTopic(commentText, replyTo)
                commentDialog.dismiss()
            } else {
                ToastManager.showToast(this@GroupBuyDetailActivity, "请输入评论")
            }
        }
        commentDialog.setView(view)
        commentDialog.show()
        // Hides the keyboard however the dialog closes: cancel, confirm or back.
        commentDialog.setOnDismissListener {
            val imm = this@GroupBuyDetailActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //隐藏键盘
            imm.hideSoftInputFromWindow(input.windowToken, 0)
        }
        // Asks for the keyboard 300 ms after show(), on a Timer thread, so the request comes after
        // the dialog has been shown.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                val inputManager = this@GroupBuyDetailActivity.getSystemService(
                        Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(input, 0)
            }
        }, 300)


    }

    @Subscribe
    fun onEvent(event: TopicDetailEvent) {
        // Only events whose what equals 4 reload the comments; any other value is ignored.
        if (event.what == 4) {
            getCommentList()
        }
    }

    private fun commentTopic(commentText: String, replyTo: Int) {
        // On success the comment list is reloaded so the new comment appears; on failure the error
        // message is shown as a toast.
        val disposable = GroupBuyModel.doComment(topicId ?: "", commentText, replyTo).subscribe(
                {
                    _ ->
                    getCommentList()
                },
                {
                    t ->
                    Toast.makeText(this@GroupBuyDetailActivity, t.message.toString(), Toast.LENGTH_SHORT).show()
                }
        )
        disposables?.add(disposable)
    }

    private fun getCommentList() {
        // When the response is not successful nothing changes and no message appears; only a
        // transport failure shows a toast.
        ShareRequestManager.commentList(mRequestTag, topicId ?: "", -1, 3, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                val commentListResp = GsonManager.getModel(response, CommentListResp::class.java)
                when {
                    commentListResp.success -> {
                        // If data is missing the template writes the text "null" as the count.
                        findViewById<TextView>(R.id.comment_title).text = "评论(${commentListResp.data?.total}" + ")"
                        setupCommentList(commentListResp.data?.list)
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                Toast.makeText(this@GroupBuyDetailActivity, error_msg ?: "", Toast.LENGTH_SHORT).show()
            }

        })
    }

    private fun getTakerList() {
        // Skipped entirely when topicId is null; errors show their localized message.
        topicId?.apply {
            val disposable = GroupBuyModel.getTakerList(this).subscribe(
                    {
                        taker ->
                        setupTakerList(taker)
                    },
                    {
                        error ->
                        error?.apply {
                            Toast.makeText(this@GroupBuyDetailActivity, localizedMessage, Toast.LENGTH_SHORT).show()
                        }
                    }
            )
            disposables?.add(disposable)
        }
    }

    private fun followBrand() {
        // A null topicDetail also makes login_user_id read as null, so an unloaded screen
        // redirects to login as well.
        if (TextUtils.isEmpty(DataCenter.getToken()) || topicDetail?.login_user_id == null) {
            ARouterAgent.build("/support/login").navigation()
            return
        }
        // A status of 1 shows the unfollowed-state button; any other status restores the follow
        // label, worded for a brand or for a user.
        val disposable = GroupBuyModel.doFollow(topicDetail?.topic_userInfo!!.userId).subscribe(
                {
                    response ->
                    if (response.status == 1) {
                        findViewById<TextView>(R.id.follow_brand_text).text = "取消关注"
                        findViewById<TextView>(R.id.follow_brand_text).setBackgroundResource(R.drawable.group_buy_text_bg_disabled)
                    } else {
                        if (topicDetail?.topic_userInfo != null && topicDetail?.topic_userInfo!!.isBrand) {
                            findViewById<TextView>(R.id.follow_brand_text).text = "关注商家"
                        } else {
                            findViewById<TextView>(R.id.follow_brand_text).text = "关注用户"
                        }
                        findViewById<TextView>(R.id.follow_brand_text).setBackgroundResource(R.drawable.group_buy_text_bg)
                    }

                },
                {
                    t ->
                    Toast.makeText(this@GroupBuyDetailActivity, t.message.toString(), Toast.LENGTH_SHORT).show()

                }
        )
        disposables?.add(disposable)

    }

    private fun makeOrder() {
        // Same login rule as followBrand; passing it also proves topicDetail is non-null for the
        // cast below.
        if (TextUtils.isEmpty(DataCenter.getToken()) || topicDetail?.login_user_id == null) {
            ARouterAgent.build("/support/login").navigation()
            return
        }
        // Hands the whole detail to the order page and then closes this screen, so going back
        // skips it.
        ARouterAgent.build("/app/group_order").withSerializable("topic_detail", topicDetail as Serializable).navigation()
        finish()
    }

    /**
     * Each success replaces topicDetail and rebinds every view and listener through setViewsValue.
     * Success and failure both end the refresh indicator.
     */
    private fun fetchData() {
        topicId?.apply {
            val disposable = GroupBuyModel.getTopicDetail(this)
                    .subscribe(
                            { detail ->
                                topicDetail = detail
                                setViewsValue()
                                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                            },
                            { t ->
                                Toast.makeText(this@GroupBuyDetailActivity, t.message.toString(), Toast.LENGTH_SHORT).show()
                                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                            }
                    )
            disposables?.add(disposable)
        }

    }


}
