/*
 * Shows the review state of one published item and lets its owner cancel it, re-edit it or contact
 * support. The screen is opened by route with a topic id and a status. That routed status picks
 * the toolbar colours and which detail rows appear, while the header comes from the topic_status
 * the server returns. Loading runs through the pull-to-refresh layout: auto-refresh fires its
 * listener, getData fetches the topic, and on success dealTopicInfo fills the header and card
 * before dealTopicDetail fills the detail rows; finishRefresh then stops the spinner. The action
 * button's label doubles as its mode, so its click handler compares that text with the companion
 * constants.
 */
package com.rendator.android.modules.order

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.netdata.orderreview.OrderReviewResp
import com.rendator.android.netdata.orderreview.ReviewTopicInfoBean
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.third.SobotService
import com.rendator.android.ui.CustomHeader
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.OrderReloadEvent

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.alert
import org.json.JSONObject

@Route(path = "/app/topic_review_index")
class OrderReviewActivity : BaseActivity(), ICustomToolbarOnClick {


    /**
     * Filled by ARouter injection from the "topic_id" extra. It is passed unchanged to the info,
     * cancel and detail requests, so it can be null there if the caller left it out.
     */
    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId: String? = null
    /**
     * Filled from "topic_status". It stays 1001 when absent, which matches no branch in
     * initTitleBar or dealTopicDetail, so the screen then keeps the default toolbar and shows no
     * detail rows.
     */
    @Autowired(name = "topic_status")
    @JvmField
    var mStatus = 1001

