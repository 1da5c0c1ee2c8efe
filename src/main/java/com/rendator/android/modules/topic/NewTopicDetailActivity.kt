/*
 * Shows one topic's detail page. On start it fetches the flower-cut summary and the topic detail
 * at the same time, then builds the page from child fragments and sets the bottom bars by topic
 * type, price type, status and whether the viewer is the giver. Both results are cached in
 * mTopicDetail and mReduce, which the click handlers, dialogs and like/follow toggles read and
 * update in place, so the next click asks the server for the opposite action. Child fragments
 * report back through the onReload callbacks so empty sections can be hidden. Pull-to-refresh and
 * choosing a taker reload the detail through getData and dealParts.
 */
package com.rendator.android.modules.topic

import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.rendator.android.R
import com.rendator.android.flutter.FlutterManager
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.comment.CommentFragment
import com.rendator.android.modules.recommend.RecommendFragment
import com.rendator.android.modules.sponsors.SponsorsFragment
import com.rendator.android.modules.support.dialog.CommentDialog
import com.rendator.android.modules.taker.TakerFragment
import com.rendator.android.modules.topic.dialog.CompeteDialog
import com.rendator.android.modules.topic.dialog.CutDialog
import com.rendator.android.modules.topic.dialog.ReportDialog
import com.rendator.android.modules.topic_hashtag.TopicHashtagFragment
import com.rendator.android.netdata.detail.HashtagResp
import com.rendator.android.netdata.detail.NewTopicDetailResp
import com.rendator.android.netdata.detail.ReduceResp
import com.rendator.android.netdata.detail.TakerResp
import com.rendator.android.netdata.groupbuy.CommentList
import com.rendator.android.netdata.index.SimilarResp
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.model.TopicModel
import com.rendator.android.network.model.UserModel
import com.rendator.android.network.req.FollowedReq
import com.rendator.android.network.req.LikeTopicReq
import com.rendator.android.network.req.ReduceReq
import com.rendator.android.third.SensorManager
import com.rendator.android.utils.ThrowableUtil
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.modules.share.ShareAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.PayPackageEvent
import com.rendator.support.thirdparty.fabric.FabricAgent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_new_topic_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.topPadding

/**
 * Reached through the "/app/topic_detail" route and implements the callbacks of every child
 * fragment and dialog it hosts, so each of them reports back to this one object.
 */
