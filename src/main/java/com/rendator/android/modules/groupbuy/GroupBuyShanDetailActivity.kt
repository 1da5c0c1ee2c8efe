/*
 * Shows the detail page of a flash group-buy topic whose id arrives as the "topic_id" intent
 * extra. initData and pull-to-refresh each start three separate requests: topic detail, taker list
 * and comments. Each result binds its own part of the page when it arrives. fetchData stores the
 * detail in topicDetail and calls setViewsValue again, which shows the loading state until
 * topicDetail is set. The activity registers with EventBus in findViews and unregisters in
 * onDestroy, so a TopicDetailEvent with what == 4 reloads the comments.
 */
package com.rendator.android.modules.groupbuy

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.groupbuy.adapter.TakerUserAdapter
import com.rendator.android.modules.groupbuy.dialog.GroupBuyShanDialog
import com.rendator.android.modules.support.adapter.CommentAdapter
import com.rendator.android.modules.support.dialog.CommentDialog
import com.rendator.android.netdata.comment.CommentListResp
import com.rendator.android.netdata.detail.CommentItemBean
import com.rendator.android.netdata.groupbuy.GroupShanTopicDetail
import com.rendator.android.netdata.groupbuy.TakerList
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.model.GroupBuyModel
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.util.ToastManager
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.TopicDetailEvent

import kotlinx.android.synthetic.main.activity_group_buy_shan_detail.*

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

@Route(path = "/app/group_buy_shan_detail")
class GroupBuyShanDetailActivity : BaseActivity() {

    /**
     * Read from the intent in initData. When it is null, fetchData and getTakerList send nothing,
     * while getCommentList and commentTopic still send an empty string.
     */
    private var topicId: String? = null
    /**
     * Null until fetchData succeeds. The page binding, the login checks in followBrand and
     * makeOrder, and the price given to the taker adapter all read it.
     */
    private var topicDetail: GroupShanTopicDetail? = null
    /**
     * Property initializers run when the activity is constructed, before it has a base context, so
     * both drawables are loaded through the application object.
     */
    val topDrawable1 = ContextCompat.getDrawable(ShareApplicationLike.getInstance().application
            , R.drawable.group_buy_rule2)
    val topDrawable2 = ContextCompat.getDrawable(ShareApplicationLike.getInstance().application
            , R.drawable.group_buy_rule4)

    init {
        // setCompoundDrawables draws with the drawable's own bounds, and a drawable with zero
        // bounds draws nothing, so both get their intrinsic minimum size here.
        topDrawable1?.setBounds(0, 0, topDrawable1.minimumWidth, topDrawable1.minimumHeight)
        topDrawable2?.setBounds(0, 0, topDrawable2.minimumWidth, topDrawable2.minimumHeight)
    }