    override fun getContentViewId() = R.layout.activity_order_review
    /**
     * Every pull, including the one autoRefresh starts in setViewsValue, reloads the whole screen
     * through getData.
     */
    override fun findViews() {
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            getData()
        }
    }

    override fun initData() {

    }

    /**
     * Only -2 and -1 install a toolbar layout. For any other status no custom toolbar is set,
     * which is why the click registration below uses a safe call.
     */
    override fun initTitleBar() {
        when (mStatus) {
            -2 -> {
                setToolbar(R.layout.custom_mobile_login_toolbar, this)
                StatusBarUtil.setColor(this, R.drawable.support_bg_main_index)
                findViewById<CustomHeader>(R.id.mRefreshHeader).setBackgroundResource(R.drawable.support_bg_main_index)
            }

            -1-> {
                setToolbar(R.layout.custom_red_toolbar, this)
                StatusBarUtil.setColor(this, R.drawable.review_topic_delay_bg)
                findViewById<CustomHeader>(R.id.mRefreshHeader).setBackgroundResource(R.drawable.review_topic_delay_bg)
            }
        }
        // Registers only the back item, which customToolbarOnClick turns into finish().
        mCustomToolbar?.setItemOnClick(R.id.back)
    }

    override fun customToolbarOnClick(itemId: Int) {
        when (itemId) {
            R.id.back -> {
                finish()
            }
        }
    }


    override fun setViewsValue() {
        // Starts the refresh animation, whose listener from findViews makes the first request;
        // there is no separate initial load.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
        // This placeholder is replaced by the real handler once dealTopicInfo runs after a
        // successful load.
        findViewById<TextView>(R.id.mReviewActionTv).setOnClickListener {
        }
    }

    /**
     * On success the response is parsed with Gson, and both renderers run only when success is
     * exactly true. A false or null flag leaves the previous content as it was.
     */
    private fun getData() {
        ShareRequestManager.orderTopicInfo(mTopicId, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                val model = GsonManager.getModel(response, OrderReviewResp::class.java)
                if (model.success == true) {
                    dealTopicInfo(model.data?.topicInfo)
                    dealTopicDetail(model)
                }

                // Called on both paths so the pull-to-refresh header never stays spinning, whether
                // or not the data was applied.
                finishRefresh()
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                finishRefresh()
                // A null server message falls back to the generic network-error string.
                Toast.makeText(this@OrderReviewActivity, error_msg ?: resources.getString(R.string.data_net_error), Toast.LENGTH_SHORT).show()
            }

        })
    }


    /**
     * Takes the header state from the server's topic_status, so it can differ from the routed
     * mStatus used elsewhere. Example: topic_status -2 shows the pending text, the cancel label
     * and a visible re-edit button. With -1 the re-edit button's visibility is left unchanged, and
     * any other value is treated as rejected by review. A null topicInfo skips all rendering but
     * still attaches both click handlers.
     */
    private fun dealTopicInfo(topicInfo: ReviewTopicInfoBean?) {
        if (topicInfo != null) {
            when (topicInfo.topic_status) {
                //待审核
                -2 -> {
                    findViewById<LinearLayout>(R.id.mHeadView).setBackgroundResource(R.drawable.support_bg_main_index)
                    findViewById<ImageView>(R.id.mReviewIcon).setImageResource(R.drawable.order_review_icon)
                    findViewById<TextView>(R.id.mOrderStatusTv).text = REVIEW_STATUS
                    findViewById<TextView>(R.id.mOrderStatusDetailTv).visibility = View.GONE
                    findViewById<TextView>(R.id.mReviewActionTv).text = CANCEL_TEXT
                    findViewById<TextView>(R.id.mReReleaseTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mReReleaseTv).text = "重新编辑"
                }

                //自主下架
                -1 -> {
                    findViewById<LinearLayout>(R.id.mHeadView).setBackgroundResource(R.drawable.review_topic_delay_bg)
                    findViewById<ImageView>(R.id.mReviewIcon).setImageResource(R.drawable.order_review_un_pass_icon)
                    findViewById<TextView>(R.id.mOrderStatusTv).text = REVIEW_SELF_UN_PASS
                    findViewById<TextView>(R.id.mOrderStatusDetailTv).visibility = View.GONE
                    findViewById<TextView>(R.id.mReviewActionTv).text = CONTACT_US
                }

                //审核未通过,下架
                else -> {
                    findViewById<LinearLayout>(R.id.mHeadView).setBackgroundResource(R.drawable.review_topic_delay_bg)
                    findViewById<ImageView>(R.id.mReviewIcon).setImageResource(R.drawable.order_review_un_pass_icon)
                    findViewById<TextView>(R.id.mOrderStatusTv).text = REVIEW_UN_PASS
                    findViewById<TextView>(R.id.mOrderStatusDetailTv).visibility = View.GONE
                    findViewById<TextView>(R.id.mReviewActionTv).text = CONTACT_US
                    //下部文案
                    if (findViewById<ViewStub>(R.id.mUnPassNoticeViewStub) != null) {
                        // Runs only while the stub is still in the hierarchy. inflate() replaces
                        // it, so later refreshes find null and do not inflate a second time.
                        findViewById<ViewStub>(R.id.mUnPassNoticeViewStub).inflate()
                    }
                    findViewById<TextView>(R.id.mReReleaseTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mReReleaseTv).text = "重新编辑"

                }

            }
            //TopicInfo
            if (findViewById<ViewStub>(R.id.mTopicInfoViewStub) != null) {
                // Guarded the same way, so the topic card is inflated once and only refilled on
                // later loads.
                findViewById<ViewStub>(R.id.mTopicInfoViewStub).inflate()
            }
            Glide.with(this).load(topicInfo.topic_attach).into(findViewById<ImageView>(R.id.topicPic))
            findViewById<TextView>(R.id.topicTitle).text = topicInfo.topic_title ?: ""
            findViewById<TextView>(R.id.time).text = topicInfo.topicShowTimeName
            findViewById<TextView>(R.id.desc).text = topicInfo.topic_abstract ?: ""
            // A null price shows empty text rather than "null".
            findViewById<TextView>(R.id.flowerCount).text = topicInfo.price?.toString() ?: ""
            //价格类型，1是一口花，2是竞拍
            findViewById<TextView>(R.id.topicType).visibility = View.VISIBLE
            // pricetype 1 or 2 labels the card. Any other value, including null, hides the label
            // that was made visible just above.
            if (topicInfo.pricetype == 1) {
                findViewById<TextView>(R.id.topicType).text = "一口花"
            } else if (topicInfo.pricetype == 2) {
                findViewById<TextView>(R.id.topicType).text = "竞拍"
            } else {
                findViewById<TextView>(R.id.topicType).visibility = View.GONE
            }
            // Tapping the card opens the detail page through FlutterRouter.
            findViewById<RelativeLayout>(R.id.topicInfoView).setOnClickListener {
                // This opens detail with the routed mTopicId, not topicInfo.topic_id.
                FlutterRouter.topicDetailPostcard(mTopicId).navigation()

            }
        }


        //取消发布 / 联系客服
        findViewById<TextView>(R.id.mReviewActionTv).setOnClickListener {
            // The mode comes from the label dealTopicInfo wrote. If topicInfo was null and the
            // layout's default text matches neither constant, a tap does nothing.
            if (findViewById<TextView>(R.id.mReviewActionTv).text.toString() == CANCEL_TEXT) {
                alert {
                    title = "提示"
                    message = "确定取消发布物品么？"
                    positiveButton("确定") {
                        // The request is sent and the dialog is dismissed at once, without waiting
                        // for the response.
                        ShareRequestManager.cancelOrder(mTopicId, object : JsonResponseCallback() {
                            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                                // Sends the routed status as a string plus 1, for whichever
                                // listeners reload order lists, and then closes the screen.
                                EventBus.getDefault().post(OrderReloadEvent(mStatus.toString(), 1))
                                finish()

                            }

                            override fun onFailure(statusCode: Int, error_msg: String?) {
                                Toast.makeText(this@OrderReviewActivity, error_msg ?: "", Toast.LENGTH_SHORT).show()
                            }
                        })
                        it.dismiss()
                    }
                    negativeButton("取消") {
                        it.dismiss()
                    }
                }.show()

            } else if (findViewById<TextView>(R.id.mReviewActionTv).text.toString() == CONTACT_US) {
                // Shown for the self-delisted and rejected states, where the label is CONTACT_US.
                SobotService.openChat()

            }
        }

        //重新编辑
        findViewById<TextView>(R.id.mReReleaseTv).setOnClickListener {
            // topicInfo is captured from the latest load. When it is null, topic_id is passed as
            // null and priceType falls back to 0.
            ARouterAgent.build("/app/publish_treasure")
                    .withString("topic_id", topicInfo?.topic_id)
                    .withInt("priceType", topicInfo?.pricetype ?: 0)
                    .navigation()
        }

    }

    /**
     * Chooses the rows by the routed mStatus, not by the server status. -2 shows address,
     * condition, category and delivery. -1 adds the friends-only, private-message and delay rows.
     * Every other status leaves the detail area untouched.
     */
    private fun dealTopicDetail(orderReviewResp: OrderReviewResp) {
        //TopicDetail
        val topicInfo = orderReviewResp.data?.topicInfo
        when (mStatus) {
            //待审核
            -2 -> {
                // The ?.let inflates only while the stub is still present, so repeated refreshes
                // reuse the rows that were already inflated.
                findViewById<ViewStub>(R.id.mTopicDetailViewStub)?.let {
                    findViewById<ViewStub>(R.id.mTopicDetailViewStub).inflate()
                }
                val addressDetailTv = findViewById<TextView>(R.id.addressDetailTv)
                addressDetailTv.visibility = View.VISIBLE
                // A null topicInfo or field is shown as empty text, not as "null".
                addressDetailTv.text = "地址：${topicInfo?.topic_address ?: ""}"
                val isNewDetailTv = findViewById<TextView>(R.id.isNewDetailTv)
                isNewDetailTv.visibility = View.VISIBLE
                if (topicInfo?.topic_is_new == 1) {
                    isNewDetailTv.text = "是否全新：是"
                } else {
                    isNewDetailTv.text = "是否全新：否"
                }
                val categoryDetailTv = findViewById<TextView>(R.id.categoryDetailTv)
                categoryDetailTv.visibility = View.VISIBLE
                categoryDetailTv.text = "分类：${topicInfo?.topic_tags ?: ""}"
                val expressTypeDetailTv = findViewById<TextView>(R.id.expressTypeDetailTv)
                expressTypeDetailTv.visibility = View.VISIBLE
                // delivery_type 2 means self-shipping, whatever the company value. Otherwise
                // company 1 shows the SF express text, and any other value, including null, shows
                // ordinary express.
                if (topicInfo?.delivery_type == 2) {
                    expressTypeDetailTv.text = "交易方式：自行寄件"
                } else {
                    if (topicInfo?.topic_delivery_company == 1) {
                        expressTypeDetailTv.text = "交易方式：顺丰快递"
                    } else {
                        expressTypeDetailTv.text = "交易方式：普通快递"
                    }
                }

            }

            -1 -> {
                findViewById<ViewStub>(R.id.mTopicDetailViewStub)?.let {
                    findViewById<ViewStub>(R.id.mTopicDetailViewStub).inflate()
                }
                val addressDetailTv = findViewById<TextView>(R.id.addressDetailTv)
                addressDetailTv.visibility = View.VISIBLE
                addressDetailTv.text = "地址：${topicInfo?.topic_address ?: ""}"
                val isNewDetailTv = findViewById<TextView>(R.id.isNewDetailTv)
                isNewDetailTv.visibility = View.VISIBLE
                if (topicInfo?.topic_is_new == 1) {
                    isNewDetailTv.text = "是否全新：是"
                } else {
                    isNewDetailTv.text = "是否全新：否"
                }
                val categoryDetailTv = findViewById<TextView>(R.id.categoryDetailTv)
                categoryDetailTv.visibility = View.VISIBLE
                categoryDetailTv.text = "分类：${topicInfo?.topic_tags ?: ""}"
                val expressTypeDetailTv = findViewById<TextView>(R.id.expressTypeDetailTv)
                expressTypeDetailTv.visibility = View.VISIBLE
                if (topicInfo?.delivery_type == 2) {
                    expressTypeDetailTv.text = "交易方式：自行寄件"
                } else {
                    if (topicInfo?.topic_delivery_company == 1) {
                        expressTypeDetailTv.text = "交易方式：顺丰快递"
                    } else {
                        expressTypeDetailTv.text = "交易方式：普通快递"
                    }
                }
                val isOnlyFriendDetailTv = findViewById<TextView>(R.id.isOnlyFriendDetailTv)
                isOnlyFriendDetailTv.visibility = View.VISIBLE
                // 0 or a missing value (null) shows "否". Any other value shows "是".
                if ((topicInfo?.topic_is_level ?: 0) == 0) {
                    isOnlyFriendDetailTv.text = "是否仅限分享过的享友领取：否"
                } else {
                    isOnlyFriendDetailTv.text = "是否仅限分享过的享友领取：是"
                }
                val isContactMeDetailTv = findViewById<TextView>(R.id.isContactMeDetailTv)
                isContactMeDetailTv.visibility = View.VISIBLE
                // This row reads userInfo from the response rather than topicInfo. Only the value
                // 1 shows "是".
                if (orderReviewResp.data?.userInfo?.user_is_privite_sms == 1) {
                    isContactMeDetailTv.text = "是否仅限我关注的人可以私信给我：是"
                } else {
                    isContactMeDetailTv.text = "是否仅限我关注的人可以私信给我：否"
                }
                val delayDetailTv = findViewById<TextView>(R.id.delayDetailTv)
                delayDetailTv.visibility = View.VISIBLE
                // A null delaytimehours leaves the value empty after the label.
                delayDetailTv.text = "延迟上架：${topicInfo?.delaytimehours ?: ""}"
            }
        }
    }

    /**
     * Ends both the refresh and the load-more states, so the layout is reset whichever one is
     * active.
     */
    private fun finishRefresh() {
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
    }

    /**
     * These strings are shown to the user and are also compared in the action button's click
     * handler. Changing one of them changes both the display and the branch that is chosen.
     */
    companion object {
        const val REVIEW_STATUS = "宝贝待审核，请耐心等待"
        const val CANCEL_TEXT = "取消发布"
        const val REVIEW_SELF_UN_PASS = "自主下架"
        const val REVIEW_UN_PASS = "审核未通过，已被下架"
        const val CONTACT_US = "联系客服"
    }
}
