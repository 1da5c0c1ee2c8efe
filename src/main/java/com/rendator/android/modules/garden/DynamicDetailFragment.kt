/*
 * Shows one topic's detail. initView loads it by the id stored in the arguments. updateView then
 * rebuilds a banner pager from an optional first video followed by every image, and fills in the
 * giver's avatar, name, level badge, city, abstract and follow button. Each banner page is kept as
 * a ViewInfo with its own target height. The pager listener stretches the banner container between
 * neighbouring heights while swiping, reading the bannerViews and bannerPosition that updateView
 * resets. While the video plays, paging is switched off, and the lifecycle methods pause, resume
 * and release the player.
 */
package com.rendator.android.modules.garden

import android.annotation.SuppressLint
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
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseModuleFragment
import com.rendator.android.netdata.ArticleDetailResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.model.UserModel
import com.rendator.android.ui.viewpager.NoSlideViewPager
import com.rendator.android.ui.widgt.SquareCircleImageView
import com.rendator.android.utils.ThrowableUtil
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.ScreenUtils
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import io.reactivex.disposables.Disposable

class DynamicDetailFragment : BaseModuleFragment() {
    /**
     * Receives onLayout and onUpdateFollow during each rebuild, and onReload after the rebuild of
     * a loaded detail.
     */
    var callback: Callback? = null
    private var mTopicId: String? = null
    /**
     * Latest loaded detail; null until the request in initView succeeds.
     */
    private var mArticleDetail: ArticleDetailResp? = null
    private var timerDisposable: Disposable? = null
    /**
     * Player for the first video, or null when the detail has no video; onPageSelected uses this
     * null check to tell whether page 0 is a video.
     */
    private var mVideoView: StandardGSYVideoPlayer? = null
    /**
     * Index of the selected banner page; reset to 0 whenever updateView installs a new adapter.
     */
    private var bannerPosition = 0


    private var isPause: Boolean = false

    private var orientationUtils: OrientationUtils? = null