@Route(path =  "/app/topic_detail")
class NewTopicDetailActivity : BaseActivity(),
        CommentFragment.Callback,
        RecommendFragment.Callback,
        TakerFragment.Callback,
        TopicApplyInfoFragment.SendTaCallback,
        TopicDetailFragment.Callback,
        TopicHashtagFragment.Callback,
        ICustomToolbarOnClick {

    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId = "0"
    /**
     * Latest detail from the server, null until the first load succeeds; the like and follow
     * toggles and the bid dialog change its fields in place instead of reloading it.
     */
    private var mTopicDetail: NewTopicDetailResp? = null
    /**
     * Set only by updateReduce, so it stays null until the reduce request returns, and CutDialog
     * can receive null before then.
     */
    private var mReduce: ReduceResp? = null
    /**
     * At most one of these two header fragments is built per load, chosen by topic_type in
     * dealParts; the scroll listener reads the view of whichever one is set.
     */
    private var headerFragment: TopicDetailFragment? = null
    private var videoFragment: VideoDetailFragment? = null
    /**
     * Handle of the running countdown, kept so updateHeaderView can take the previous one out of
     * disposables before it starts another.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Two-state flag for the top bar: 0 means the full-height header bar rlTop is shown and 1
     * means the compact bar llTop is shown. The scroll listener changes the bars only when this
     * flag flips.
     */
    private var topStatus: Int = 0
    /**
     * Read lazily on first use, so both heights are asked for only after the activity exists;
     * their sum is the scroll threshold.
     */
    private val stateBarHeight by lazy { UltimateBar.getStatusBarHeight().toInt() }
    private val actionBarHeight by lazy { UltimateBar.getActionBarHeight().toInt() }
    /**
     * Set to true by updateHeaderView when an auction-type topic has a bidStatus other than
     * "coming" or "inbid", and read by updateBottomView, which then shows the want button instead
     * of the compete button. Each load resets it to false before dealParts runs.
     */
    private var endBids: Boolean = false
    /**
     * Reused buffer for getLocationOnScreen; index 1 receives the on-screen y of the tracked
     * header view.
     */
    private val infoLocation = IntArray(2)

    override fun getContentViewId(): Int {
        return R.layout.activity_new_topic_detail
    }

    override fun findViews() {

    }

    override fun initData() {

    }

    override fun initTitleBar() {
    }

    /**
     * Hides the taker section when the taker list reports a total of zero, and shows it for any
     * other total.
     */
    override fun onReload(takerResp: TakerResp) {
        if (takerResp.total == 0) {
            containerTaker.visibility = View.GONE
        } else {
            containerTaker.visibility = View.VISIBLE
        }
    }

    /**
     * A null response and an empty list both hide the hashtag section.
     */
    override fun onReload(hashtagResp: HashtagResp?) {
        if (hashtagResp == null || hashtagResp.list.isEmpty()) {
            containerHashtag.visibility = View.GONE
        } else {
            containerHashtag.visibility = View.VISIBLE
        }
    }

    override fun onReload(topicDetail: NewTopicDetailResp) {
    }

    /**
     * Only a non-null, empty recommends list hides the section; a null list leaves it visible.
     */
    override fun onReload(similarResp: SimilarResp) {
        if (similarResp.recommends != null && similarResp.recommends!!.isEmpty()) {
            containerRecommend.visibility = View.GONE
        } else {
            containerRecommend.visibility = View.VISIBLE
        }
    }

    /**
     * Both comment counters show the total when it is non-zero and fall back to the text label at
     * zero.
     */
    override fun onReload(commentList: CommentList) {
        if (commentList.total != 0) {
            tvComment.text = commentList.total.toString()
            tvRightComment.text = commentList.total.toString()
        } else {
            tvComment.text = "评论"
            tvRightComment.text = "评论"
        }
    }

    /**
     * Only the back and share items are registered with the custom toolbar, and only in the video
     * layout, so only these two ids reach this method.
     */
    override fun customToolbarOnClick(itemId: Int) {
        when (itemId) {
            R.id.back -> {
                finish()
            }
            R.id.share -> {
                shareTopic()
            }
        }
    }

    override fun setViewsValue() {
        // Paired with the unregister in onDestroy; while registered, a PayPackageEvent closes this
        // page.
        EventBus.getDefault().register(this)

        // A pull refetches only the topic detail. getData ends the refresh animation on success
        // and rebuilds every section.
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getData()
            }
        })
        refreshLayout.setEnableLoadMore(false)

        // The loading state is cleared by stopLoading in the success branch of the first detail
        // request further down.
        startLoading()

        // The cut dialog gets the cached price, or 0 before the detail loads, plus whatever reduce
        // summary has arrived so far.
        llCut.setOnClickListener {
            CutDialog.newInstance(mTopicId,
                            mTopicDetail?.info?.price ?: 0,
                            mReduce)
                    .show(supportFragmentManager, "cut")
            StatAgent.topicReduceFlower(mTopicId, mTopicDetail?.info?.topic_title, mTopicDetail?.info?.pricetype ?: 0, false, true, ARouterAgent.getPrePathCode())
        }

        // Before the first load, every value passed to the dialog falls back to 0. The fixed 0 in
        // the sixth position is passed as it stands.
        llCompete.setOnClickListener {
            CompeteDialog.newInstance(mTopicId, mTopicDetail?.info?.bidEndTime ?: 0
                    , mTopicDetail?.info?.price ?: 0
                    , mTopicDetail?.info?.freight_fee ?: 0f,
                    mReduce?.totalFlower ?: 0,
                    0,
                    mTopicDetail?.loginUser?.freeCredit ?: 0
            ).apply {
                // A successful bid changes only the cached price and the header's tvFlower text;
                // the page is not reloaded.
                callback = object : CompeteDialog.Callback {
                    override fun onBidTopic(price: Int) {
                        mTopicDetail?.info?.price = price
                        headerFragment?.view?.findViewById<TextView?>(R.id.tvFlower)?.text = price.toString()
                    }

                    override fun onFastClick() {
                        StatAgent.topicRaiseFlower(mTopicId, mTopicDetail?.info?.topic_title, mTopicDetail?.info?.pricetype
                                ?: 0, false, true, ARouterAgent.getPrePathCode())
                    }

                    override fun onOutFlower() {
                        StatAgent.topicRaisePriceFlower(mTopicId, mTopicDetail?.info?.topic_title, mTopicDetail?.info?.pricetype
                                ?: 0, false, true, ARouterAgent.getPrePathCode())
                    }

                }
            }.show(supportFragmentManager, "compete")
        }

        // Nothing happens until the detail has a price. Every tap logs the analytics events first,
        // then places a bid with the cached price.
        llIWant.setOnClickListener {
            SensorManager.topicDetailWant(mTopicId, mTopicDetail?.info?.pricetype ?: 0)
            StatAgent.topicBidFlower(mTopicId, mTopicDetail?.info?.topic_title, mTopicDetail?.info?.pricetype
                    ?: 0, false, true, ARouterAgent.getPrePathCode())
            mTopicDetail?.info?.price?.let { price ->
                if (mTopicDetail?.info?.pricetype != 2) {
                    // For any price type other than 2, a successful bid always leads to the
                    // pre-order confirmation page with this topic id.
                    UserModel.bidTopic(mTopicId, price, "", 1).subscribe(
                            {
                                ARouterAgent.build("/app/confirm_pre_order").withString("topic_id", mTopicId)
                                        .navigation()
                            },
                            {
                                Toast.makeText(this
                                        , ThrowableUtil.getMessage(it)
                                        , Toast.LENGTH_SHORT).show()
                            }).let {
                        disposables?.add(it)
                    }
                } else {
                    // For price type 2, the returned order_id decides where the user goes next.
                    UserModel.bidTopic(mTopicId, price, "", 1).subscribe(
                            {
                                // An order_id of "0" or an empty one means no order exists yet, so
                                // the flow is the same as for other price types.
                                if ("0" == it.order_id || TextUtils.isEmpty(it.order_id)) {
                                    ARouterAgent.build("/app/confirm_pre_order").withString("topic_id", mTopicId)
                                            .navigation()
                                } else {
                                    ARouterAgent.build("/app/confirm_next_order").
                                            withString("order_id", it.order_id).navigation()
                                    // With a real order the page opens the next-order
                                    // confirmation, closes itself, and then records the
                                    // add-to-cart event with the bid price and order id.
                                    finish()
                                    FabricAgent.addToCartEvent(price, false, it.order_id)
                                }
                            },
                            {
                                Toast.makeText(this
                                        , ThrowableUtil.getMessage(it)
                                        , Toast.LENGTH_SHORT).show()
                            }).let {
                        disposables?.add(it)
                    }
                }
            }
        }

        // Four buttons open this same comment dialog with the same arguments, so one is shown
        // whichever bar is visible.
        llComment.setOnClickListener {
            CommentDialog.newInstance("请输入对物品的评论", -1, mTopicId, true)
                    .show(supportFragmentManager, "commentDialog")
        }

        // Three like buttons share switchLike, so the like and unlike logic lives in one place for
        // the normal and video layouts.
        llLike.setOnClickListener {
            switchLike()
        }

        llRightLike.setOnClickListener {
            switchLike()
        }

        videoRightLike.setOnClickListener {
            switchLike()
        }

        tvChat.setOnClickListener {
            CommentDialog.newInstance("请输入对物品的评论", -1, mTopicId, true)
                    .show(supportFragmentManager, "commentDialog")
        }

        videoTvChat.setOnClickListener {
            CommentDialog.newInstance("请输入对物品的评论", -1, mTopicId, true)
                    .show(supportFragmentManager, "commentDialog")
        }

        llRightComment.setOnClickListener {
            CommentDialog.newInstance("请输入对物品的评论", -1, mTopicId, true)
                    .show(supportFragmentManager, "commentDialog")
        }

        tvEdit.setOnClickListener {
            ARouterAgent.build("/app/publish_treasure")
                            .withString("topic_id", mTopicId)
                            .withInt("priceType", mTopicDetail?.info?.pricetype ?: 0).navigation()
        }

        ivBack.setOnClickListener {
            onBackPressed()
        }

        ivTopBack.setOnClickListener {
            onBackPressed()
        }

        ivShare.setOnClickListener {
            shareTopic()
        }
        ivReport.setOnClickListener {
            ReportDialog.newInstance(mTopicId, null, true, false, false).apply {
                callback = object : ReportDialog.Callback {
                    // Follow state changes from the report dialog are ignored here; this page's
                    // follow button uses followUser instead.
                    override fun followStatus(state: Int) {

                    }

                    override fun onReportClick() {
                        ARouterAgent.build("/app/dislike")
                                .withString("type", "topic")
                                .withString("topicId", mTopicId)
                                .navigation()
                    }

                    override fun success(msg: String) {
                        Toast.makeText(this@NewTopicDetailActivity, msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }.show(supportFragmentManager, "report")
        }

        llTopShare.setOnClickListener {
            shareTopic()
        }

        // Attaches the scroll listener and status-bar offsets before any data arrives. The
        // listener does nothing while mTopicDetail or its info is null.
        initNormalView()

        // The reduce summary and the detail below are requested at the same time, so either one
        // may arrive first.
        TopicModel.getReduceFlower(ReduceReq(mTopicId)).subscribe(
                {
                    updateReduce(it)
                },{
                    Toast.makeText(this
                            , ThrowableUtil.getMessage(it)
                            , Toast.LENGTH_SHORT).show()
                }
        ).let {
            disposables?.add(it)
        }




        // First load: stops the loading state, caches the detail, clears endBids, builds the page,
        // and then logs a commodity view with the giver as the store user. An error only shows a
        // toast and leaves the loading state on.
        TopicModel.newTopicDetail(mTopicId).subscribe(
                {
                    stopLoading()
                    mTopicDetail = it
                    endBids = false
                    dealParts()
                    StatAgent.appCommodityView(BundleBuilder.newBuilder().put("commodity_id", mTopicId)
                            .put("commodity_name", mTopicDetail?.info?.topic_title)
                            .put("is_merchant", false)
                            .put("user_store_id", mTopicDetail?.giver?.userId)
                            .put("view_type", "topic")
                            .build())
                },{
                    Toast.makeText(this
                            , ThrowableUtil.getMessage(it)
                            , Toast.LENGTH_SHORT).show()
                }
        ).let {
            disposables?.add(it)
        }
    }

    /**
     * Tells the Flutter side through its event sink, when one is set, that this page has closed,
     * and unregisters from EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        FlutterManager.instance.eventSink?.success("from-edit")
        EventBus.getDefault().unregister(this)
    }

    /**
     * Refresh path: it does the same as the first load but ends the pull-to-refresh animation
     * instead of the loading state and logs no view event.
     */
    private fun getData() {
        TopicModel.newTopicDetail(mTopicId).subscribe(
                {
                    refreshLayout.finishRefresh()
                    mTopicDetail = it
                    endBids = false
                    dealParts()
                },{
                    Toast.makeText(this
                            , ThrowableUtil.getMessage(it)
                            , Toast.LENGTH_SHORT).show()
                }
        ).let {
            disposables?.add(it)
        }
    }

    /**
     * Rebuilds the whole page from mTopicDetail. It is called after every successful detail load,
     * so each refresh creates new section fragments.
     */
    private fun dealParts() {
        // Callbacks are set before the commit so each new fragment's onReload reaches this
        // activity; the sponsors fragment gets no callback.
        val topicHashtagFragment = TopicHashtagFragment.newInstance(mTopicId)
        val recommendFragment = RecommendFragment.newInstance(mTopicId)
        val commentFragment = CommentFragment.newInstance(mTopicId)
        topicHashtagFragment.callback = this
        recommendFragment.callback = this
        commentFragment.callback = this
        // replace swaps out any fragments from an earlier load in the four section containers.
        supportFragmentManager.beginTransaction()
                .replace(R.id.containerHashtag, topicHashtagFragment)
                .replace(R.id.containerSponsors, SponsorsFragment.newInstance(mTopicId))
                .replace(R.id.containerComment, commentFragment)
                .replace(R.id.containerRecommend, recommendFragment)
                .commit()

        // Every layout change below depends on the detail. Only the like state at the end runs
        // without info, falling back to false and 0.
        if (mTopicDetail != null) {
            if (mTopicDetail?.info != null) {
                // video or normal 视频感谢信只显示关注，头像
                if (mTopicDetail?.info?.topic_type ==  4) {
                    // Video layout (topic_type 4): it uses the standard toolbar with the custom
                    // video toolbar, hides the immersive top bars, and shows the video bottom bar.
                    toolbar.visibility = View.VISIBLE
                    flTopRoot.visibility = View.GONE
                    setToolbar(R.layout.custom_video_detail_toobar ,this)
                    mCustomToolbar?.setItemOnClick(R.id.share)
                    mCustomToolbar?.setItemOnClick(R.id.back)
                    mCustomToolbar?.setTitle("感谢信", R.id.title)
                    videoBottomView.visibility = View.VISIBLE
                    topicBottomView.visibility = View.GONE
                    // The video fragment receives the full detail object. The follow state is
                    // drawn at once from isFollowed, which must be non-null here.
                    videoFragment = VideoDetailFragment.newInstance(mTopicDetail!!)
                    supportFragmentManager.beginTransaction().replace(R.id.containerHeader, videoFragment!!).commit()
                    videoFollowTv.setOnClickListener(NewTopicDetailActivityFollowClickListener(mTopicDetail, this))
                    updateFollowed(mTopicDetail!!.isFollowed!!)
                } else {
                    // Normal layout: it draws edge-to-edge under the status bar, fills the top bar
                    // price and flower texts and the countdown, and then attaches the header
                    // fragment.
                    UltimateBar.with(this).create().immersionBar()
                    updateHeaderView()
                    toolbar.visibility = View.GONE
                    flTopRoot.visibility = View.VISIBLE
                    headerFragment = TopicDetailFragment.newInstance(mTopicId, mTopicDetail)
                    headerFragment?.callback = this
                    supportFragmentManager.beginTransaction().replace(R.id.containerHeader, headerFragment!!).commit()
                    // Price type 6 shows the apply panel, whose fragment calls sendCallback when
                    // the giver picks a taker; the taker section is not loaded in this case.
                    if (mTopicDetail?.info != null && mTopicDetail?.info?.pricetype == 6) {
                        applyContainerView.visibility = View.VISIBLE
                        val topicApplyInfoFragment = TopicApplyInfoFragment.newInstance(mTopicId, mTopicDetail?.info?.topic_status
                                ?: -1)
                        topicApplyInfoFragment.mCallback = this
                        supportFragmentManager.beginTransaction().replace(R.id.applyContainer, topicApplyInfoFragment).commit()


                        // The right-hand like and comment buttons and the apply button start
                        // hidden, and the three-way check below decides which ones come back.
                        llRightLike.visibility = View.GONE
                        llRightComment.visibility = View.GONE
                        applyTv.visibility = View.GONE

                        // Priority order: a viewer who can apply sees only the apply button.
                        // Otherwise the giver gets the management bar. Anyone else gets chat and
                        // the right-hand like button.
                        if (mTopicDetail?.canApply == true) {
                            llRightLike.visibility = View.GONE
                            llRightComment.visibility = View.GONE
                            applyTv.visibility = View.VISIBLE
                            applyTv.setOnClickListener(NewTopicDetailActivityTopicApplyClickListener(mTopicDetail, this))
                        } else if (mTopicDetail?.giver?.userId == DataCenter.getUserId()) {
                            // Same giver layout as in updateBottomView, except that the edit
                            // button text is also changed.
                            llComment.visibility = View.VISIBLE
                            llLike.visibility = View.VISIBLE
                            llCompete.visibility = View.GONE
                            llIWant.visibility = View.GONE
                            llCut.visibility = View.GONE
                            tvChat.visibility = View.GONE
                            llRightLike.visibility = View.GONE
                            llRightComment.visibility = View.GONE
                            tvEdit.text = "管理"
                            tvEdit.visibility = View.VISIBLE
                        } else {
                            tvChat.visibility = View.VISIBLE
                            llRightLike.visibility = View.VISIBLE
                            llLike.visibility = View.GONE
                            llComment.visibility = View.GONE
                        }
                    } else {
                        // Other price types: updateBottomView reads endBids, which
                        // updateHeaderView set just above, so the header must be updated first.
                        updateBottomView()
                        applyContainerView.visibility = View.GONE
                        videoBottomView.visibility = View.GONE
                        topicBottomView.visibility = View.VISIBLE

                        val takerFragment = TakerFragment.newInstance(mTopicId)
                        takerFragment.callback = this
                        supportFragmentManager.beginTransaction().replace(R.id.containerTaker, takerFragment).commit()
                    }
                }
            }
            // Applies the cached like state to every like button, and writes it back to the cache.
            updateLike(mTopicDetail?.likeStatus ?: false, mTopicDetail?.info?.topic_like_count ?: 0)
        }
    }

    /**
     * Registers the scroll handling, and offsets the two top bars by the status bar height because
     * the normal layout draws under the status bar.
     */
    private fun initNormalView(){
        // The threshold is the status bar height plus the action bar height. For example, with
        // heights of 72 and 168 the threshold is 240, and it is tested against the screen y of a
        // marker view inside the header.
        scrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (mTopicDetail?.info != null) {
                //normal
                if (mTopicDetail?.info?.topic_type != 4) {
                    // If the header fragment has no view yet, the buffer keeps its last value, and
                    // y is compared against stale coordinates.
                    headerFragment?.view?.findViewById<View?>(R.id.viewFlag)?.getLocationOnScreen(infoLocation)
                    val y = infoLocation[1]
                    // Hysteresis by state: in state 0 only y < 240 switches to the compact bar
                    // with dark status icons, and in state 1 only y > 240 switches back. At
                    // exactly 240 nothing changes, and immersionBar is called only on a switch.
                    when (topStatus) {
                        0 -> {
                            if (y < stateBarHeight + actionBarHeight) {
                                llTop.visibility = View.VISIBLE
                                rlTop.visibility = View.GONE
                                UltimateBar.with(this)
                                        .statusDark(true)
                                        .create()
                                        .immersionBar()
                                topStatus = 1
                            }
                        }
                        1 -> {
                            if (y > stateBarHeight + actionBarHeight) {
                                llTop.visibility = View.GONE
                                rlTop.visibility = View.VISIBLE
                                UltimateBar.with(this)
                                        .statusDark(false)
                                        .create()
                                        .immersionBar()
                                topStatus = 0
                            }
                        }else -> {}
                    }
                } else if (videoFragment != null) {
                    //video
                    videoFragment?.view?.findViewById<ViewPager?>(R.id.bannerViewPager)?.getLocationOnScreen(infoLocation)
                    // Video layout: the marker is the banner ViewPager. Once it scrolls under the
                    // bars, the toolbar title changes from the fixed label to the giver's name and
                    // the avatar appears.
                    val y = infoLocation[1]
                    if (y < stateBarHeight + actionBarHeight) {
                        videoAvatar.visibility = View.VISIBLE
                        // The follow button is shown only when the giver is not the logged-in
                        // user, and every y at or above the threshold hides it again.
                        if (mTopicDetail?.giver?.userId != DataCenter.getUserId()) {
                            videoFollowTv.visibility = View.VISIBLE
                        }
                        videoAvatar.setOnClickListener {
                            FlutterRouter.userCenterPostcard(mTopicDetail?.giver?.userId).navigation()
                        }

                        GlideApp.with(this).load(mTopicDetail?.giver?.userAvatar).into(videoAvatar)
                        mCustomToolbar?.setTitle(mTopicDetail?.giver?.userName, R.id.title)
                    } else {
                        videoAvatar.visibility = View.GONE
                        videoFollowTv.visibility = View.GONE
                        mCustomToolbar?.setTitle("感谢信", R.id.title)
                    }
                }
            }

        }

        // The compact bar gets top padding and the full bar a top margin of the status bar height,
        // so neither sits under the status bar.
        llTop.topPadding = stateBarHeight
        rlTop.let {
            // The cast needs rlTop's parent to be a FrameLayout; any other parent throws
            // ClassCastException here.
            val layoutParam = it.layoutParams as FrameLayout.LayoutParams
            layoutParam.topMargin = stateBarHeight
            it.layoutParams = layoutParam
        }

    }

    /**
     * Caches the summary for the dialogs. A positive totalFlower shows the count, while zero or
     * null shows the invite text.
     */
    private fun updateReduce(reduceResp: ReduceResp) {
        mReduce = reduceResp
        if ((mReduce?.totalFlower ?: 0) > 0) {
            tvCutContent?.text = "已砍 ${mReduce?.totalFlower} 朵花"
        } else {
            tvCutContent?.text = "邀好友砍花"
        }

    }



    /**
     * The server is asked for the opposite of the cached likeStatus, and the returned status is
     * taken as the new state.
     */
    private fun switchLike() {
        val action = if (mTopicDetail?.likeStatus == true) "unlike" else "like"
        SCommonModel.likeTopic(LikeTopicReq(mTopicId, action)).
                subscribe({
            // The count is adjusted from the cached value: for example 5, when the response status
            // is false, becomes 4 and the label shows "4".
            var topicLikeCount = mTopicDetail?.info?.topic_like_count ?: 0
            if (it.status) {
                topicLikeCount += 1
                Toast.makeText(this@NewTopicDetailActivity, "收藏成功", Toast.LENGTH_SHORT).show()
            } else {
                topicLikeCount -= 1
            }

            updateLike(it.status, topicLikeCount)
        },{
            Toast.makeText(this
                    , ThrowableUtil.getMessage(it)
                    , Toast.LENGTH_SHORT).show()
        }).let {
            disposables?.add(it)
        }
    }

    /**
     * Writes the like state and count back into mTopicDetail, so the next switchLike asks for the
     * opposite action, and redraws every like icon and counter.
     */
    private fun updateLike(like: Boolean, likeCount: Int) {
        mTopicDetail?.likeStatus = like
        mTopicDetail?.info?.topic_like_count = likeCount
        if (like){
            videoRightLikeIv.imageResource = R.drawable.ic_topic_detail_like
            ivLike.imageResource = R.drawable.ic_topic_detail_like
            ivRightLike.imageResource = R.drawable.ic_topic_detail_like
        } else {
            videoRightLikeIv.imageResource = R.drawable.ic_topic_detail_unlike
            ivLike.imageResource = R.drawable.ic_topic_detail_unlike
            ivRightLike.imageResource = R.drawable.ic_topic_detail_unlike
        }
        // A count of zero shows the text label instead of the number on all three counters.
        if (likeCount != 0) {
            tvLike.text = likeCount.toString()
            tvRightLike.text = likeCount.toString()
            videoRightLikeTv.text = likeCount.toString()
        } else {
            tvLike.text = "喜欢"
            tvRightLike.text = "喜欢"
            videoRightLikeTv.text = "喜欢"
        }
    }

    /**
     * Sharing goes by path code "101" with only the topic id as a parameter.
     */
    private fun shareTopic() {
        ShareAgent.shareByPathCode("101",
                ShareAgent.buildParameter()
                        .put("topicId", mTopicId)
                        .build())
    }

    /**
     * Toggles following the giver: the action is -1 when the cached isFollowed is true and 1
     * otherwise. A response status of 1 counts as followed.
     */
    fun followUser() {
        val userId = mTopicDetail?.giver?.userId
        // TextUtils.isEmpty is true for null as well, so without a giver id no request is made and
        // the following !! cannot throw.
        if (TextUtils.isEmpty(userId)) {
            return
        }
        val action = if (mTopicDetail?.isFollowed == true) -1 else 1
        SCommonModel.followedUser(FollowedReq(mTopicDetail?.giver?.userId!!, action)).subscribe(
                {
                    updateFollowed(it.status == 1)
                    if (it.status == 1) {
                        Toast.makeText(this@NewTopicDetailActivity, "关注成功", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@NewTopicDetailActivity, "取消关注", Toast.LENGTH_SHORT).show()
                    }
                },
                {
                    Toast.makeText(this
                            , ThrowableUtil.getMessage(it)
                            , Toast.LENGTH_SHORT).show()
                }
        ).let {
            disposables?.add(it)
        }
    }

    /**
     * Called by the apply panel when the giver picks an applicant. On success it triggers a
     * pull-to-refresh, which goes through getData and rebuilds the page with the new state.
     */
    override fun sendCallback(applyId: Int) {
        showProgressDialog()
        SCommonModel.giverChooseTaker(applyId).subscribe(
                {
                    dismissProgressDialog()
                    refreshLayout.autoRefresh()
                },
                object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        dismissProgressDialog()
                        Toast.makeText(this@NewTopicDetailActivity, msg, Toast.LENGTH_SHORT).show()
                    }
                }
        ).let {
            disposables?.add(it)
        }
    }

    /**
     * Keeps the cached detail in step with the button, so the next click of followUser asks for the
     * other action.
     */
    private fun updateFollowed(followed: Boolean) {
        mTopicDetail?.isFollowed = followed
        videoFollowTv?.text = if (followed) "已关注" else "关注"
        videoFollowTv?.setTextColor(ContextCompat.getColor(this, if (followed) R.color.mediumGrey else R.color.theme))
        videoFollowTv?.background = ContextCompat.getDrawable(this, if (followed) R.drawable.topic_followed_bg else R.drawable.bg_topic_detail_attention)
        videoFollowTv?.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, if (followed) R.drawable.personal_followed_icon else R.drawable.personal_follow_icon)
                , null
                , null
                , null)
    }

    /**
     * Fills the immersive top bar from the cached detail: the price, the viewer's flower balance
     * in both counters, and for price type 2 a live countdown.
     */
    private fun updateHeaderView() {
        mTopicDetail?.let { detail ->
            tvTopFlower.text = detail.info?.price?.toString()
            // If the viewer's freeCredit is null, both counters keep their previous text.
            mTopicDetail?.loginUser?.freeCredit?.toString()?.let {
                tvFlowerCount.text = "我有${it}朵花"
                tvFlowerCount2.text = "我有${it}朵花"
            }

            // The earlier countdown is taken out of disposables before this load decides on a new
            // one.
            timerDisposable?.let {
                disposables?.remove(it)
            }

            // The bid tip shows only for price type 2 when topic_status is not 1. In that case it
            // is hidden and no countdown starts.
            if (detail.info?.pricetype == 2) {
                if (mTopicDetail?.info?.topic_status != 1) {
                    tvBidTip?.visibility = View.VISIBLE
                    // bidStatus chooses the countdown target: the start time for "coming", the end
                    // time for "inbid", and for any other value a fixed label plus endBids = true.
                    when (detail.info?.bidStatus) {
                        "coming" -> {
                            // interval(0, 1, SECONDS) emits at once and then every second, so the
                            // tip fills in without a one-second delay. Index 0 of the time array
                            // is split into days and hours. For example, [50, 7] becomes [2, 2,
                            // 7].
                            timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .map({calculationTime(detail.info?.bidStartTime!!)})
                                    .map { longArrayOf(it[0] / 24, it[0] % 24, it[1]) }
                                    .map { "距离竞拍开始还有${it[0]}天${it[1]}时${it[2]}分" }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            {
                                                tvBidTip?.text = it
                                            },
                                            {})
                            timerDisposable?.let {
                                disposables?.add(it)
                            }
                        }
                        "inbid" -> {
                            // bidEndTime must be non-null while the status is "inbid", or the !!
                            // throws inside the stream and the empty error handler drops it.
                            timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .map { calculationTime(detail.info?.bidEndTime!!) }
                                    .map { longArrayOf(it[0] / 24, it[0] % 24, it[1]) }
                                    .map {
                                        // The most significant non-zero unit picks the text. For
                                        // example, [0, 3, 12] gives the hours-and-minutes form,
                                        // and [0, 0, 0] gives the closing-soon text.
                                        if (it[0] > 0) {
                                            "距离竞拍结束还有${it[0]}day${it[1]}时${it[2]}分"
                                        } else if (it[1] > 0) {
                                            "距离竞拍结束还有${it[1]}时${it[2]}分"
                                        } else if (it[2] > 0) {
                                            "距离竞拍结束仅剩${it[2]}分"
                                        } else {
                                            "10分钟内竞拍即将结束"
                                        }
                                    }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            {
                                                tvBidTip?.text = it
                                            },
                                            {})
                            timerDisposable?.let {
                                disposables?.add(it)
                            }
                        }
                        else -> {
                            tvBidTip?.visibility = View.VISIBLE
                            tvBidTip?.text = "进行中"
                            endBids = true
                        }
                    }
                } else {
                    tvBidTip?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Chooses the normal bottom bar. The giver sees management, a topic with status 1 shows chat
     * and the right-hand buttons, and other topics show bid actions.
     */
    private fun updateBottomView() {
        mTopicDetail?.let {
            if (mTopicDetail?.giver?.userId == DataCenter.getUserId()) {
                llComment.visibility = View.VISIBLE
                llLike.visibility = View.VISIBLE
                llCompete.visibility = View.GONE
                llIWant.visibility = View.GONE
                llCut.visibility = View.GONE
                tvChat.visibility = View.GONE
                llRightLike.visibility = View.GONE
                llRightComment.visibility = View.GONE
                tvEdit.visibility = View.VISIBLE
            } else {
                tvEdit.visibility = View.GONE
                // Status 1 hides every bid button and leaves only chat and the right-hand like and
                // comment buttons.
                if (mTopicDetail?.info != null && mTopicDetail?.info?.topic_status == 1) {
                    tvChat.visibility = View.VISIBLE
                    llRightLike.visibility = View.VISIBLE
                    llRightComment.visibility = View.VISIBLE
                    llComment.visibility = View.GONE
                    llLike.visibility = View.GONE
                    llIWant.visibility = View.GONE
                    llCompete.visibility = View.GONE
                    llCut.visibility = View.GONE
                } else {
                    tvChat.visibility = View.GONE
                    llRightLike.visibility = View.GONE
                    llRightComment.visibility = View.GONE
                    // An auction-type topic (price type 2) whose bidding has not ended shows
                    // compete and cut. All other cases show want and cut.
                    if (mTopicDetail?.info != null && mTopicDetail?.info?.pricetype == 2 && !endBids) {
                        llComment.visibility = View.VISIBLE
                        llLike.visibility = View.VISIBLE
                        llCompete.visibility = View.VISIBLE
                        llCut.visibility = View.VISIBLE
                        llIWant.visibility = View.GONE
                    } else {
                        llComment.visibility = View.VISIBLE
                        llLike.visibility = View.VISIBLE
                        llIWant.visibility = View.VISIBLE
                        llCompete.visibility = View.GONE
                        llCut.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * longTime is in seconds, which is why the current time is divided by 1000. A time already
     * passed gives zero. For example, an end time 3900 s ahead passes 3900. Index 0, 1 and 2 are
     * hours, minutes and seconds.
     */
    fun calculationTime(longTime: Long): LongArray {
        return Utils.getHMByDateArray(longTime - System.currentTimeMillis() / 1000)
    }


    /**
     * Runs on the main thread; any PayPackageEvent closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayPackageEvent) {
        finish()
    }
}
