package com.rendator.android.modules.brand

import android.annotation.SuppressLint
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.rendator.android.R
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.brand.adapter.MerchantAdAdapter
import com.rendator.android.modules.brand.contract.MerchantTopicDetailContract
import com.rendator.android.modules.brand.presenter.MerchantTopicDetailPresenter
import com.rendator.android.modules.support.adapter.TopicDetailBannerAdapter
import com.rendator.android.netdata.detail.Ad
import com.rendator.android.netdata.detail.Info
import com.rendator.android.netdata.detail.MerchantTopicDetailResp
import com.rendator.android.ui.viewpager.LoopViewPager
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.TimerUtil
import com.rendator.common.basic.util.Utils

@Route(path = "/app/merchant_topic_detail")
class MerchantTopicDetailActivity : MVPActivity<MerchantTopicDetailPresenter>(), MerchantTopicDetailContract.View,
        ICustomToolbarOnClick {

    /**
     * Defaults to Normal, which selects the image banner and the normal tag.
     */
    private var mType = TopicType.Normal

    var mBean: MerchantTopicDetailResp? = null

    private var mTimerUtil: TimerUtil? = null

    private var mBidStatus: BidStatus? = null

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

    @SuppressLint("SetTextI18n")
    private fun dealBanner() {
        // Nothing is drawn until topic info has arrived.
        mBean?.info ?: return
        // Exactly one of the video player and the image banner is visible.
        if (mType == TopicType.Video) {
            findViewById<StandardGSYVideoPlayer>(R.id.videoView).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.imageBannerView).visibility = View.GONE
            val imageView = ImageView(this)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(this).load(mBean?.info?.firstPic).into(imageView)
            findViewById<StandardGSYVideoPlayer>(R.id.videoView).thumbImageView = imageView
            findViewById<StandardGSYVideoPlayer>(R.id.videoView).backButton.visibility = View.GONE
            findViewById<StandardGSYVideoPlayer>(R.id.videoView).setUp(mBean?.info?.video, false, "")
        } else {
            findViewById<FrameLayout>(R.id.imageBannerView).visibility = View.VISIBLE
            findViewById<StandardGSYVideoPlayer>(R.id.videoView).visibility = View.GONE
            // With a null or empty picture list the pager gets no adapter and no indicator text.
            if (mBean?.info?.picList != null && mBean?.info?.picList?.size != 0) {
                findViewById<LoopViewPager>(R.id.mViewPager).adapter = TopicDetailBannerAdapter(this, mBean?.info?.picList)
                findViewById<TextView>(R.id.banner_indicator).text = "1/${mBean?.info?.picList?.size}"
                findViewById<LoopViewPager>(R.id.mViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        // The looping pager can report positions past the list size, so the modulo
                        // folds them back to a 1-based index; with 3 pictures, position 4 shows "2
                        // / 3".
                        findViewById<TextView>(R.id.banner_indicator).text = String.format("%d / %d", position % (mBean?.info?.picList?.size ?: 0) + 1, mBean?.info?.picList?.size)
                    }
                })
            }
        }

        if (TextUtils.isEmpty(mBean?.info?.banner))  {
            findViewById<ImageView>(R.id.activity_image).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.activity_image).visibility = View.VISIBLE
            Glide.with(this).load(mBean?.info?.banner).into(findViewById<ImageView>(R.id.activity_image))
        }

        mBean?.giver?.bannerList?.let { it ->
            val appBannerList = ArrayList<Ad>()
            it.forEach {
                // Only ads typed "app" are shown; when none remain, the ad pager is hidden.
                if (it.type == "app") {
                    appBannerList.add(it)
                }
            }

            if (appBannerList.isEmpty()) {
                findViewById<ViewPager>(R.id.ad_container).visibility = View.GONE
            } else {
                val adAdapter = MerchantAdAdapter(appBannerList, this)
                findViewById<ViewPager>(R.id.ad_container).adapter = adAdapter
                findViewById<ViewPager>(R.id.ad_container).visibility = View.VISIBLE
            }

        }
    }

    private fun dealStatusView(count: Long) {
        mBean?.info ?: return

        // A topicStatus of 1 shows the tag row instead of any bid status.
        if (mBean?.info?.topicStatus == 1) {
            dealTagsView(mBean?.info)
            return
        }
        if (mType == TopicType.BID) {
            // Once inflated, the stub leaves the view tree, so this lookup returns null afterwards
            // and the safe call skips re-inflating on every tick.
            findViewById<ViewStub>(R.id.bidStatusViewStub)?.inflate()

            if (mBean?.loginUser != null) {
                findViewById<TextView>(R.id.bisFlowerCountTv).text = "我有 ${mBean?.loginUser?.credit?.toInt()} 朵花"
            }


            if (mBidStatus == BidStatus.UN_BEGIN) {
                findViewById<TextView>(R.id.bisTimeCountDownTv).text = "距离出花开始还有：${Utils.getHMByDate(count)}"
                val nowTime = System.currentTimeMillis() / 1000
                // A missing or zero start time replaces the countdown text and starts no timer.
                if ((if (mBean?.info?.bidStartTime?.toInt() != null) mBean?.info?.bidStartTime!!.toInt() else 0) == 0) {
                    findViewById<TextView>(R.id.bisTimeCountDownTv).text = "出花未开始"
                } else {
                    // Seconds until the bid opens: a start time of 1000 with now at 940 gives 60.
                    val countdown: Long = (if (mBean?.info?.bidStartTime != null) mBean?.info?.bidStartTime!!.toLong() else 0L) - nowTime
                    startCountdown(countdown)
                }
            } else if (mBidStatus == BidStatus.ING) {
                findViewById<TextView>(R.id.bisTimeCountDownTv).text = "距离出花结束还有：${Utils.getHMByDate(count)}"
                val nowTime = System.currentTimeMillis() / 1000
                // Seconds until the bid closes, from the end time minus the current epoch second.
                val countdown: Long = (if ((if (mBean?.info?.bidEndTime?.toInt() != null) mBean?.info?.bidEndTime!!.toInt() else 0) != 0) mBean?.info?.bidEndTime?.toLong() ?: 0L else 0L) - nowTime
                startCountdown(countdown)
            } else if (mBidStatus == BidStatus.UN_ORDER) {
                findViewById<TextView>(R.id.bisTimeCountDownTv).text = "竞拍已结束"
            }
        }
    }

    /**
     * Only the first call builds and starts a timer; while mTimerUtil is set, later calls
     * (including those made from each tick) are ignored, so the countdown length is fixed at that
     * first value.
     */
    private fun startCountdown(count: Long) {
        if (mTimerUtil == null) {
            mTimerUtil = TimerUtil()
            mTimerUtil?.setCountdownLength(count)
            mTimerUtil?.setIsCountdown(true)
            mTimerUtil?.setListener(object : TimerUtil.OnTimerListener {
                // Each tick redraws the status view with the remaining time, which re-enters
                // startCountdown but does not restart the timer.
                override fun onTimerTick(timer: Long) {
                    dealStatusView(timer)
                    findViewById<TextView>(R.id.mBidTimeTv).text = Utils.getHMByDate(timer)
                }
            })
            mTimerUtil?.start()
        }
    }

    /**
     * Tag row children by index: 0 bid, 1 normal, 2 new, 3 local; 4 is always shown. The bid time
     * view is hidden whenever tags are shown.
     */
    private fun dealTagsView(topic: Info?) {
        findViewById<ViewStub>(R.id.tagViewStub)?.inflate()
        if (mType == TopicType.BID) {
            findViewById<LinearLayout>(R.id.tagsView).getChildAt(0).visibility = View.VISIBLE
        } else if  (mType == TopicType.Normal) {
            findViewById<LinearLayout>(R.id.tagsView).getChildAt(1).visibility = View.VISIBLE
        }
        if (topic?.isNew == 1) {
            findViewById<LinearLayout>(R.id.tagsView).getChildAt(2).visibility = View.VISIBLE
        }
        if (topic?.isLocal == 1) {
            findViewById<LinearLayout>(R.id.tagsView).getChildAt(3).visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.tagsView).getChildAt(4).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.bidTimeStatusView)?.visibility = View.GONE
    }
}
