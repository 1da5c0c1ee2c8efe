/*
 * Shows the detail header for a topic: it reads a serialized NewTopicDetailResp from its arguments
 * and fills a banner pager, body text, date, avatars and an optional linked-topic card. The
 * fragment must be built with newInstance so that initView can read that argument before
 * updateView binds the views. The pager lists video URLs first and image URLs after them. When
 * there is a video plus at least one more entry, two tabs jump the pager between pages, and page
 * changes restyle the tabs through dealBannerTipStatus. Lifecycle overrides pass pause and resume
 * to the player if one is set, and release video resources on destroy.
 */
package com.rendator.android.modules.topic

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseModuleFragment
import com.rendator.android.modules.support.adapter.TopicDetailBannerAdapter
import com.rendator.android.netdata.detail.NewTopicDetailResp
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.ScreenUtils
import com.rendator.support.flutter.FlutterRouter

import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.video_detail_header.*
import org.jetbrains.anko.textColor

class VideoDetailFragment: BaseModuleFragment() {


    companion object {

        /**
         * Stores the detail as a Serializable under TOPIC_INFO. A fragment made any other way has
         * no argument, so mTopicDetail stays null and updateView binds nothing.
         */
        fun newInstance(topicDetail: NewTopicDetailResp): VideoDetailFragment {
            val fragment = VideoDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable(TOPIC_INFO, topicDetail)
            fragment.arguments = bundle
            return fragment
        }

        private const val TOPIC_INFO = "topic_info"
    }

    private var mTopicDetail: NewTopicDetailResp? = null
    private var mVideoView: StandardGSYVideoPlayer? = null
    private var isPause: Boolean = false
    private var orientationUtils: OrientationUtils? = null

    private val screenWidth by lazy { ScreenUtils.getScreenWidth() }
    private val screenHeight by lazy { ScreenUtils.getScreenHeight() }

    override fun getLayoutId(): Int {
        return R.layout.video_detail_header
    }

    override fun initView() {
        // The safe cast gives null when the argument is missing or has another type.
        mTopicDetail = arguments?.getSerializable(TOPIC_INFO) as? NewTopicDetailResp
        initViewStatus()
        updateView()
    }

    override fun onPause() {
        // The player is paused before the superclass call, and isPause is set only after it.
        mVideoView?.onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        mVideoView?.onVideoResume(false)
        super.onResume()
        isPause = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video held by the shared GSYVideoManager, then the orientation listener,
        // if any.
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()
    }

    private fun updateView() {
        // Drops any earlier orientation listener before the views are bound again.
        orientationUtils?.releaseListener()
        mTopicDetail?.apply {
            info?.apply {
                val bannerList = ArrayList<String>()
                // Videos are added before images, so any video URL sits at index 0. hasVideo
                // becomes true only if at least one video has a non-null URL.
                var hasVideo: Boolean = false
                if (videos?.list != null && videos!!.list!!.size > 0){
                    for (video in videos!!.list!!) {
                        video.url?.let {
                            bannerList.add(it)
                            hasVideo = true
                        }
                    }
                }

                if (images?.list != null && images?.list!!.size > 0) {
                    for (image in images?.list!!) {
                        image.url?.let {
                            bannerList.add(it)
                        }
                    }
                }

                activity?.let {
                    val mBannersAdapter = TopicDetailBannerAdapter(it, bannerList, isVideo = hasVideo)

                    bannerViewPager.adapter = mBannersAdapter

                    // The tip bar needs a video and at least one more entry. For example, 1 video
                    // and 2 images give [v, i1, i2], so the bar shows and the tabs jump to pages 0
                    // and 1. A lone video gives a size of 1, so the bar is hidden.
                    if (hasVideo && bannerList.size > 1) {
                        bannerTipView.visibility = View.VISIBLE
                        ivVideo.setOnClickListener {
                            bannerViewPager.currentItem = 0
                        }

                        ivImage.setOnClickListener {
                            bannerViewPager.currentItem = 1
                        }

                        bannerViewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
                            override fun onPageScrollStateChanged(p0: Int) {

                            }

                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                            }

                            override fun onPageSelected(position: Int) {
                                dealBannerTipStatus(position)
                            }
                        })
                    } else {
                        bannerTipView.visibility = View.GONE
                    }

                }

                // Leading spaces indent the first line of the abstract.
                content.text = "        $topic_abstract"

                // The topic card appears only when thxTopicInfo is present. Tapping it opens that
                // topic by id through the Flutter router.
                thxTopicInfo?.let { topicInfo ->
                    topicInfoView.visibility = View.VISIBLE
                    GlideApp.with(activity)
                            .load(topicInfo.topicPic)
                            .into(topicBg)

                    topicTitle.text = topicInfo.topicTitle
                    topicDesc.text = topicInfo.topicAbstract
                    flowerCount.text = topicInfo.price.toString()
                    topicInfoView.setOnClickListener {
                        FlutterRouter.topicDetailPostcard(topicInfo.topicId).navigation()
                    }
                }

                // topic_ctime is treated as seconds and multiplied by 1000 into the milliseconds
                // Date expects. For example, 1500000000 becomes 1500000000000 ms, which is then
                // formatted as a year-month-day string.
                time.text = Utils.DateToString(Date(topic_ctime * 1000), "yyyy年MM月dd日")
            }

            // The giver's avatar and name fill the views named takerAvatar and takerUsername.
            // thxToUser fills the giver views below.
            giver?.let {
                GlideApp.with(activity)
                        .load(it.userAvatar)
                        .into(takerAvatar)
                takerUsername.text = it.userName
            }

            thxToUser?.let {
                GlideApp.with(activity)
                        .load(it.userAvatar)
                        .into(giverAvatar)
                giverUsername.text = it.userName
            }
        }

    }

    /**
     * This method has no body, so the call to it in initView has no effect.
     */
    private fun initViewStatus() {

    }

    /**
     * Position 0 is the video page: the video tab gets the video-style background, white text and
     * a white arrow, while the image tab gets charcoal text. Any other position swaps the
     * backgrounds and colours and uses the black arrow. If the fragment has no activity, the
     * backgrounds still change but the colours and the arrow do not.
     */
    fun dealBannerTipStatus(position: Int){
        if (position == 0) {
            ivImage.setBackgroundResource(R.drawable.bg_topic_detail_image_text)
            ivVideo.setBackgroundResource(R.drawable.bg_topic_detail_video_text)
            activity?.let {
                ivImage.textColor = ContextCompat.getColor(it, R.color.colorCharcoal)
                ivVideo.textColor = ContextCompat.getColor(it, R.color.white)
                ivVideo.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(it, R.drawable.mini_arrow_white), null, null, null)
            }
        } else {
            ivVideo.setBackgroundResource(R.drawable.bg_topic_detail_image_text)
            ivImage.setBackgroundResource(R.drawable.bg_topic_detail_video_text)
            activity?.let {
                ivImage.textColor = ContextCompat.getColor(it, R.color.white)
                ivVideo.textColor = ContextCompat.getColor(it, R.color.colorCharcoal)
                ivVideo.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(it, R.drawable.mini_arrow_black), null, null, null)
            }
        }
    }

}