    @SuppressLint("SetTextI18n")
    override fun setViewsValue() {

        // Refresh repeats the same three requests as initData. Only fetchData calls finishRefresh,
        // so the spinner stops when the topic detail request succeeds or fails.
        mRefreshLayout.setOnRefreshListener {
            this.fetchData()
            this.getTakerList()
            this.getCommentList()
        }
        mRefreshLayout.setEnableLoadMore(false)

        group_buy_rule1.text = "邀新成团"
        group_buy_rule1.setCompoundDrawables(null, topDrawable1, null, null);

        group_buy_rule2.text = "10点/20点开抢"
        group_buy_rule2.setCompoundDrawables(null, topDrawable2, null, null);

        group_buy_rule3.text = "等待收货"

        rule_title.text = "闪团玩法"

        // No detail yet shows the loading state. After fetchData stores a detail and calls this
        // method again, loading stops and every view is bound.
        if (topicDetail == null) {
            startLoading()
        } else {
            stopLoading()
            topicDetail?.let {detail ->
                Glide.with(this).load(detail.topicInfo.firstpic).into(image_view)
                // Remaining count is amount minus sold, with non-numeric strings counted as 0. For
                // example, amount "50" and topic_sold_amout "12" give "共50件宝贝，还剩38件可抢".
                group_buy_text4.text = "共" + detail.topicInfo.amount + "件宝贝，还剩" + ((detail.topicInfo.amount.toIntOrNull() ?: 0) - (detail.topicInfo.topic_sold_amout.toIntOrNull() ?: 0)) + "件可抢"
                total_text.text = "共" + detail.topicInfo.amount + "件宝贝"
                gain_text.text = "领取成功" + detail.topicInfo.topic_sold_amout + "位"
                topic_title_text.text = detail.topicInfo.topic_title
                topic_desc_text.text = detail.topicInfo.topic_abstract
                Glide.with(this).load(detail.topic_userInfo.userAvatar).into(brand_avatar)
                brand_name.text = detail.topic_userInfo.userName
                is_brand.visibility = View.GONE
                if (detail.topic_userInfo.isfollowed == 1) {
                    follow_brand_text.text = "关注"
                } else {
                    follow_brand_text.text = "取消关注"
                }

                // This check sets the final label and background. isfollowed == 1 shows "取消关注"
                // with the disabled background, and any other value shows "关注".
                if (topicDetail?.topic_userInfo?.isfollowed == 1) {
                    follow_brand_text.text = "取消关注"
                    follow_brand_text.setBackgroundResource(R.drawable.group_buy_text_bg_disabled)
                } else {
                    follow_brand_text.text = "关注"
                    follow_brand_text.setBackgroundResource(R.drawable.group_buy_text_bg)
                }

                follow_brand_text.setOnClickListener({
                    followBrand()
                })

                DataCenter.getUserInfo()?.let {
                    Glide.with(this).load(it.avatar).into(userAvatar)
                }

                commentInputEt.setOnClickListener {
                    // The dialog is given the topic_id from the loaded detail, not the intent's
                    // topicId.
                    CommentDialog.newInstance("写评论", 0, detail.topicInfo.topic_id).show(supportFragmentManager, "comment ")
                }

                // A null topic_order shows the price and starts an order. Otherwise the button
                // opens the status page for this topic with an empty invite_user_id, sending
                // signed-out users to login instead.
                if (topicDetail?.topicInfo?.topic_order == null) {
                    action_text.text = "${topicDetail?.topicInfo?.price} 朵花开团"
                    action_text.setOnClickListener {
                        makeOrder()
                    }
                } else {
                    action_text.text = "查看闪团详情"
                    action_text.setOnClickListener {
                        if (DataCenter.isLogin()) {
                            ARouterAgent.build("/app/group_buy_shan_status")
                            .withString("topic_id", topicDetail?.topicInfo?.topic_id)
                            .withString("invite_user_id", "")
                            .navigation()
                        } else {

                            ARouterAgent.build("/support/login").navigation()
                        }

                    }
                }

                user_container.setOnClickListener {
                    FlutterRouter.userCenterPostcard(topicDetail?.topic_userInfo?.userId).navigation()
                }

                more_text.setOnClickListener {
                    GroupBuyShanDialog.newInstance().show(supportFragmentManager, " group_buy ")
                }
            }

        }
    }

