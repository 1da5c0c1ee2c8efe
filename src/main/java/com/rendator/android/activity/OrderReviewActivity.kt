/*
 * Shows the review state of one posted topic, whose id and status come in through the route's
 * autowired extras. The refresh layout's listener calls getData on each pull and on the automatic
 * refresh started in setViewsValue, and a successful response flows into dealTopicInfo and then
 * dealTopicDetail. initTitleBar and dealTopicDetail follow the route status mStatus, while the
 * header block follows the server's topic_status, so the two can disagree. The action button's
 * behaviour is carried only by its current text, which dealTopicInfo sets before installing the
 * click handler that reads it.
 */
package com.rendator.android.activity

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.example.lib_basic.gson.GsonManager
import com.example.lib_basic.network.response.JsonResponseCallback
import com.example.lib_basic.ui.ICustomToolbarOnClick
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.event.OrderReloadEvent
import com.rendator.android.netdata.orderreview.OrderReviewResp
import com.rendator.android.netdata.orderreview.ReviewTopicInfoBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.third.SobotService
import com.rendator.android.ui.CustomHeader
import com.rendator.android.uitl.StatusBarUtil

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.alert
import org.json.JSONObject

/**
 * 帖子审核
 */
@Route(path = "/app/topic_review_index")
class OrderReviewActivity :BaseActivity(),ICustomToolbarOnClick{

    /**
     * Stays -1 when no topic_id extra is passed; it is sent unchanged to both the info request and
     * the cancel request.
     */
    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId: Int = -1

    /**
     * Route status chosen by the caller. -2 and -1 pick the toolbar style and which detail rows
     * appear, and any other value, including the default 1001, keeps the base toolbar and shows no
     * detail rows. It is also sent back in OrderReloadEvent.
     */
    @Autowired(name = "topic_status")
    @JvmField
    var mStatus: Int = 1001


    /**
     * The button handler compares the displayed text with CANCEL_TEXT and CONTACT_US to decide
     * what a click does, so a label change here changes the set text and the check together.
     */
    companion object {
        const val CONTACT_US = "联系客服"
        const val CANCEL_TEXT = "取消发布"
        const val REVIEW_STATUS = "宝贝待审核，请耐心等待"
        const val REVIEW_UN_PASS = "审核未通过，已被下架"
        const val REVIEW_SELF_UN_PASS = "自主下架"
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_order_review
    }

    /**
     * Only -2 and -1 swap in a toolbar layout and recolour the status bar and refresh header;
     * other statuses keep the default toolbar. The back item is wired for every status, and the ?.
     * call skips it when mCustomToolbar is null.
     */
    override fun initTitleBar() {
        when(mStatus) {
            -2 -> {
                setToolbar(R.layout.custom_mobile_login_toolbar, this)
                StatusBarUtil.setColor(this, R.drawable.main_index_bg)
                findViewById<CustomHeader>(R.id.mRefreshHeader).setBackgroundResource(R.drawable.main_index_bg)
            }
            -1 -> {
                setToolbar(R.layout.custom_red_toolbar, this)
                StatusBarUtil.setColor(this, R.drawable.review_topic_delay_bg)
                findViewById<CustomHeader>(R.id.mRefreshHeader).setBackgroundResource(R.drawable.review_topic_delay_bg)
            }
        }
        mCustomToolbar?.setItemOnClick(R.id.mCusToolbarBack)
    }

    override fun initData() {

    }

