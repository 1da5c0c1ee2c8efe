package com.rendator.android.modules.brand

import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.brand.contract.MerchantTopicDetailContract
import com.rendator.android.modules.brand.dialog.TopicEditDialog
import com.rendator.android.modules.brand.presenter.MerchantTopicDetailPresenter
import com.rendator.android.netdata.detail.MerchantTopicDetailResp
import com.rendator.android.third.SensorManager
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

@Route(path = "/app/merchant_topic_detail")
class MerchantTopicDetailActivity : MVPActivity<MerchantTopicDetailPresenter>(), MerchantTopicDetailContract.View, ICustomToolbarOnClick {

    var mBean: MerchantTopicDetailResp? = null
    var mBidConfirmPop: PopupWindow? = null
    private var mBidStatus: BidStatus? = null
    private var mIsSelfTopic: Boolean = false
    /**
     * Injected by ARouter from the "topic_id" extra. It stays empty when the extra is absent.
     */
    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId: String = ""
    private var mType: TopicType = TopicType.Normal
    private var mNormalStatus: NormalStatus = NormalStatus.ING

    // The bottom bar is hidden for video topics (topicType 4), for topic status 1 or -1,
    // and for bid topics whose bid status is 2.
    private fun initBottomView() {
        if (mBean?.info?.topicType == 4) {
            findViewById<RelativeLayout>(R.id.mBottomView).visibility = View.GONE
            return
        }
        if (mBean?.info?.topicStatus == 1 || mBean?.info?.topicStatus == -1) {
            findViewById<RelativeLayout>(R.id.mBottomView).visibility = View.GONE
        } else if (mBean?.info?.priceType == 2 && mBean?.info?.bidStatus == 2) {
            findViewById<RelativeLayout>(R.id.mBottomView).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.mPriceTv).text = mBean?.info?.price.toString()
            if (!DataCenter.isLogin()) {
                findViewById<TextView>(R.id.mOwnerFlowerTv).visibility = View.GONE
            } else if (mBean != null && mBean?.loginUser != null) {
                findViewById<TextView>(R.id.mOwnerFlowerTv).visibility = View.VISIBLE
                var freeCredit = mBean?.loginUser?.freeCredit
                findViewById<TextView>(R.id.mOwnerFlowerTv).text = "我有${freeCredit}朵花可用"
            }
            if (mIsSelfTopic) {
                findViewById<TextView>(R.id.mPayTv).text = "编辑"
            } else {
                // A priceType other than 1 or 2 leaves the label unchanged, so no price branch in
                // the click handler matches it.
                if (mBean?.info?.priceType == 2) {
                    findViewById<TextView>(R.id.mPayTv).text = "出花"
                } else if (mBean?.info?.priceType == 1) {
                    findViewById<TextView>(R.id.mPayTv).text = "我要了"
                }
            }
            // Captured once when the listener is bound, with a missing priceType read as 0. Each
            // click dispatches on this value plus the button's current label, so the labels set
            // above must stay identical to the strings compared below.
            var topicType = mBean?.info?.priceType ?: 0
            findViewById<TextView>(R.id.mPayTv).setOnClickListener {
                if (topicType == 2 && findViewById<TextView>(R.id.mPayTv).text.toString() == "出花") {
                    // The popup is built on the first tap and reused after that.
                    if (mBidConfirmPop == null) {
                        initBidConfirmPop()
                    }
                    mBidConfirmPop?.showAtLocation(findViewById<RelativeLayout>(R.id.mParentView), Gravity.BOTTOM, 0, 0)
                } else if (topicType == 1 && findViewById<TextView>(R.id.mPayTv).text.toString() == "我要了") {
                    mTopicId?.let { id ->
                        SensorManager.topicDetailWant(id, topicType)
                    }
                    // A missing price is sent as 0.
                    genOrder(mBean?.info?.price ?: 0)
                    mBean?.info?.let {
                        StatAgent.topicBidFlower(it.topicId, it.title, it.priceType, true, true, ARouterAgent.getPrePathCode())
                    }
                } else if (findViewById<TextView>(R.id.mPayTv).text.toString() == "编辑") {
                    TopicEditDialog.newInstance().show(supportFragmentManager, "edit_dialog")
                }
            }
        }
    }


    private fun initBanner() {
        initTopicStatus()
        dealBanner()
        dealStatusView(0)
        dealTopicInfo()
        dealUserInfo()
    }

    private fun initTopicStatus() {
        // Video is decided before priceType and returns early, so mNormalStatus and mBidStatus
        // keep their previous values.
        if (mBean?.info != null && mBean?.info?.topicType == 4) {
            mType = TopicType.Video
            return
        }
        // A priceType other than 1 or 2 leaves mType and both statuses unchanged.
        val topicType = mBean?.info?.priceType
        if (topicType == 1) {
            mType = TopicType.Normal
            mNormalStatus = if (mBean?.info?.topicStatus == 1) {
                NormalStatus.DONE
            } else {
                NormalStatus.ING
            }
        } else if (topicType == 2) {
            mType = TopicType.BID
            // Order matters. A finished topic (topicStatus 1) maps to DONE whatever its bidStatus.
            // Any bidStatus other than 0 or 1, including null, maps to UN_ORDER.
            mBidStatus = when {
                mBean?.info?.topicStatus == 1 -> BidStatus.DONE
                mBean?.info?.bidStatus == 0 -> BidStatus.UN_BEGIN
                1 == mBean?.info?.bidStatus -> BidStatus.ING
                else -> BidStatus.UN_ORDER
            }
        }
    }

    enum class TopicType{
        Video,
        BID,
        Normal
    }

    enum class BidStatus {
        DONE, //已完成
        ING, //正在出花中
        UN_BEGIN, //未开始
        UN_ORDER;
    }

    enum class NormalStatus {
        DONE, ING
    }
}
