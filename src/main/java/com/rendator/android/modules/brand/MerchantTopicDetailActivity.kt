package com.rendator.android.modules.brand

import android.widget.LinearLayout
import android.widget.PopupWindow
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.brand.contract.MerchantTopicDetailContract
import com.rendator.android.modules.brand.presenter.MerchantTopicDetailPresenter
import com.rendator.android.modules.support.adapter.NewTopicAdapter
import com.rendator.android.netdata.detail.Details
import com.rendator.android.netdata.detail.MerchantTopicDetailResp
import com.rendator.android.netdata.detail.Text
import com.rendator.android.third.SobotService
import com.rendator.common.basic.ui.CustomToolbar
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.TimerUtil
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.trade.data.waterfall.WaterFallInfo
import kotlin.jvm.JvmField

@Route(path = "/app/merchant_topic_detail")
class MerchantTopicDetailActivity : MVPActivity<MerchantTopicDetailPresenter>(), MerchantTopicDetailContract.View, ICustomToolbarOnClick {
    override fun createPresenter(): MerchantTopicDetailPresenter {
        return MerchantTopicDetailPresenter(this, disposables)
    }

    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId = ""
    /**
     * Paging starts at 1.
     */
    var mPageNum = 1
    var mType = TopicType.Normal
    /**
     * Null until a bid status is assigned.
     */
    var mBidStatus: BidStatus? = null
    var mNormalStatus = NormalStatus.ING
    private var hasCommodityView = false
    lateinit var mCommendAdapter: NewTopicAdapter
    var mCommendList = ArrayList<WaterFallInfo<Any>>()
    var mTabs = ArrayList<Tabs>()
    var mIsSelfTopic: Boolean = false
    var mTitle = ""
    var detailTextList = ArrayList<Text>()
    var detailImagesList = ArrayList<String>()
    var mIsFollowed: Boolean = false
    var mSmallViewHeight = 185f
    var mBidConfirmPop: PopupWindow? = null
    var mFollowStatus: Boolean = false
    var mBean: MerchantTopicDetailResp? = null
    var mTimerUtil: TimerUtil? = null
    var mUserId: String = ""
    var mPriceType: Int = 0
    var mPrePosition = 0
    //话题信息详情
    var mTopicInfoDetails: Details? = null
    // 是否详情展开的
    var detailIsFullVisible = false

    enum class TopicType {
        Video, BID, Normal
    }

    // 已出价、出价中、未开始
    enum class BidStatus {
        DONE,
        ING, UN_BEGIN, UN_ORDER
    }

    enum class NormalStatus {
        DONE,
        ING
    }

    /**
     * As an inner class, each Tabs keeps a reference to this activity.
     */
    inner class Tabs(var name: String, var view: LinearLayout)

    override fun customToolbarOnClick(itemId: Int) {
        when (itemId) {
            R.id.back -> {
                finish()
            }
            R.id.about_qa -> {
                SobotService.openChat()
            }
        }
    }

    override fun initTitleBar() {
        val toolbar = findViewById<CustomToolbar>(R.id.toolbar)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        setToolbar(R.layout.topic_detail_toolbar, this)
        // Only back and about_qa are registered, so customToolbarOnClick receives just these two
        // ids.
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setItemOnClick(R.id.about_qa)
        // statusDrawable(null) leaves no status bar background, so the toolbar padding set above
        // keeps its content clear of the status bar.
        UltimateBar.with(this)
                .statusDrawable(null)
                .statusDark(false).create().immersionBar()
    }

}
