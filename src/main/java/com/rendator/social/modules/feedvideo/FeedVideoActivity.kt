/*
 * Shows a vertical feed of videos that snaps to one item at a time and plays the video of the item
 * the list settles on. The presenter fetches pages built from the four routed filter values plus a
 * page number. Its success callback stores the returned page number and next-page flag, appends
 * the items to the adapter and refreshes the load-more wrapper, which asks for the next page only
 * while that flag holds. Playback goes through the global GSYVideoManager, so the activity pauses,
 * resumes and releases it in step with its own lifecycle. initData and initListener use lateinit
 * fields that initView creates (snap helper, wrapper, loading animation), so they fail if run
 * before it.
 */
package com.rendator.social.modules.feedvideo

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.rendator.common.base.mvp.MvpBaseActivity
import com.rendator.common.utils.BarUtils
import com.rendator.common.utils.EmptyUtils
import com.rendator.common.view.recyclerview.RvUtils
import com.rendator.common.view.recyclerview.adapter.multil.wrapper.LoadMoreWrapper
import com.rendator.social.R
import com.rendator.social.modules.feedvideo.di.DaggerFeedVideoComponent
import com.rendator.social.modules.feedvideo.di.FeedVideoModule
import com.rendator.social.modules.feedvideo.model.info.FeedVideoInfo
import com.rendator.social.modules.feedvideo.model.req.FeedVideoReq
import com.rendator.social.modules.feedvideo.player.CustomVideoPlayer

import javax.inject.Inject

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.social_activity_feed_video.*

@Route(path = "/social/feedvideo")
class FeedVideoActivity : MvpBaseActivity<FeedVideoPresenter>(), FeedVideoContract.View {

    // Filled by ARouter from the route extras with these keys; each defaults to empty and is sent
    // unchanged in every feed request.
    @Autowired(name = "id") @JvmField var mId: String = ""
    @Autowired(name = "cate") @JvmField var mCate: String = ""
    @Autowired(name = "hashTagId") @JvmField var mHashTagId: String = ""
    @Autowired(name = "topic_id") @JvmField var mTopicId: String = ""

    // Item view whose video is currently playing; replaced each time the list comes to rest on an
    // item that is not the last one.
    var currentView: View? = null
    // Page number from the last successful fetch; it starts at 1 for the first request, and later
    // requests ask for pageNumber + 1.
    private var pageNumber = 1
    // Stays false until a success response reports more pages for a nonempty page; it gates
    // load-more requests.
    private var hasNext = false

    @Inject
    lateinit var feedVideoAdapter: FeedVideoAdapter

    // This wrapper, not feedVideoAdapter, is the adapter attached to the RecyclerView, so paging
    // notifications go through it.
    private lateinit var loadMoreAdapter: LoadMoreWrapper<FeedVideoInfo>
    private lateinit var snapHelper: PagerSnapHelper
    lateinit var loadingAnim: AnimationDrawable

    override fun setupActivityComponent() {
        // Dagger supplies mPresenter and feedVideoAdapter here, so this must run before either is
        // used.
        DaggerFeedVideoComponent.builder().feedVideoModule(FeedVideoModule(this)).build().inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.social_activity_feed_video
    }

    override fun initView(savedInstanceState: Bundle?) {
        immersive()
        BarUtils.setPaddingSmart(navBar)
        BarUtils.setPaddingSmart(complaintVideo)
        snapHelper = PagerSnapHelper()
        // PagerSnapHelper makes each fling settle on exactly one item, giving page-like swiping;
        // the same helper later finds the snapped view.
        snapHelper.attachToRecyclerView(feedVideoRecycler)
        navBar.setNavBackResId(R.drawable.common_ic_nav_back_light)
        RvUtils.wrapLinearRecyclerView(feedVideoRecycler)
        loadMoreAdapter = LoadMoreWrapper<FeedVideoInfo>(feedVideoAdapter).apply {
            feedVideoRecycler.adapter = this
            setLoadMoreView(com.rendator.common.R.layout.common_item_footer)
            setOnLoadMoreListener(object : LoadMoreWrapper.OnLoadMoreListener {
                override fun onLoadMoreRequested() {
                    // Requests the next page only if the last response said one exists; for
                    // example, after page 3 arrives with hasNext true, this asks for page 4.
                    if (hasNext) {
                        mPresenter!!.getFeedVideos(
                                FeedVideoReq(
                                        mId,
                                        mTopicId,
                                        mCate,
                                        mHashTagId,
                                        pageNumber + 1
                                )
                        )
                    }
                }
            })
        }

        // The cast requires the resource to be an animation-list drawable; any other drawable type
        // throws ClassCastException here.
        loadingAnim = ContextCompat.getDrawable(this@FeedVideoActivity, com.rendator.common.R.drawable.common_anim_loading) as AnimationDrawable
        loading?.setImageDrawable(loadingAnim)
        loading?.visibility = View.GONE
    }

