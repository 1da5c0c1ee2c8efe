package com.rendator.android.modules.brand

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.brand.contract.MerchantTopicDetailContract
import com.rendator.android.modules.brand.presenter.MerchantTopicDetailPresenter
import com.rendator.android.netdata.detail.DanmakuItem
import com.rendator.android.netdata.detail.DanmakuResp
import com.rendator.android.netdata.detail.Details
import com.rendator.android.netdata.detail.MerchantTopicDetailResp
import com.rendator.android.third.SensorManager
import com.rendator.android.ui.CircleImageView
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.utils.StringUtils
import com.rendator.support.data.DataCenter
import kotlin.jvm.JvmField

@Route(path = "/app/merchant_topic_detail")
class MerchantTopicDetailActivity : MVPActivity<MerchantTopicDetailPresenter>(), MerchantTopicDetailContract.View, ICustomToolbarOnClick {

    /**
     * ARouter injects into a non-private field. JvmField exposes the property as a plain field.
     */
    @JvmField
    @Autowired(name = "topic_id")
    var mTopicId = ""

    private var mUserId: String = ""

    private var mPriceType = 0

    private var mFollowStatus: Boolean = false

    private var mTopicInfoDetails: Details? = null

    private var mTitle: String = ""

    private var mIsSelfTopic: Boolean = false

    private var mBean: MerchantTopicDetailResp? = null

    // The commodity view statistic is reported only once per activity
    private var hasCommodityView = false

    private var mSmallViewHeight = 185f

    override fun setViewsValue() {
        if (!StringUtils.isEmpty(mTopicId)) {
            startLoading()
            presenter.getDetail(mTopicId)
            presenter.getDanmaku(mTopicId)
        }
    }

    override fun getDetailSuccess(it: MerchantTopicDetailResp?) {
        SensorManager.topicDetailView(mTopicId, it?.info?.priceType ?: 0)

        finishRefresh()
        this.mBean = it
        mUserId = it?.info?.topicUserId ?: ""
        mPriceType = it?.info?.priceType ?: 0
        mIsSelfTopic = mUserId == DataCenter.getUserId()
        mTitle = it?.info?.title ?: ""
        // The details field holds a JSON string. A null string gives a null Details.
        mTopicInfoDetails = GsonManager.getGson().fromJson<Details>(mBean?.info?.details, Details::class.java)
        initSmallTopicView()
        initBottomView()
        initBanner()
        initBidView()
        initReduceFlowerView()
        initCommentView()
        initTabs()

        // Repeated detail loads, such as a refresh, must not report the commodity view again.
        if (!hasCommodityView) {
            StatAgent.appCommodityView(
                    BundleBuilder.newBuilder()
                            .put("commodity_id", mTopicId)
                            .put("commodity_name", it?.info?.title)
                            .put("is_merchant", true)
                            .put("user_store_id", it?.giver?.userId)
                            .put("view_type", "topic").build()
            )
            hasCommodityView = true
        }

    }

    override fun getDanmakuSuccess(result: DanmakuResp) {
        findViewById<LinearLayout>(R.id.llDanmaku).let {
            // A second danmaku response cancels the pending next-step post here, so only one
            // display loop runs at a time.
            it.handler?.removeCallbacksAndMessages(null)
        }
        refreshDanmaku(result.list, 0)
    }


    // Shows one danmaku entry with a slide-in / fade-out animation, then schedules the next one
    private fun refreshDanmaku(items: List<DanmakuItem>, index: Int) {
        // An empty or null list hides the strip and stops any loop that is still scheduled.
        if (items.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.llDanmaku).let {
                it.handler?.removeCallbacksAndMessages(null)
                it.visibility = View.GONE
            }
            return
        }

        findViewById<LinearLayout>(R.id.llDanmaku).visibility = View.VISIBLE

        // Drops the previous entry's set so the new one starts from the untransformed position.
        findViewById<LinearLayout>(R.id.llDanmaku).clearAnimation()
        findViewById<LinearLayout>(R.id.llDanmaku).animation = null
        // Glide refuses to start a load for a destroyed activity. Returning here also ends the
        // loop, because the next step is never posted.
        if (isDestroyed) return
        Glide.with(this)
                .asBitmap()
                .load(items[index].avatar)
                .into(findViewById<CircleImageView>(R.id.ivDanmaku))
        findViewById<TextView>(R.id.tvDanmakuAction).text = items[index].action
        findViewById<TextView>(R.id.tvDanmakuName).text = items[index].username

        // The entry slides in from the left over 0–1600 ms and holds until 2200 ms. It then slides
        // up and fades out over 2200–3000 ms, and stays hidden until the next entry at 6000 ms.
        val animation1 = TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f)
        animation1.duration = 1600

        val animation2 = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f)
        animation2.duration = 800
        animation2.startOffset = 2200

        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 800
        alphaAnimation.startOffset = 2200

        val set = AnimationSet(true)
        set.addAnimation(animation1)
        set.addAnimation(animation2)
        set.addAnimation(alphaAnimation)
        // Keeps the faded, shifted end state after 3000 ms instead of jumping back to fully
        // visible.
        set.fillAfter = true
        findViewById<LinearLayout>(R.id.llDanmaku).startAnimation(set)
        findViewById<LinearLayout>(R.id.llDanmaku).postDelayed({
            // Wraps to the first entry after the last one, e.g. with 3 items the order is 0, 1, 2,
            // 0, and so on. A new entry starts every 6000 ms.
            refreshDanmaku(items, (index + 1) % (items.size))
        }, 6000)
    }

    private fun initSmallTopicView() {

        Glide.with(this).load(mBean?.info?.firstPic).into(findViewById<CircleImageView>(R.id.mSmallTopicImage))

        findViewById<LinearLayout>(R.id.mSmallTopicView).isClickable = true
        findViewById<TextView>(R.id.mSmallTopicName).text = mBean?.info?.title
        findViewById<TextView>(R.id.mSmallTopicDesc).text = mBean?.info?.introduce

        mFollowStatus = mBean?.likeStatus ?: false
        dealFollowStatus()

        mBean?.info?.run {
            // Topic type 4 and fixed-price topics have no bid row, so the card is 165 tall. Other
            // price types leave the row and height as they were.
            if (topicType == 4 || priceType == 1) {
                findViewById<LinearLayout>(R.id.mBidStatusView).visibility = View.GONE
                mSmallViewHeight = 165f
            } else if (priceType == 2) {
                findViewById<LinearLayout>(R.id.mBidStatusView).visibility = View.VISIBLE
                mSmallViewHeight = 185f
                if (bidStatus == 0) {
                    findViewById<TextView>(R.id.mBidStatusTv).text = "距离竞拍开始："
                } else if (bidStatus == 1) {
                    findViewById<TextView>(R.id.mBidStatusTv).text = "距离竞拍结束："
                } else {
                    findViewById<TextView>(R.id.mBidStatusTv).text = "竞拍已结束"
                }
            }
        }

        findViewById<LinearLayout>(R.id.mSmallShareView).setOnClickListener {
            shareTopic()
        }

        findViewById<LinearLayout>(R.id.shareView).setOnClickListener {
            shareTopic()
        }

        findViewById<LinearLayout>(R.id.mSmallCollectView).setOnClickListener {
            requestCollect()
        }

        findViewById<LinearLayout>(R.id.collectView).setOnClickListener {
            requestCollect()
        }
    }

}