    override fun findViews() {
        // Each pull, and the autoRefresh in setViewsValue, reloads the whole screen through
        // getData.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener (object :OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getData()
            }
        })
    }

    override fun setViewsValue() {
        // Starts the first load through the refresh listener rather than by calling getData
        // directly, so the header's refresh state shows while loading.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
        // Does nothing on click until a successful load, when dealTopicInfo sets the handler that
        // acts on the button text.
        findViewById<TextView>(R.id.mReviewActionTv).setOnClickListener {  }
    }

    /**
     * Only the back item is handled; other ids are ignored.
     */
    override fun customToolbarOnClick(itemId: Int) {
        when (itemId){
            R.id.mCusToolbarBack -> {
                finish()
            }
        }
    }

    /**
     * Both callbacks end the refresh, so the header stops on success and failure alike. On failure
     * the server message, when present, replaces the generic network-error text.
     */
    private fun getData() {
        ShareRequestManager.orderTopicInfo(mTopicId,object : JsonResponseCallback(){
            override fun onFailure(statusCode: Int, error_msg: String?) {
                finishRefresh()
                var tips = resources.getString(R.string.data_net_error)
                error_msg?.let {
                    tips = it
                }
                Toast.makeText(this@OrderReviewActivity,tips,Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                // When success is not true nothing on screen changes; the previous content stays
                // and only the refresh ends.
                val json = GsonManager.getModel<OrderReviewResp>(response, OrderReviewResp::class.java)
                if (json.success == true) {
                    dealTopicInfo(json.data?.topicInfo)
                    dealTopicDetail(json)
                }
                finishRefresh()
            }
        })
    }

    /**
     * Ends both the refresh and load-more states, whichever one is running.
     */
    private fun finishRefresh() {
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadmore()
    }


    /**
     * When data is null the content is left as it was, yet the button handler below is still
     * installed. The branch follows the server's topic_status: -2 offers cancelling, while -1 and
     * every other value offer contacting support, and only the else branch adds the rejection
     * notice.
     */
    private fun dealTopicInfo(data: ReviewTopicInfoBean?) {
        data?.apply {
            when(topic_status) {
                -2 -> {
                    findViewById<LinearLayout>(R.id.mHeadView).setBackgroundResource(R.drawable.main_index_bg)
                    findViewById<ImageView>(R.id.mReviewIcon).setImageResource(R.mipmap.order_review_icon)
                    findViewById<TextView>(R.id.mOrderStatusTv).text = REVIEW_STATUS
                    findViewById<TextView>(R.id.mOrderStatusDetailTv).visibility = View.GONE
                    findViewById<TextView>(R.id.mReviewActionTv).text = CANCEL_TEXT
                }
                -1 -> {
                    findViewById<LinearLayout>(R.id.mHeadView).setBackgroundResource(R.drawable.review_topic_delay_bg)
                    findViewById<ImageView>(R.id.mReviewIcon).setImageResource(R.mipmap.order_review_un_pass_icon)
                    findViewById<TextView>(R.id.mOrderStatusTv).text = REVIEW_SELF_UN_PASS
                    findViewById<TextView>(R.id.mOrderStatusDetailTv).visibility = View.GONE
                    findViewById<TextView>(R.id.mReviewActionTv).text = CONTACT_US
                }
                else -> {
                    findViewById<LinearLayout>(R.id.mHeadView).setBackgroundResource(R.drawable.review_topic_delay_bg)
                    findViewById<ImageView>(R.id.mReviewIcon).setImageResource(R.mipmap.order_review_un_pass_icon)
                    findViewById<TextView>(R.id.mOrderStatusTv).text = REVIEW_UN_PASS
                    findViewById<TextView>(R.id.mOrderStatusDetailTv).visibility = View.GONE
                    findViewById<TextView>(R.id.mReviewActionTv).text = CONTACT_US
                    // After inflate the stub leaves the view tree, so this check lets only the
                    // first refresh inflate it; later refreshes keep the notice already shown.
                    if (findViewById<ViewStub>(R.id.mUnPassNoticeViewStub) != null) {
                        findViewById<ViewStub>(R.id.mUnPassNoticeViewStub).inflate()
                    }
                }
            }

            // Inflated once, before the topic fields below are filled.
            if( findViewById<ViewStub>(R.id.mTopicInfoViewStub) != null) {
                findViewById<ViewStub>(R.id.mTopicInfoViewStub).inflate()
            }
            // 数据帖信息
            Glide.with(this@OrderReviewActivity).load(topic_attach).into(findViewById<ImageView>(R.id.topicPic))
            // Null fields show as empty text; a null price shows nothing rather than 0.
            findViewById<TextView>(R.id.topicTitle).text = topic_title ?: ""
            findViewById<TextView>(R.id.desc).text = topic_abstract ?: ""
            findViewById<TextView>(R.id.flowerCount).text = price?.toString() ?: ""
            // 1 and 2 get their labels. Any other type hides the view until a later refresh brings
            // 1 or 2.
            findViewById<TextView>(R.id.topicType).visibility = View.VISIBLE
            when(pricetype) {
                1 -> {
                    findViewById<TextView>(R.id.topicType).text = "一口花"
                }
                2 -> {
                    findViewById<TextView>(R.id.topicType).text = "竞拍"
                }
                else -> {
                    findViewById<TextView>(R.id.topicType).visibility = View.GONE
                }
            }
        }

        // Set again on every successful load, replacing the previous handler. It acts on whatever
        // text the latest refresh left on the button.
        findViewById<TextView>(R.id.mReviewActionTv).setOnClickListener {
            val reviewActionText = findViewById<TextView>(R.id.mReviewActionTv).text.toString()
            if (reviewActionText == CANCEL_TEXT) {
                alert {
                    this.title = "提示"
                    this.message = "确定取消发布物品么？"
                    positiveButton("确定") {
                        // The dialog closes right away and the result arrives later; a failure
                        // only shows a toast with the server message, or empty text when there is
                        // none.
                        ShareRequestManager.cancelOrder(mTopicId,object : JsonResponseCallback(){
                            override fun onFailure(statusCode: Int, error_msg: String?) {
                                Toast.makeText(this@OrderReviewActivity,error_msg ?: "",Toast.LENGTH_SHORT).show()
                            }

                            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                                // Posts the route status as a string together with 1 so
                                // subscribers can reload, then closes this screen.
                                EventBus.getDefault().post(OrderReloadEvent(mStatus.toString(),1))
                                this@OrderReviewActivity.finish()
                            }
                        })
                        it.dismiss()
                    }
                    negativeButton("取消") {
                        it.dismiss()
                    }
                }.show()
                // Keeps the cancel path from falling through to the support check.
                return@setOnClickListener
            }
            if (reviewActionText == CONTACT_US) {
                SobotService.openChat(this@OrderReviewActivity)
            }
        }
    }

    /**
     * Rows are chosen by the route status mStatus, not by the server's topic_status. -1 fills four
     * item rows plus three setting rows, -2 fills only the four item rows, and other statuses
     * leave the detail stub uninflated. Each row is made visible here, so rows hidden in the
     * layout appear only through this method.
     */
    private fun dealTopicDetail(orderReviewResp: OrderReviewResp) {
        val data = orderReviewResp.data
        val topicInfo = data?.topicInfo
        when(mStatus) {
            -1 -> {
                if( findViewById<ViewStub>(R.id.mTopicDetailViewStub) != null) {
                    findViewById<ViewStub>(R.id.mTopicDetailViewStub).inflate()
                }
                // 商品详情
                findViewById<TextView>(R.id.addressDetailTv).apply {
                    visibility = View.VISIBLE
                    // StringBuilder.append(null) would write the text "null", so a missing address
                    // is replaced by an empty string. The same applies to tags and delay hours.
                    text = StringBuilder("地址：").append(topicInfo?.topic_address ?: "").toString()
                }
                findViewById<TextView>(R.id.isNewDetailTv).apply {
                    visibility = View.VISIBLE
                    // Only 1 counts as new; 0, null or any other value shows 否.
                    text = when(topicInfo?.topic_is_new) {
                        1 -> StringBuilder("是否全新：是").toString()
                        else -> StringBuilder("是否全新：否").toString()
                    }
                }
                findViewById<TextView>(R.id.categoryDetailTv).apply {
                    visibility = View.VISIBLE
                    text = StringBuilder("分类：").append(topicInfo?.topic_tags ?: "").toString()
                }
                findViewById<TextView>(R.id.expressTypeDetailTv).apply {
                    visibility = View.VISIBLE
                    // Only 1 selects the 顺丰 text; every other value, null included, falls back to
                    // ordinary delivery.
                    text = when(topicInfo?.topic_delivery_company) {
                        1 -> "交易方式：顺丰快递"
                        else -> "交易方式：普通快递"
                    }
                }

                // 商品设置
                findViewById<TextView>(R.id.isOnlyFriendDetailTv).apply {
                    visibility = View.VISIBLE
                    // Any value other than 0 or null is shown as "是".
                    text = when(topicInfo?.topic_is_level) {
                        0, null -> "是否仅限分享过的享友领取：否"
                        else -> "是否仅限分享过的享友领取：是"
                    }
                }
                findViewById<TextView>(R.id.isContactMeDetailTv).apply {
                    visibility = View.VISIBLE
                    // Read from userInfo rather than topicInfo; only 1 shows 是.
                    text = when(orderReviewResp.data?.userInfo?.user_is_privite_sms) {
                        1 -> "是否仅限我关注的人可以私信给我：是"
                        else -> "是否仅限我关注的人可以私信给我：否"
                    }
                }
                findViewById<TextView>(R.id.delayDetailTv).apply {
                    visibility = View.VISIBLE
                    // Appended as received, with no unit added.
                    text = StringBuilder("延迟上架：").append(topicInfo?.delaytimehours ?: "").toString()
                }
            }
            -2 -> {
                // Same four item rows as the -1 branch, without the settings rows.
                if( findViewById<ViewStub>(R.id.mTopicDetailViewStub) != null) {
                    findViewById<ViewStub>(R.id.mTopicDetailViewStub).inflate()
                }
                // 商品详情
                findViewById<TextView>(R.id.addressDetailTv).apply {
                    visibility = View.VISIBLE
                    text = StringBuilder("地址：").append(topicInfo?.topic_address ?: "").toString()
                }
                findViewById<TextView>(R.id.isNewDetailTv).apply {
                    visibility = View.VISIBLE
                    text = when(topicInfo?.topic_is_new) {
                        1 -> StringBuilder("是否全新：是").toString()
                        else -> StringBuilder("是否全新：否").toString()
                    }
                }
                findViewById<TextView>(R.id.categoryDetailTv).apply {
                    visibility = View.VISIBLE
                    text = StringBuilder("分类：").append(topicInfo?.topic_tags ?: "").toString()
                }
                findViewById<TextView>(R.id.expressTypeDetailTv).apply {
                    visibility = View.VISIBLE
                    text = when(topicInfo?.topic_delivery_company) {
                        1 -> "交易方式：顺丰快递"
                        else -> "交易方式：普通快递"
                    }
                }
            }
            else ->{}
        }
    }
}