    override fun initData(savedInstanceState: Bundle?) {
        feedVideoAdapter.notifyDataSetChanged()
        // First request uses pageNumber, which is 1 on a fresh activity; the spinner stays until
        // the success or failure callback hides it.
        mPresenter!!.getFeedVideos(FeedVideoReq(mId, mTopicId, mCate, mHashTagId, pageNumber))
        showLoading()
    }

    override fun initListener() {
        feedVideoRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Acting only on the idle state means the switch happens once the snap has
                // settled, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val rvLayoutManager = feedVideoRecycler.layoutManager as LinearLayoutManager
                    // True when the final item is fully visible; for example, with 10 items the
                    // last fully visible position is 9, which equals 10 - 1.
                    val isLast: Boolean =
                            (rvLayoutManager.findLastCompletelyVisibleItemPosition() == rvLayoutManager.itemCount - 1)
                    val view: View? = snapHelper.findSnapView(feedVideoRecycler.layoutManager)
                    // Switch playback to the snapped item unless the list is at its last item
                    if (!isLast) {
                        // The playing video is paused first so that only the newly snapped item's
                        // player runs.
                        GSYVideoManager.onPause()
                        currentView = view
                        getPlayer(currentView, recyclerView)?.startPlayLogic()
                    }
                    // Logged on every settle, including when the list rests on the last item and
                    // playback is not switched.
                    feedVideoAdapter.logSwipeFeedVideo()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })
        complaintVideo.setOnClickListener {
            feedVideoAdapter.complaintVideo(this@FeedVideoActivity)
        }
        refreshVideos.setOnClickListener {
            // Asks for the page after the last loaded one without checking hasNext; the result is
            // appended like a load-more page.
            mPresenter!!.getFeedVideos(FeedVideoReq(mId, mTopicId, mCate, mHashTagId, pageNumber + 1))
        }
    }

    // Finds the ViewHolder that owns the given child view and looks up its player by id; returns
    // null when either the view or the RecyclerView is null.
    private fun getPlayer(currentView: View?, recyclerView: RecyclerView?): CustomVideoPlayer? {
        return recyclerView?.getChildViewHolder(currentView ?: return null)?.itemView?.findViewById<CustomVideoPlayer>(R.id.feedVideoPlayer)
    }

    override fun onPause() {
        super.onPause()
        // The shared player is paused while the activity is not in the foreground and resumed in
        // onResume.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player so that no video keeps playing after the activity is gone.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onGetFeedVideosSuccess(feedVideos: List<FeedVideoInfo>, pageNumber: Int, hasNext: Boolean) {
        this.pageNumber = pageNumber
        // A nonempty page is also required, so an empty page stops further load-more even when the
        // server reports more pages.
        this.hasNext = hasNext && !EmptyUtils.isEmpty(feedVideos)
        // Items are appended, never replaced, so each page adds to the feed.
        feedVideoAdapter.addItems(feedVideos)
        loadMoreAdapter.notifyDataSetChanged()
        hideLoading()
        errorView.visibility = View.GONE
    }

    override fun onGetFeedVideosFailure() {
        hideLoading()
        // The error view appears only when nothing has loaded yet; if a later page fails, the
        // videos already shown stay on screen.
        if (feedVideoAdapter.itemCount == 0) {
            BarUtils.setPaddingSmart(errorView)
            errorView.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // backFromWindowFull returns true when it has left a fullscreen player; in that case the
        // back press is used up and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
        // Starting only when not running keeps a repeated call from restarting the animation
        // frames.
        if (!loadingAnim.isRunning) {
            loadingAnim.start()
        }
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
        loadingAnim.stop()
    }
}
