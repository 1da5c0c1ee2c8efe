package com.rendator.android.modules.topic

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseModuleFragment
import com.rendator.android.netdata.detail.NewTopicDetailResp
import com.rendator.android.network.model.TopicModel
import com.rendator.android.network.model.UserModel
import com.rendator.android.utils.ThrowableUtil
import com.rendator.common.basic.util.Logger
import com.rendator.common.basic.util.Utils
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.ScreenUtils
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.topic_detail_header.*

class TopicDetailFragment : BaseModuleFragment() {


    override fun getLayoutId(): Int {
        return R.layout.topic_detail_header
    }

    // A prebuilt banner page and the pixel height the banner container takes while that page is
    // shown.
    class ViewInfo(var view: View, var height: Int)

    //视频
    private var mVideoView: StandardGSYVideoPlayer? = null
    private var orientationUtils: OrientationUtils? = null
    private var timerDisposable :Disposable?=null
    private var isPause: Boolean = false
    private var mTopicId: String? = null
    private var mTopicDetail: NewTopicDetailResp? = null
    var callback: Callback? = null
    private val bannerViews by lazy {
        arrayListOf<ViewInfo>()
    }
    private val imageViews by lazy {
        arrayListOf<String>()
    }
    private var bannerPosition = 0

    private val screenWidth by lazy { ScreenUtils.getScreenWidth() }
    private val screenHeight by lazy {ScreenUtils.getScreenHeight()}
    // Banner image height is capped at the smaller of a 3:4 box on the screen width and 80% of the
    // screen height. For 1080x1920 that is min(1080/3*4 = 1440, 1536) = 1440 px.
    private val maxHeight by lazy {Math.min(screenWidth.toFloat() / 3 * 4, (screenHeight * 0.8).toFloat())}
    private val maxVideoHeight by lazy {(screenHeight * 0.8).toInt()}

