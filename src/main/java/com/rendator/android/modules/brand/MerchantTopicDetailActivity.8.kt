package com.rendator.android.modules.brand

import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.brand.adapter.MerchantBidUserAdapter
import com.rendator.android.modules.brand.adapter.MerchantReduceUserAdapter
import com.rendator.android.modules.brand.contract.MerchantTopicDetailContract
import com.rendator.android.modules.brand.presenter.MerchantTopicDetailPresenter
import com.rendator.android.netdata.detail.MerchantTopicDetailResp
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.third.SensorManager
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

@Route(path = "/app/merchant_topic_detail")
class MerchantTopicDetailActivity: MVPActivity<MerchantTopicDetailPresenter>(),
    MerchantTopicDetailContract.View, ICustomToolbarOnClick {

    enum class TopicType {
        Video,
        BID,
        Normal
    }

    enum class BidStatus {
        DONE,
        ING,
        UN_BEGIN,
        UN_ORDER
    }
    private var mBidStatus: BidStatus? = null

    enum class NormalStatus {
        DONE,
        ING
    }

    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId: String = ""

    private var mUserId: String = ""
    private var mType: TopicType = TopicType.Normal
    private var mNormalStatus: NormalStatus = NormalStatus.ING

    private var mBean: MerchantTopicDetailResp? = null

    private fun initBidView() {

        // Any topic type other than BID hides the whole bid section and sets up neither the list
        // nor the quick-bid click.
        if (mType != TopicType.BID) {
            findViewById<LinearLayout>(R.id.mLlBid).visibility = View.GONE
            return
        }

        // There is no else branch, so a null mBidStatus matches nothing and falls through to the
        // list setup below.
        when (mBidStatus) {
            BidStatus.DONE -> {
                findViewById<TextView>(R.id.speedFlowerTvBid).visibility = View.GONE
                findViewById<TextView>(R.id.mTvBidEmptyNotify).text = "无人出花"
            }
            // UN_ORDER is shown exactly like DONE: no quick-bid button, only the empty notice.
            BidStatus.UN_ORDER ->{
                findViewById<TextView>(R.id.speedFlowerTvBid).visibility = View.GONE
                findViewById<TextView>(R.id.mTvBidEmptyNotify).text = "无人出花"
            }
            BidStatus.ING -> {
                findViewById<LinearLayout>(R.id.mLlBid).visibility = View.VISIBLE

                // The topic owner gets a prompt to share instead of the quick-bid button; other
                // users get the button.
                if (mUserId == DataCenter.getUserId()) {
                    findViewById<TextView>(R.id.speedFlowerTvBid).visibility = View.GONE
                    findViewById<TextView>(R.id.mTvBidEmptyNotify).text = "当前还未有人出花哦，赶紧去分享"
                } else {
                    findViewById<TextView>(R.id.speedFlowerTvBid).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mTvBidEmptyNotify).text = "当前还未有人出花哦，赶紧竞拍吧"
                }
            }
            // Bidding has not started, so return before filling the list or binding the quick-bid
            // click.
            BidStatus.UN_BEGIN -> {
                findViewById<LinearLayout>(R.id.mLlBid).visibility = View.GONE
                return
            }
        }


        val mine = mBean?.bids
        if (mine?.list != null && mine.list.size > 0) {
            findViewById<LinearLayout>(R.id.emptyViewBid).visibility = View.GONE
            val adapter = MerchantBidUserAdapter(this, mine.list)
            findViewById<RecyclerView>(R.id.recyclerViewBid).adapter = adapter

            // More than four records shows the "more" link to the full record list; four or fewer
            // show no link.
            if (mine.list.size > 4) {
                findViewById<TextView>(R.id.moreTvBid).visibility = View.VISIBLE
                findViewById<TextView>(R.id.moreTvBid).setOnClickListener {
                    ARouterAgent
                        .build("/app/bid_record_list")
                        .withString("topic_id", mBean?.info?.topicId ?: mTopicId)
                        .navigation()
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.emptyViewBid).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.speedFlowerTvBid).setOnClickListener {
            // The quick bid is five above the current price: a price of 20 orders 25, and a
            // missing price orders 5.
            genOrder((mBean?.info?.price ?: 0) + 5)
            SensorManager.topicDetailFast(mTopicId, mPriceType)
            mBean?.info?.let {
                StatAgent.topicRaiseFlower(
                    it.topicId,
                    it.title,
                    it.priceType,
                    true,
                    true,
                    ARouterAgent.getPrePathCode()
                )
            }
        }
    }

    private fun initReduceFlowerView() {
        // The owner never sees the reduce section.
        if (mUserId == DataCenter.getUserId()) {
            findViewById<LinearLayout>(R.id.mLlReduce).visibility = View.GONE
            return
        }
        // Pulses between 80% and 100% size around the view's centre. With REVERSE and 600 ms per
        // pass, one full grow-and-shrink takes 1.2 s and repeats forever.
        val scaleAnimation = ScaleAnimation(
            0.8f, 1.0f, 0.8f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )

        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.duration = 600

        // The animation starts before the visibility checks, so it may run on a view that is
        // hidden just after.
        findViewById<TextView>(R.id.reduceFlowerTv).startAnimation(scaleAnimation)

        when(mType) {
            TopicType.Normal -> {
                if (mNormalStatus == NormalStatus.ING) {
                    findViewById<LinearLayout>(R.id.mLlReduceHead).visibility = View.VISIBLE
                } else if (mNormalStatus == NormalStatus.DONE) {
                    // A finished topic keeps the section only to show past records, and the reduce
                    // button is hidden.
                    if ((mBean?.reduces?.list?.size?:0) > 0) {
                        findViewById<LinearLayout>(R.id.mLlReduce).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.reduceFlowerTv).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.mLlReduce).visibility = View.GONE
                        return
                    }
                }
            }
            TopicType.BID -> {
                if (mBidStatus == BidStatus.ING) {
                    findViewById<LinearLayout>(R.id.mLlReduceHead).visibility = View.VISIBLE
                } else if (mBidStatus == BidStatus.UN_BEGIN) {
                    findViewById<LinearLayout>(R.id.mLlReduce).visibility = View.GONE
                    return
                } else {
                    if ((mBean?.reduces?.list?.size?:0) > 0) {
                        findViewById<LinearLayout>(R.id.mLlReduce).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.reduceFlowerTv).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.mLlReduce).visibility = View.GONE
                        return
                    }
                }
            }
            TopicType.Video -> {
                findViewById<LinearLayout>(R.id.mLlReduce).visibility = View.GONE
                return
            }
        }

        val reduces = mBean?.reduces
        // With no reduces data, only the empty view shows and the reduce button gets no click
        // handler.
        if (reduces == null) {
            findViewById<LinearLayout>(R.id.emptyViewReduce).visibility = View.VISIBLE
            return
        }

        // totalText holds the friends count and the flower total as HTML, split by <br/>
        val text = reduces.totalText
        // dropLastWhile removes trailing empty pieces. For example, "a<br/>b<br/>" gives ["a",
        // "b"]. With fewer than two pieces, both labels keep their layout text.
        val ss = text.split(Regex("<br/>")).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (ss.size >= 2) {
            findViewById<TextView>(R.id.friendsCountTvReduce).text = Html.fromHtml(ss[0])
            findViewById<TextView>(R.id.flowerTotalTvReduce).text = Html.fromHtml(ss[1])
        }

        // The click handler is bound before the empty-list check, so the button works even when
        // there are no records yet.
        findViewById<TextView>(R.id.reduceFlowerTv).setOnClickListener {
            ShareRequestManager.userTimeline(mTopicId ?: "", UserTimelineCallback())
            mBean?.info?.let {
                StatAgent.topicReduceFlower(
                    it.topicId,
                    it.title,
                    it.priceType,
                    false,
                    true,
                    ARouterAgent.getPrePathCode()
                )
            }
        }


        if (reduces.list.isEmpty()) {
            findViewById<LinearLayout>(R.id.emptyViewReduce).visibility = View.VISIBLE
            return
        }
        findViewById<LinearLayout>(R.id.emptyViewReduce).visibility = View.GONE
        val adapter =
            MerchantReduceUserAdapter(this, reduces.list)
        findViewById<RecyclerView>(R.id.recyclerViewReduce).adapter = adapter

        if (reduces.list.size > 4) {
            findViewById<TextView>(R.id.moreTvReduce).visibility = View.VISIBLE
            findViewById<TextView>(R.id.moreTvReduce).setOnClickListener {
                ARouterAgent
                    .build("/app/reduce_record_list")
                    .withString("topic_id", mBean?.info?.topicId ?: mTopicId)
                    .navigation()
            }
        }
    }

}