    /**
     * Banner pages in pager order, with the video (if any) at index 0; the adapter holds this same
     * list instance.
     */
    private val bannerViews: MutableList<ViewInfo> by lazy { mutableListOf<ViewInfo>() }
    /**
     * URLs of the images in order, handed to the image viewer so a tap can open the same picture.
     */
    private val imageViews: ArrayList<String> by lazy { ArrayList<String>() }
    private val screenWidth: Int by lazy { ScreenUtils.getScreenWidth() }
    private val screenHeight: Int by lazy { ScreenUtils.getScreenHeight() }
    /**
     * Cap for image pages: the lower of a 3:4 height and 80% of the screen. For a 1080x1920 screen
     * this is min(1440, 1536) = 1440.
     */
    private val maxHeight: Float by lazy { Math.min(screenWidth.toFloat() / 3 * 4, (screenHeight * 0.8).toFloat()) }
    /**
     * Cap for the video page, 80% of the screen height; 1536 on a 1920-pixel screen.
     */
    private val maxVideoHeight: Int by lazy { (screenHeight * 0.8).toInt() }
    /**
     * A single MATCH_PARENT params object shared by every page view and the player.
     */
    private val imageLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT)
    /**
     * Read once from rlBanner, whose parent must be a LinearLayout for this cast. Lazy caches the
     * first result, so it has to be first read after the fragment's view exists.
     */
    private val layoutParams by lazy {
        view?.findViewById<RelativeLayout>(R.id.rlBanner)?.layoutParams as LinearLayout.LayoutParams?
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dynamic_detail
    }

    override fun initView() {

        // A null or empty id makes no request, and the banner is left as the layout defines it.
        mTopicId = arguments?.getString(TOPIC_ID)
        if (!TextUtils.isEmpty(mTopicId)) {
            val disposable = SCommonModel.articleDetail(mTopicId!!).subscribe({
                mArticleDetail = it
                updateView()
                // Called after updateView, so listeners already got onLayout and onUpdateFollow
                // for this detail.
                callback?.onReload(it)
            }, {
                Toast.makeText(requireActivity(), ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
            })
            disposables?.add(disposable)
        }

        initViewStatus()
    }

    /**
     * The video is paused before super.onPause and resumed before super.onResume; isPause records
     * the state after each.
     */
    override fun onPause() {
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
        // Releases the shared player manager's videos globally, not just this fragment's player.
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()
    }

    private fun initViewStatus() {
        view?.findViewById<NoSlideViewPager?>(R.id.viewPager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // When a swipe settles, the height snaps to the selected page's exact value,
                // clearing any rounding left by onPageScrolled.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    layoutParams?.height = bannerViews[bannerPosition].height
                    view?.findViewById<RelativeLayout?>(R.id.rlBanner)?.layoutParams = layoutParams
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Swiping back: position is the page to the left. Moving from page 1 (height 1440)
                // toward page 0 (900) gives delta = -540; at offset 0.25 the height is 1440 + 0.75
                // * -540 = 1035.
                if (position < bannerPosition) {
                    val delta = bannerViews[bannerPosition - 1].height - bannerViews[bannerPosition].height
                    layoutParams?.height = bannerViews[bannerPosition].height + ((1 - positionOffset) * delta).toInt()
                    view?.findViewById<RelativeLayout?>(R.id.rlBanner)?.layoutParams = layoutParams
                } else if (position == bannerPosition && checkIndexOutOf(bannerPosition + 1)) {
                    val delta = bannerViews[bannerPosition + 1].height - bannerViews[bannerPosition].height
                    layoutParams?.height = bannerViews[bannerPosition].height + ((positionOffset) * delta).toInt()
                    view?.findViewById<RelativeLayout?>(R.id.rlBanner)?.layoutParams = layoutParams
                }
            }

            // With a video, page 0 is the player and hides the counter, and page k shows k out of
            // the image count. Without a video, page k shows k+1.
            override fun onPageSelected(position: Int) {
                bannerPosition = position
                if (mVideoView == null) {
                    view?.findViewById<TextView?>(R.id.tvImageRank)?.visibility = View.VISIBLE
                    view?.findViewById<TextView?>(R.id.tvImageRank)?.text = "${position + 1}/${mArticleDetail?.info?.images?.list?.size}"
                } else if (position != 0) {
                    view?.findViewById<TextView?>(R.id.tvImageRank)?.visibility = View.VISIBLE
                    view?.findViewById<TextView?>(R.id.tvImageRank)?.text = "${position}/${mArticleDetail?.info?.images?.list?.size}"
                } else {
                    view?.findViewById<TextView?>(R.id.tvImageRank)?.visibility = View.GONE
                }
            }
        })
        view?.findViewById<SquareCircleImageView?>(R.id.ivAvatar)?.setOnClickListener {
            FlutterRouter.userCenterPostcard(mArticleDetail?.giver?.userId).navigation()
        }
        view?.findViewById<TextView?>(R.id.tvAttention)?.setOnClickListener {
            // Skipped when the giver id is null or empty. A response status of 1 counts as
            // followed and any other status as not followed.
            if (!TextUtils.isEmpty(mArticleDetail?.giver?.userId)) {
                val disposable = UserModel.doFollow(mArticleDetail?.giver?.userId!!)
                        .subscribe({
                            updateFollowed(it.status == 1)
                            if (it.status == 1) {
                                Toast.makeText(requireActivity(), "关注成功", Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(requireActivity(), "取消关注", Toast.LENGTH_SHORT).show()
                            }
                        }, {
                            Toast.makeText(requireActivity(), ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                        })
                disposables?.add(disposable)
            }
        }
    }

    /**
     * Rebuilds all banner pages and giver details from mArticleDetail. Both lists are cleared
     * first, so a repeat call replaces rather than appends.
     */
    private fun updateView() {
        bannerViews.clear()
        imageViews.clear()
        orientationUtils?.releaseListener()
        val video = mArticleDetail?.info?.videos?.list
        if (video.isNullOrEmpty().not()) {
            val firstVideo = video!![0]

            mVideoView = StandardGSYVideoPlayer(activity)
            // Scales the video to screen width, falling back to the cap when width is 0. For
            // example, 720x1280 on a 1080 screen gives 1280 * 1.5 = 1920, capped to 1536.
            val maxHeight = firstVideo.let { if (it.width != 0) (it.height * (screenWidth.toFloat() / it.width)).toInt() else maxVideoHeight }.let { if (it >= maxVideoHeight) maxVideoHeight else it }

            val imageView = ImageView(activity)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.layoutParams = imageLayoutParams
            // The first video's screenshot is loaded as the player's thumbnail, shown until
            // playback starts.
            GlideApp.with(this).load(firstVideo.screenshot).into(imageView)

            mVideoView?.layoutParams = imageLayoutParams
            mVideoView?.setBackgroundColor(Color.BLACK)

            orientationUtils = OrientationUtils(activity, mVideoView)
            // Rotation stays off until onPrepared turns it on.
            orientationUtils?.setEnable(false)
            mVideoView?.isStartAfterPrepared

            GSYVideoOptionBuilder()
                    .setAutoFullWithSize(false)
                    .setIsTouchWiget(false)
                    .setRotateViewAuto(false)
                    .setHideKey(true)
                    .setIsTouchWiget(false)
                    .setIsTouchWigetFull(false)
                    .setCacheWithPlay(true)
                    .setUrl(firstVideo.url)
                    .setStartAfterPrepared(true)
                    .setThumbImageView(imageView)
                    .setVideoAllCallBack(object : GSYSampleCallBack() {
                        override fun onPrepared(url: String?, vararg objects: Any?) {
                            //开始播放了才能旋转和全屏
                            orientationUtils?.setEnable(true)
                            // Paging is blocked while the video plays, and re-enabled on
                            // completion or stop.
                            view?.findViewById<NoSlideViewPager?>(R.id.viewPager)?.setEnableSlide(false)
                        }

                        override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                            orientationUtils?.backToProtVideo()
                        }

                        override fun onAutoComplete(url: String?, vararg objects: Any?) {
                            view?.findViewById<NoSlideViewPager?>(R.id.viewPager)?.setEnableSlide(true)
                        }

                        override fun onClickStop(url: String?, vararg objects: Any?) {
                            view?.findViewById<NoSlideViewPager?>(R.id.viewPager)?.setEnableSlide(true)
                        }

                        override fun onClickResume(url: String?, vararg objects: Any?) {
                            view?.findViewById<NoSlideViewPager?>(R.id.viewPager)?.setEnableSlide(false)
                        }
                    })
                    .build(mVideoView)


            mVideoView?.backButton?.visibility = View.GONE
            // The default fullscreen button action is replaced by a direct window fullscreen on
            // this activity.
            mVideoView?.fullscreenButton?.setOnClickListener { _ ->
                mVideoView?.startWindowFullscreen(activity, false, false)
            }

            mVideoView?.apply { bannerViews.add(ViewInfo(this, maxHeight)) }

            // Deferred with post so that playback starts after updateView returns and the adapter
            // below has attached the player as page 0.
            mVideoView?.post { mVideoView?.startPlayLogic() }
        } else {
            mVideoView = null
        }

        val images = mArticleDetail?.info?.images?.list
        images?.forEach {
            // Image height is scaled to screen width, using the cap when width is 0, and then
            // limited to the maxHeight property (this.maxHeight, since the video branch has its
            // own local). For example, 1000x2000 on a 1080 screen gives 2160, capped to 1440.
            val height = it.let { if (it.width != 0) it.height * (screenWidth.toFloat() / it.width) else maxHeight }.let { if (it >= this.maxHeight) this.maxHeight else it }

            val imageView = ImageView(activity)
            imageView.layoutParams = imageLayoutParams
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            GlideApp.with(imageView).load(it.url).into(imageView)

            bannerViews.add(ViewInfo(imageView, height.toInt()))
            // Only non-null URLs enter imageViews.
            it.url?.apply { imageViews.add(this) }
            imageView.setOnClickListener {
                // When both lists are the same size there is no video page, so the pager index is
                // the image index; otherwise the video at index 0 shifts images by one.
                val index = {
                    if (imageViews.size == bannerViews.size) {
                        //图片
                        bannerPosition
                    } else {
                        //视频和图片
                        bannerPosition - 1
                    }
                }
                ARouterAgent.build("/app/scale_image").withStringArrayList("images", imageViews).withString("type", "scale").withInt("position", index()).navigation()
            }
        }
        // The banner starts at the first page's height. onLayout reports whether any banner page
        // exists, and the user row is shown or hidden together with the banner.
        if (bannerViews.isNotEmpty()) {
            layoutParams?.height = bannerViews[0].height
            view?.findViewById<RelativeLayout?>(R.id.rlBanner)?.layoutParams = layoutParams
            view?.findViewById<RelativeLayout?>(R.id.rlBanner)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout?>(R.id.llUser)?.visibility = View.VISIBLE
            callback?.onLayout(true)
        } else {
            view?.findViewById<RelativeLayout?>(R.id.rlBanner)?.visibility = View.GONE
            view?.findViewById<LinearLayout?>(R.id.llUser)?.visibility = View.GONE
            callback?.onLayout(false)
        }

        bannerPosition = 0
        val bannerAdapter = BannerAdapter(bannerViews)
        view?.findViewById<NoSlideViewPager?>(R.id.viewPager)?.adapter = bannerAdapter

        if (timerDisposable != null) {
            disposables?.remove(timerDisposable as Disposable)
        }

        GlideApp.with(this).load(mArticleDetail?.giver?.userAvatar)
                .into(view?.findViewById<SquareCircleImageView?>(R.id.ivAvatar)!!)


        view?.findViewById<TextView?>(R.id.tvName)?.apply { text = mArticleDetail?.giver?.userName }
        // Levels 1 to 4 pick their own badge; any other value, including null, uses the level 0
        // badge.
        val drawableRight = when (mArticleDetail?.giver?.userLevel) {
            1 -> activity?.let { ContextCompat.getDrawable(it, R.drawable.user_green_level_1) }
            2 -> activity?.let { ContextCompat.getDrawable(it, R.drawable.user_green_level_2) }
            3 -> activity?.let { ContextCompat.getDrawable(it, R.drawable.user_green_level_3) }
            4 -> activity?.let { ContextCompat.getDrawable(it, R.drawable.user_green_level_4) }
            else -> activity?.let { ContextCompat.getDrawable(it, R.drawable.user_green_level_0) }
        }
        view?.findViewById<TextView?>(R.id.tvName)?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)
        view?.findViewById<TextView?>(R.id.tvAddress)?.apply { text = mArticleDetail?.giver?.userHomeCity }
        view?.findViewById<TextView?>(R.id.tvAbstract)?.apply { text = mArticleDetail?.info?.topicAbstract }
        updateFollowed(mArticleDetail?.isFollowedTopicUser == true)
    }

    @SuppressLint("SetTextI18n")
    fun updateFollowed(followed: Boolean) {
        mArticleDetail?.isFollowedTopicUser = followed

        if (followed) {
            view?.findViewById<TextView?>(R.id.tvAttention)?.text = "已关注"
            activity?.let { view?.findViewById<TextView?>(R.id.tvAttention)?.setTextColor(ContextCompat.getColor(it, R.color.mediumGrey)) }
            view?.findViewById<TextView?>(R.id.tvAttention)?.background = activity?.let { ContextCompat.getDrawable(it, R.drawable.topic_followed_bg) }
        } else {
            view?.findViewById<TextView?>(R.id.tvAttention)?.text = "关注"
            activity?.let { view?.findViewById<TextView?>(R.id.tvAttention)?.setTextColor(ContextCompat.getColor(it, R.color.theme)) }
            view?.findViewById<TextView?>(R.id.tvAttention)?.background = activity?.let { ContextCompat.getDrawable(it, R.drawable.bg_topic_detail_attention) }
        }

        callback?.onUpdateFollow(followed)
    }

    /**
     * True when position is a valid index of bannerViews; false for every position when the list
     * is empty.
     */
    private fun checkIndexOutOf(position: Int): Boolean = position in 0..(bannerViews.size - 1)

    /**
     * Serves the prebuilt page views directly. Each page's view is its own key, so
     * isViewFromObject compares the view with that key.
     */
    class BannerAdapter(private val banners: MutableList<ViewInfo>) : PagerAdapter() {

        override fun getCount(): Int {
            return banners.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = banners[position]

            container.apply { addView(view.view) }

            return view.view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the view at the given position of the list this adapter was built with.
            container.apply { removeView(banners[position].view) }
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

    }

    /**
     * A banner page view and the banner container height, in pixels, to use while that page is
     * shown.
     */
    class ViewInfo(var view: View, var height: Int)

    interface Callback {
        fun onReload(topicDetail: ArticleDetailResp)
        fun onUpdateFollow(follow: Boolean)
        fun onLayout(image: Boolean)
    }

    companion object {
        private const val TOPIC_ID = "topic_id"
        /**
         * Stores the id in the arguments for initView to read; a null id means no request is made.
         */
        fun newInstance(topicId: String?): DynamicDetailFragment {
            val fragment = DynamicDetailFragment()
            val bundle = Bundle()
            bundle.putString(TOPIC_ID, topicId)
            fragment.arguments = bundle

            return fragment

        }
    }
}