    // One params instance is shared by every page view and the video cover.
    private val imageLayoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )

    // Read once from rlBanner and cached. If rlBanner is absent on first access, null is cached
    // for the fragment's life. The cast requires rlBanner's parent to be a LinearLayout.
    private val layoutParams by lazy {
        rlBanner?.layoutParams as LinearLayout.LayoutParams?
    }

    override fun initView() {
        mTopicId = arguments?.getString(TOPIC_ID)
        mTopicDetail = arguments?.getSerializable(TOPIC_DETAIL) as NewTopicDetailResp?
        if (mTopicDetail != null) {
            updateView()
            // Callers get the detail the same way whether it came from arguments or from the
            // network.
            callback?.onReload(mTopicDetail!!)
        } else {
            // With no detail in the arguments, the topic id must be present or this throws.
            val disposable = TopicModel.newTopicDetail(mTopicId!!)
                    .subscribe(
                            {
                                mTopicDetail = it
                                updateView()
                                callback?.onReload(it)
                            },
                            {
                                Toast.makeText(requireActivity(), ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT)
                                        .show()
                            }
                    )
            // Tied to the fragment so the request is dropped when it goes away.
            disposables?.add(disposable)
        }
        initViewStatus()
    }

    private var isHasVideo: Boolean? = false

    override fun onPause() {
        // The video is paused before the base class runs its own pause handling.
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
        // This releases every player held by the global manager, not just this fragment's.
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()
    }

    private fun initViewStatus() {
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == 0) {
                    // State 0 is the idle state. It snaps the container to the settled page's
                    // exact height, dropping any rounding left by the per-frame interpolation.
                    layoutParams?.height = bannerViews[bannerPosition].height
                    rlBanner?.layoutParams = layoutParams
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                when {
                    position < bannerPosition -> {
                        // Dragging back reports the previous page with the offset falling from 1
                        // toward 0, so the height blends toward that page. For current 800,
                        // previous 1200 and offset 0.25, the height is 800 + 0.75*400 = 1100.
                        val change = bannerViews[bannerPosition - 1].height - bannerViews[bannerPosition].height
                        layoutParams?.height = bannerViews[bannerPosition].height + ((1 - positionOffset) * change).toInt()
                        rlBanner?.layoutParams = layoutParams
                    }
                    position == bannerPosition -> {
                        // True only when the next index lies in 0..size-1. On the last page there
                        // is no neighbour, so the height is left alone.
                        if (checkIndexOutOf(bannerPosition + 1)) {
                            val change = bannerViews[bannerPosition + 1].height - bannerViews[bannerPosition].height
                            layoutParams?.height = bannerViews[bannerPosition].height + (positionOffset * change).toInt()
                            rlBanner?.layoutParams = layoutParams
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                bannerPosition = position
                when {
                    mVideoView == null -> {
                        tvImageRank?.visibility = View.VISIBLE
                        // Without a video, page 0 is the first image, hence the +1.
                        tvImageRank?.text = "${position + 1}/${mTopicDetail?.info?.images?.list?.size}"
                    }
                    position != 0 -> {
                        //图片
                        tvImageRank?.visibility = View.VISIBLE
                        // With a video, page 0 is the video, so the page index is already the
                        // 1-based image number.
                        tvImageRank?.text = "${position}/${mTopicDetail?.info?.images?.list?.size}"
                    }
                    else -> {
                        //视频
                        tvImageRank?.visibility = View.GONE
                    }
                }
                dealBannerTipStatus(position)
            }

        })


        ivAvatar?.setOnClickListener {
            FlutterRouter.userCenterPostcard(mTopicDetail?.giver?.userId).navigation()
        }

        tvAttention?.setOnClickListener {
            val userId = mTopicDetail?.giver?.userId
            if (!TextUtils.isEmpty(userId)) {
                val isFollow = mTopicDetail?.isFollowed == true
                val disposable = UserModel.doFollow(mTopicDetail?.giver?.userId!!,"detail")
                    .subscribe(
                        {
                            // Status 1 is treated as followed, anything else as not followed, so
                            // the same call serves both follow and unfollow.
                            updateFollowed(it.status==1)
                            if (it.status==1){
                                Toast.makeText(requireActivity(), "关注成功", Toast.LENGTH_SHORT).show()
                            }else{
                                Toast.makeText(requireActivity(), "取消关注", Toast.LENGTH_SHORT).show()
                            }
                        },
                        {
                            Toast.makeText(requireActivity(), ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                        }
                    )
                disposables?.add(disposable)
            }
        }
        tvCoupon.setOnClickListener {
            ARouterAgent.navigateByPathCode("?code=212&topic_id=$mTopicId&tabbarIndex=0")
        }
    }

    private fun updateView() {
        // Both lists are rebuilt from scratch, so calling this again does not append duplicate
        // pages.
        bannerViews.clear()
        imageViews.clear()
        // Releases the listener of any earlier OrientationUtils before a new one is created for
        // the new player.
        orientationUtils?.releaseListener()
        mTopicDetail?.let { topic ->
            //初始化视频信息
            topic.info?.videos?.list.run {
                if(this!=null&&isNotEmpty()){
                    val videoInfo = this[0]
                    mVideoView = StandardGSYVideoPlayer(activity)
                    val height = if (videoInfo.width!=0) (videoInfo.height * (screenWidth / videoInfo.width.toFloat())).toInt() else maxVideoHeight
                    // Video pages never exceed 80% of the screen height. A zero width already
                    // falls back to that cap.
                    val realHeight = if (height>maxVideoHeight) maxVideoHeight else height
                    val imageViewCover = ImageView(activity)
                    imageViewCover.scaleType = ImageView.ScaleType.CENTER_CROP
                    imageViewCover.layoutParams = imageLayoutParams
                    GlideApp.with(this@TopicDetailFragment).load(videoInfo.screenshot).into(imageViewCover)
                    mVideoView?.layoutParams = imageLayoutParams
                    mVideoView?.setBackgroundColor(Color.BLACK)
                    //外部辅助的旋转，帮助全屏
                    orientationUtils = OrientationUtils(activity, mVideoView)
                    //初始化不打开外部的旋转
                    orientationUtils?.isEnable = false
                    val isStartAfterPrepared = mVideoView?.isStartAfterPrepared
                    val gsyVideoOption = GSYVideoOptionBuilder()
                    gsyVideoOption.setAutoFullWithSize(false)
                            .setIsTouchWiget(false)
                            .setRotateViewAuto(false)
                            .setHideKey(true)
                            .setIsTouchWiget(false)
                            .setIsTouchWigetFull(false)
                            .setCacheWithPlay(true)
                            .setUrl(videoInfo.url)
                            .setStartAfterPrepared(true)
                            .setThumbImageView(imageViewCover)
                            .setVideoAllCallBack(
                                    object : GSYSampleCallBack() {
                                        override fun onPrepared(url: String?, vararg objects: Any?) {
                                            //开始播放了才能旋转和全屏
                                            orientationUtils?.isEnable = true

                                            // While the video plays, swiping between pages is
                                            // turned off. It comes back on completion or stop, and
                                            // goes off again on resume.
                                            viewPager?.setEnableSlide(false)
                                        }

                                        override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                                            //横屏退出
                                            if (orientationUtils != null) {
                                                orientationUtils!!.backToProtVideo()
                                            }
                                        }

                                        override fun onAutoComplete(url: String?, vararg objects: Any?) {
                                            viewPager?.setEnableSlide(true)
                                        }

                                        override fun onClickStop(url: String?, vararg objects: Any?) {
                                            viewPager?.setEnableSlide(true)
                                        }

                                        override fun onClickResume(url: String?, vararg objects: Any?) {
                                            viewPager?.setEnableSlide(false)
                                        }
                                    }
                            )
                            .build(mVideoView)
                    mVideoView?.backButton?.visibility = View.GONE
                    mVideoView?.fullscreenButton?.setOnClickListener { mVideoView?.startWindowFullscreen(activity, false, false) }

                    mVideoView?.let {
                        bannerViews.add(ViewInfo(it, realHeight))
                        isHasVideo = true
                    }
                    // Posted so playback starts only after this pass has set the adapter and the
                    // player has been added to the pager.
                    mVideoView?.post { mVideoView?.startPlayLogic() }
                }else{
                    mVideoView = null
                }
            }

            topic.info?.images?.list?.forEach {
                // Images are scaled to fill the screen width. An 800x600 image on a 1080 px screen
                // gives 600 * 1.35 = 810. A zero width falls back to maxHeight instead of dividing
                // by zero.
                val height = if (it.width!=0)it.height * (screenWidth/it.width.toFloat()) else maxHeight
                val realHeight = if (height > maxHeight) maxHeight else height
                bannerViews.add(
                        ViewInfo(
                                ImageView(activity).apply {
                                    layoutParams = imageLayoutParams
                                    scaleType = ImageView.ScaleType.CENTER_CROP
                                    GlideApp.with(this).load(it.url).into(this)
                                    setOnClickListener {
                                        // with a video in front, the image index is one less than the page index
                                        val position = if (imageViews.size == bannerViews.size) bannerPosition else bannerPosition - 1
                                        ARouterAgent.build("/app/scale_image")
                                                .withStringArrayList("images", imageViews)
                                                .withString("type", "scale")
                                                .withInt("position", position)
                                                .navigation()
                                    }
                                },
                                realHeight.toInt()
                        )
                )
                it.url?.let { url -> imageViews.add(url) }
            }

            if (bannerViews.isNotEmpty()) {
                layoutParams?.height = bannerViews[0].height
                rlBanner?.layoutParams = layoutParams
            }

            // The page listener indexes bannerViews with bannerPosition. It must point at the
            // first page of the fresh list before the new adapter is set.
            bannerPosition = 0
            viewPager?.adapter = BannerAdapter(bannerViews)
            // The video/image tab strip only appears once a video page has been added.
            isHasVideo?.let{
                bannerTipView.visibility = if(it) View.VISIBLE else View.GONE
            }
            tvFlower?.text = topic.info?.price?.toString()
            tvFlower?.text = topic.info?.price?.toString()
            // Removing from the composite disposes the earlier countdown, so two timers never
            // write to tvEndTip at once.
            timerDisposable?.let { disposables.remove(it) }
           // Pricetype 2 is an auction; every other value is shown as a fixed price.
           when(topic.info?.pricetype){
                2-> {
                    tvType?.text = "竞拍"
                    // For an auction, topic_status 1 shows the status icon and no countdown. Other
                    // statuses show the countdown or in-progress text.
                    if (topic.info?.topic_status==1){
                        ivStatus?.visibility = View.VISIBLE
                        tvEndTip?.visibility = View.GONE
                    }else{
                        ivStatus?.visibility = View.GONE
                        tvEndTip?.visibility = View.VISIBLE
                    when(topic.info?.bidStatus){
                        "coming"->{
                            // Emits at once, then every second. Each tick recomputes from the
                            // clock, so late ticks don't drift; the subscription ends with the
                            // fragment's disposables.
                            timerDisposable=   Observable.interval(0 , 1, TimeUnit.SECONDS).map {
                            val ls = calculationTime(topic.info?.bidStartTime?:0)
                            "距离竞拍开始还有"+ls[0]+"小时"+ls[1]+"分钟"+ls[2]+"秒"}.observeOn(  AndroidSchedulers.mainThread()).subscribe(
                            { time-> Logger.d("timer", "time = $time")
                            tvEndTip?.text = time}, {})
                timerDisposable?.let{disposables?.add(it)}
        }
        "inbid"->{
        timerDisposable=Observable.interval(0 , 1, TimeUnit.SECONDS).map {
          val ls = calculationTime(topic.info?.bidEndTime?:0)
       "距离竞拍结束还有"+ls[0]+"小时"+ls[1]+"分钟"+ls[2]+"秒"}.observeOn(  AndroidSchedulers.mainThread()).subscribe(
            { time-> Logger.d("timer", "time = $time")
             tvEndTip?.text = time}, {})
        timerDisposable?.let{disposables?.add(it)}
        }
        else-> {
    tvEndTip?.visibility = View.VISIBLE
      tvEndTip?.text = "进行中"
    }

  }
    }
    }
            else -> {
                tvType?.text = "一口花"
                tvEndTip?.visibility = View.GONE
                if (topic.info?.topic_status!=1){
                    ivStatus?.visibility = View.GONE
                } else{
                    ivStatus?.visibility = View.VISIBLE
                }}
            }

            tvNew?.visibility = if(topic.info?.topic_is_new == 1){
                View.VISIBLE
            }else{
                View.GONE
            }

            tvAddress?.run {
        text = "${topic.info?.topic_address} | 运费:¥${topic.info?.freight_fee}"
      }

        // Delivery type 2 swaps the coupon entry for its disabled variant.
        if (topic.info?.delivery_type==2){
                tvCoupon?.visibility = View.GONE
                tvCouponUseless?.visibility = View.VISIBLE
            }else{
                tvCoupon?.visibility = View.VISIBLE
                tvCouponUseless?.visibility = View.GONE
            }
            GlideApp.with(this).load(topic.giver?.userAvatar).into(ivAvatar)
            tvName?.text = topic.giver?.userName
            // Levels 1 to 4 get their own badge; any other value, including null, gets the level 0
            // badge.
            val drawable = when (topic.giver?.userLevel) {
                1 -> activity?.let { ContextCompat.getDrawable(it, R.drawable.user_green_level_1) }
                2 -> activity?.let { ContextCompat.getDrawable(it, R.drawable.user_green_level_2) }
                3 -> activity?.let { ContextCompat.getDrawable(it, R.drawable.user_green_level_3) }
                4 -> activity?.let { ContextCompat.getDrawable(it, R.drawable.user_green_level_4) }
                else -> activity?.let { ContextCompat.getDrawable(it, R.drawable.user_green_level_0) }
            }
            tvName?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            val timeline="发布物品${topic.giver?.user_topic_count}件 · 在架物品${topic.giver?.onShelfCount}件"
            tvGiverIntroduce?.text = timeline
            tvAbstract?.text = "${topic.info?.topic_title}\n${topic.info?.topic_abstract}"
        // Also writes the flag back into mTopicDetail, so later toggles start from the shown
        // state.
        updateFollowed(topic.isFollowed)
        }
    }

    // Bid times are in epoch seconds, compared against the current time in seconds. A passed
    // time gives zero. Callers read the result as hours, minutes and seconds.
    fun calculationTime(longTime:Long):LongArray{
            return  Utils.getHMByDateArray(longTime - System.currentTimeMillis()/1000)
    }

    private fun updateFollowed(followed: Boolean) {
        mTopicDetail?.isFollowed = followed
        if (followed) {
            tvAttention?.text = "已关注"
            activity?.let {
                val followedColor = ContextCompat.getColor(it, R.color.mediumGrey)
                tvAttention?.setTextColor(followedColor)
            }
            tvAttention?.background = activity?.let { ContextCompat.getDrawable(it, R.drawable.topic_followed_bg) }
        } else {
            tvAttention?.text = "关注"
            activity?.let {
                val normalColor = ContextCompat.getColor(it, R.color.theme)
                tvAttention?.setTextColor(normalColor)
            }
            tvAttention?.background = activity?.let { ContextCompat.getDrawable(it, R.drawable.bg_topic_detail_attention) }
        }
    }

    // True when position is within 0..size-1 of bannerViews.
    private fun checkIndexOutOf(position: Int) = !(position < 0 || position > bannerViews.size - 1)

    private fun dealBannerTipStatus(position: Int) {
        // Page 0 is the video, so its tab is highlighted. Any later page highlights the image tab
        // by swapping the two backgrounds and colours.
        if (position == 0) {
            ivImage.setBackgroundResource(R.drawable.bg_topic_detail_image_text)
            ivVideo.setBackgroundResource(R.drawable.bg_topic_detail_video_text)
            activity?.let {
                ivImage.setTextColor(ContextCompat.getColor(it, R.color.colorCharcoal))
                ivVideo.setTextColor(ContextCompat.getColor(it, R.color.white))
                ivVideo.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(it, R.drawable.mini_arrow_white), null, null, null)
            }
        } else {
            ivVideo.setBackgroundResource(R.drawable.bg_topic_detail_image_text)
            ivImage.setBackgroundResource(R.drawable.bg_topic_detail_video_text)
            activity?.let {
                ivImage.setTextColor(ContextCompat.getColor(it, R.color.white))
                ivVideo.setTextColor(ContextCompat.getColor(it, R.color.colorCharcoal))
                ivVideo.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(it, R.drawable.mini_arrow_black), null, null, null)
            }
        }
    }

    companion object {
        private const val TOPIC_ID = "topic_id"
        private const val TOPIC_DETAIL = "topic_info"

        /**
         * A null detail is allowed. initView then loads it by topicId.
         */
        fun newInstance(topicId: String, topicDetail: NewTopicDetailResp? = null): TopicDetailFragment {
            val fragment = TopicDetailFragment()
            val args =Bundle()
            args.putSerializable(TOPIC_DETAIL, topicDetail)
            args.putString(TOPIC_ID, topicId)
            fragment.arguments = args
            return fragment
        }
    }

    // Pages are prebuilt views, not inflated per position. destroyItem must detach the view so the
    // same instance can be added again, since a view can have only one parent.
    class BannerAdapter(private val banners: List<ViewInfo>) : PagerAdapter() {
        override fun getCount(): Int = banners.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = banners[position].view
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(banners[position].view)
        }

        /**
         * The object returned by instantiateItem is the view itself, so identity is the match.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean = view === any
    }

    // Called with the detail each time the header is filled, from arguments or from a successful
    // load.
    interface Callback {
        fun onReload(topicDetail: NewTopicDetailResp)
    }
}