    @Subscribe
    fun onEvent(event: TopicDetailEvent) {
        // Only what == 4 reloads the comment list; every other event value is ignored.
        when(event.what) {
            4 -> {
                this.getCommentList()
            }
            else -> {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in findViews, so the subscriber stops receiving events once
        // the activity is destroyed.
        EventBus.getDefault().unregister(this)
    }

    private fun setupTakerList(takerList: TakerList?) {
        takerList?.let {
            // getTakerList can finish before fetchData, so the price passed to the adapter falls
            // back to 0 while topicDetail is still null.
            taker_recycler_view.adapter =
                    TakerUserAdapter(this, takerList?.data, topicDetail?.topicInfo?.price?.toInt() ?: 0)
            // Vertical scrolling is turned off so the list scrolls with the rest of the page.
            taker_recycler_view.layoutManager = object : LinearLayoutManager(this) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

        }
    }

    private fun setupCommentList(commentList: ArrayList<CommentItemBean>?) {

        commentList?.let {
            // The list is copied into an ArrayList of nullable items to match the adapter's
            // parameter type. A null topicId is passed as an empty string.
            val commentAdapter = CommentAdapter(this, ArrayList<CommentItemBean?>(commentList), topicId ?: "", 4, 2)
            comment_recycler_view.adapter = commentAdapter
            comment_recycler_view.layoutManager = object : LinearLayoutManager(this) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }
        // A null list counts as size 0 and hides the link. Three or more comments show a link that
        // opens the full comment list for topicId.
        if ((commentList?.size ?: 0) >= 3) {
            more_comment.visibility = View.VISIBLE
            more_comment.setOnClickListener {
                ARouterAgent.build("/app/comment_list")
                        .withString("topicID",topicId ?: "")
                        .navigation()
            }
        } else {
            more_comment.visibility = View.GONE
        }
    }

    /**
     * Builds an input dialog whose hint names the user being replied to. replyTo is passed on to
     * commentTopic unchanged.
     */
    private fun createCommentDialog(replyTo: Int, replyToName: String?) {
        val dialog = AlertDialog.Builder(this).create()
        val v = LayoutInflater.from(this).inflate(R.layout.input_dialog_layout, null)
        val title = v.findViewById<TextView>(R.id.title)
        title.text = "请输入对物品的评论"
        val input = v.findViewById<EditText>(R.id.input)
        if (TextUtils.isEmpty(replyToName)) {
            input.hint = "写评论"
        } else {
            input.hint = "请输入对" + replyToName + " 的评论"
        }
        val cancelButton = v.findViewById<TextView>(com.rendator.eshop.R.id.cancel)
        val okButton = v.findViewById<TextView>(R.id.ok)
        cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        okButton.setOnClickListener {
            // Empty text shows a toast and keeps the dialog open. Any other text is posted, then
            // the dialog is closed.
            if ("" != input.text.toString()) {
                commentTopic(input.text.toString(), replyTo)
                dialog.dismiss()
            } else {
                ToastManager.showToast(this, "请输入评论")
            }
        }
        dialog.setView(v)
        dialog.show()
        // Closing the dialog, by either button or by cancelling, hides the keyboard opened for the
        // input field.
        dialog.setOnDismissListener {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(input.windowToken, 0)
        }

        // The keyboard is requested once, 300 ms after show, when the dialog window is already on
        // screen.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                run {
                    val inputManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.showSoftInput(input, 0)
                }
            }
        }, 300)
    }

    private fun commentTopic(commentText: String, replyTo: Int) {
        // A successful post reloads the comment list so the new comment and total appear. An error
        // shows its message as a toast.
        val disposable = GroupBuyModel.doComment(topicId ?: "", commentText, replyTo)
                .subscribe({ result ->
                    this.getCommentList()

                }, { e ->
                    Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
                })
        disposables?.add(disposable)
    }

    private fun getCommentList() {

        // A response with success false changes nothing on screen. A transport failure shows its
        // message as a toast.
        ShareRequestManager.commentList(mRequestTag, topicId ?: "", -1, 3, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                val commentListResp = GsonManager.getModel(response, CommentListResp::class.java)
                if (commentListResp.success) {
                    // Shows the server's total, which can be larger than the number of comments
                    // listed below it.
                    comment_title.text = "评论(${commentListResp.data?.total})"
                    setupCommentList(commentListResp?.data?.list)
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                Toast.makeText(this@GroupBuyShanDetailActivity, error_msg
                        ?: "", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun getTakerList() {
        // Without a topicId no request is sent, so the taker list stays empty.
        topicId?.let {
            val disposable = GroupBuyModel.getTakerList(it)
                    .subscribe({list ->
                        setupTakerList(list)
                    }, { e ->
                        Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
                    })
            disposables?.add(disposable)
        }

    }

    private fun followBrand() {
        // Both a stored token and a login_user_id in the loaded detail are required. Before the
        // detail has loaded, login_user_id is null, so the user is sent to login.
        if (TextUtils.isEmpty(DataCenter.getToken()) || topicDetail?.login_user_id == null) {
            ARouterAgent.build("/support/login").navigation()
            return
        }
        topicDetail?.let {topic ->
            val disposable = GroupBuyModel.doFollow(topicDetail!!.topic_userInfo.userId)
                    .subscribe({bean ->
                        if (bean.status == 1) {
                            follow_brand_text.text = "取消关注"
                            follow_brand_text.setBackgroundResource(R.drawable.group_buy_text_bg_disabled)
                        } else {
                            follow_brand_text.setBackgroundResource(R.drawable.group_buy_text_bg)
                            follow_brand_text.text = "关注"
                        }
                    }, {e ->
                        Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
                    })
            disposables?.add(disposable)
        }
    }

    private fun makeOrder() {
        // Same guard as followBrand. After it passes, the whole loaded detail is passed to the
        // order screen as a Serializable.
        if (TextUtils.isEmpty(DataCenter.getToken()) || topicDetail?.login_user_id == null) {
            ARouterAgent.build("/support/login").navigation()
            return
        }
        ARouterAgent.build("/app/group_order")
                .withSerializable("topic_detail", topicDetail)
                .navigation()
    }

    override fun findViews() {
       // EventBus registration happens here and is undone in onDestroy, so events only arrive
       // between those two calls.
       EventBus.getDefault().register(this)
    }

    override fun initData() {
        // topicId must be set before the three requests below, since each one reads it.
        topicId = intent.getStringExtra("topic_id")
        fetchData()
        getTakerList()
        getCommentList()
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("闪团")
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_group_buy_shan_detail
    }

    override fun code(): String? {
        return "222"
    }

    private fun fetchData() {
        topicId?.let {
            // On success the detail is stored before setViewsValue runs, so that call takes the
            // bind branch, which also stops loading. On failure, loading and refresh are stopped
            // here so neither keeps spinning.
            val disposable = GroupBuyModel.getShanTopicDetail(topicId ?: "")
                    .subscribe({ detail : GroupShanTopicDetail ->
                         topicDetail = detail
                        setViewsValue()
                        mRefreshLayout.finishRefresh()
                    }, {e ->
                        Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
                        mRefreshLayout.finishRefresh()
                        stopLoading()
                    })
            disposables?.add(disposable)
        }
    }

}
