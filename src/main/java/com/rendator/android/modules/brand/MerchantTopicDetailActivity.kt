/*
 * Shows the detail screen for a merchant's topic item. The presenter loads the topic detail and a
 * danmaku feed; each successful detail load stores the response in mBean and rebuilds the header,
 * bottom bar, banner, bid, reduce-flower, comment and tab sections from it. initTopicStatus,
 * reached through initBanner, sorts the topic into mType and mBidStatus or mNormalStatus, and most
 * later builders branch on those fields. initTabs runs last because it reads the visibility the
 * earlier steps left on each section. A scroll listener swaps the toolbar between translucent and
 * white modes and highlights the tab for the current offset, while taps on bid, want, collect,
 * follow and sponsor buttons go to ShareRequestManager callbacks, with genOrder moving on to order
 * confirmation.
 */
package com.rendator.android.modules.brand

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.flutter.FlutterManager
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.brand.adapter.MerchantAdAdapter
import com.rendator.android.modules.brand.adapter.MerchantBidRecordAdapter
import com.rendator.android.modules.brand.adapter.MerchantBidUserAdapter
import com.rendator.android.modules.brand.adapter.MerchantCommentAdapter
import com.rendator.android.modules.brand.adapter.MerchantReduceUserAdapter
import com.rendator.android.modules.brand.adapter.MerchantTopicDetailImageAdapter
import com.rendator.android.modules.brand.adapter.MerchantTopicDetailTextAdapter
import com.rendator.android.modules.brand.adapter.MerchantTopicDetailVideoAdapter
import com.rendator.android.modules.brand.contract.MerchantTopicDetailContract
import com.rendator.android.modules.brand.dialog.TopicEditDialog
import com.rendator.android.modules.brand.presenter.MerchantTopicDetailPresenter
import com.rendator.android.modules.support.adapter.NewTopicAdapter
import com.rendator.android.modules.support.adapter.TopicDetailBannerAdapter
import com.rendator.android.modules.support.dialog.CommentDialog
import com.rendator.android.netdata.SponsorListResp
import com.rendator.android.netdata.detail.Ad
import com.rendator.android.netdata.detail.DanmakuItem
import com.rendator.android.netdata.detail.DanmakuResp
import com.rendator.android.netdata.detail.Details
import com.rendator.android.netdata.detail.Giver
import com.rendator.android.netdata.detail.Info
import com.rendator.android.netdata.detail.MerchantBidBean
import com.rendator.android.netdata.detail.MerchantTagBean
import com.rendator.android.netdata.detail.MerchantTopicDetailResp
import com.rendator.android.netdata.detail.SponsorResp
import com.rendator.android.netdata.detail.Text
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.third.SensorManager
import com.rendator.android.third.SobotService
import com.rendator.android.ui.CenterImageSpan
import com.rendator.android.ui.CircleImageView
import com.rendator.android.ui.TopicItemSpaceDecoration
import com.rendator.android.ui.viewpager.LoopViewPager
import com.rendator.android.ui.widgt.FlowLayout
import com.rendator.android.ui.widgt.HashTagView
import com.rendator.android.utils.ProgressDialogUtil
import com.rendator.common.basic.gson.GsonManager
import com.rendator.common.basic.network.response.JsonResponseCallback
import com.rendator.common.basic.ui.CustomToolbar
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.TimerUtil
import com.rendator.common.basic.util.ToastManager
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.utils.StringUtils
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.modules.share.ShareAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.OrderReloadEvent
import com.rendator.support.thirdparty.eventbus.event.TopicDetailEvent
import com.rendator.support.thirdparty.fabric.FabricAgent
import com.rendator.trade.data.waterfall.WaterFallInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.util.ArrayList
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_merchant_topic_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.okButton
import org.jetbrains.anko.toast
import org.jetbrains.anko.wrapContent
import org.json.JSONObject

/**
 * Routed under "/app/merchant_topic_detail"; ARouter fills the topic id extra into mTopicId before
 * setViewsValue reads it.
 */
@Route(path = "/app/merchant_topic_detail")
class MerchantTopicDetailActivity : MVPActivity<MerchantTopicDetailPresenter>(), MerchantTopicDetailContract.View, ICustomToolbarOnClick {
    /**
     * The presenter gets the activity's disposables, so its requests are tracked in the same
     * container the clickable tag spans add to.
     */
    override fun createPresenter(): MerchantTopicDetailPresenter {
        return MerchantTopicDetailPresenter(this, disposables)
    }

    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId = ""
    /**
     * Page index for the recommendation list. Pull-to-refresh resets it to 1,
     * getRecommendTopicListSuccess clears the adapter when it is 1 and increments it after every
     * successful page.
     */
    var mPageNum = 1
    /**
     * Normal until initTopicStatus reclassifies the topic; a priceType other than 1 or 2 on a
     * non-video topic leaves whatever value was there before.
     */
    var mType = TopicType.Normal
    /**
     * Stays null until a bid topic (priceType 2) is classified; initBidView and
     * initReduceFlowerView branch on it only when mType is BID.
     */
    var mBidStatus: BidStatus? = null
    /**
     * DONE when the topic's topicStatus is 1, otherwise ING; only consulted for Normal topics.
     */
    var mNormalStatus = NormalStatus.ING
    // The commodity view statistic is reported only once per activity
    private var hasCommodityView = false
    /**
     * Assigned in findViews, so findViews must run before the first recommendation result arrives.
     */
    lateinit var mCommendAdapter: NewTopicAdapter
    /**
     * Backing list handed to mCommendAdapter at construction; later pages are added through the
     * adapter rather than by replacing this list.
     */
    var mCommendList = ArrayList<WaterFallInfo<Any>>()
    /**
     * Rebuilt from scratch on every detail load in initTabs; its order is the order tabs appear
     * and the order calcTabsPosition walks.
     */
    var mTabs = ArrayList<Tabs>()
    /**
     * True when the topic owner id equals the logged-in user id; it turns the pay button into an
     * edit button in initBottomView.
     */
    var mIsSelfTopic: Boolean = false
    var mTitle = ""
    /**
     * Shared by reference with MerchantTopicDetailTextAdapter, so dealTopicInfo refills it in
     * place and notifies the adapter instead of reassigning it.
     */
    var detailTextList = ArrayList<Text>()
    /**
     * Shared by reference with MerchantTopicDetailImageAdapter and refilled in place the same way
     * as detailTextList.
     */
    var detailImagesList = ArrayList<String>()
    var mIsFollowed: Boolean = false
    /**
     * Set to 165 when the bid status row is hidden and to 185 when it is shown, matching the two
     * layouts of the small topic bar.
     */
    var mSmallViewHeight = 185f
    /**
     * Built lazily by initBidConfirmPop on the first bid tap; genOrder also reads its content view
     * to hide the keyboard after an order call.
     */
    var mBidConfirmPop: PopupWindow? = null
    /**
     * Like state of the topic, seeded from likeStatus on each load and flipped only after a like
     * request succeeds.
     */
    var mFollowStatus: Boolean = false
    /**
     * Latest detail response; every builder reads from it, so it must be assigned before any init
     * call in getDetailSuccess.
     */
    var mBean: MerchantTopicDetailResp? = null
    /**
     * Created once by startCountdown; while it is non-null, later countdown requests are ignored.
     * onDestroy stops it and clears the field.
     */
    var mTimerUtil: TimerUtil? = null
    /**
     * Topic owner id from the response, compared with DataCenter's user id to hide owner-only
     * actions and used to open the owner's user card.
     */
    var mUserId: String = ""
    /**
     * Price type from the response, default 0; sent with the SensorManager tracking calls for
     * want, fast bid and raise bid.
     */
    var mPriceType: Int = 0
    /**
     * Selected tab as index plus one, with 0 meaning no tab is highlighted. It survives tab
     * rebuilds so initTabsView can redraw the same selection.
     */
    var mPrePosition = 0
    //话题信息详情
    var mTopicInfoDetails: Details? = null
    // 是否详情展开的
    var detailIsFullVisible = false

    /**
     * Video for topicType 4, BID for priceType 2, Normal for priceType 1; see initTopicStatus for
     * the order in which these are checked.
     */
    enum class TopicType {
        Video, BID, Normal
    }

    // 已出价、出价中、未开始
    enum class BidStatus {
        DONE, //已完成
        ING, //正在出花中
        UN_BEGIN, //未开始
        /**
         * Fallback for any other bid status; the status view shows the auction-ended text and the
         * bid section behaves like DONE.
         */
        UN_ORDER;
    }

    /**
     * Only two states for fixed-price topics: DONE when topicStatus is 1, otherwise ING.
     */
    enum class NormalStatus {
        DONE,
        ING
    }

    /**
     * Pairs a tab label with its section view; the view's top and y are what tab clicks and scroll
     * tracking measure against.
     */
    inner class Tabs(var name: String, var view: LinearLayout)

    /**
     * Handles the two toolbar items registered in initTitleBar: back closes the screen and the
     * question item opens the support chat.
     */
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

    /**
     * Pads the toolbar below the status bar and starts with a transparent status bar with light
     * icons, matching the scroll listener's top-of-page state.
     */
    override fun initTitleBar() {
        val toolbar = findViewById<CustomToolbar>(R.id.toolbar)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        setToolbar(R.layout.topic_detail_toolbar, this)
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setItemOnClick(R.id.about_qa)
        UltimateBar.with(this)
                .statusDrawable(null)
                .statusDark(false).create().immersionBar()
    }

    /**
     * Wires refresh, list layouts, adapters and the scroll listener once; the data-dependent views
     * are filled later by getDetailSuccess.
     */
    override fun findViews() {

        // Scroll threshold of 245dp in pixels; past it the small topic bar shows. On a density-3
        // screen it is 735 px.
        val tabsHeight = Utils.dip2px(this, 245f)


        // Pull-to-refresh restarts paging and reloads both detail and danmaku; getDanmakuSuccess
        // cancels the old danmaku loop before starting the new one.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener {
            mPageNum = 1
            presenter.getDetail(mTopicId)
            presenter.getDanmaku(mTopicId)
        }

        // Load-more asks for the current mPageNum; getRecommendTopicListSuccess advances it and
        // turns load-more off when there is no next page.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener {
            presenter.getRecommendTopicList(mPageNum)
        }

        // The switcher's own label is the expand state: if it reads the "view more" text the
        // section is expanded, otherwise it is collapsed.
        findViewById<LinearLayout>(R.id.mLlDetailMore).setOnClickListener {
            if(findViewById<TextView>(R.id.mTvDetailSwitcher).text.equals("查看更多")){
                findViewById<TextView>(R.id.mTvDetailSwitcher).text= "收起"
                val drawable = ContextCompat.getDrawable(this, R.drawable.hide_arrow)
                // setCompoundDrawables draws with the drawable's existing bounds, so bounds are
                // set to the intrinsic minimum size first.
                drawable?.setBounds(
                    0, 0, drawable.minimumWidth,
                    drawable.minimumHeight
                )
                findViewById<TextView>(R.id.mTvDetailSwitcher).setCompoundDrawables(null, null, drawable, null)
                // Expanding lets the detail section grow to its full content height.
                findViewById<RelativeLayout>(R.id.mRlDetail).layoutParams.height = wrapContent
            }else {
                findViewById<TextView>(R.id.mTvDetailSwitcher).text= "查看更多"
                val drawable = ContextCompat.getDrawable(this, R.drawable.more_arrow)
                drawable?.setBounds(
                    0, 0, drawable.minimumWidth,
                    drawable.minimumHeight
                )
                findViewById<TextView>(R.id.mTvDetailSwitcher).setCompoundDrawables(null, null, drawable, null)

                // Collapsing clamps the detail section back to 210dp.
                findViewById<RelativeLayout>(R.id.mRlDetail).layoutParams.height = dip(210)
                // Scrolls so the collapsed section's top sits just below the toolbar and the small
                // topic bar. With section y 2000, small bar 180 and toolbar 150, the page scrolls
                // to 1670.
                findViewById<NestedScrollView>(R.id.mNestedScrollView).scrollTo(0, findViewById<RelativeLayout>(R.id.mRlDetail).y.toInt() - findViewById<LinearLayout>(R.id.mSmallTopicView).height - findViewById<CustomToolbar>(R.id.toolbar).height.toInt())
            }
        }

        // Thank-you videos scroll horizontally, spaced by SpaceItemDecoration's fixed right gap.
        findViewById<RecyclerView>(R.id.videoRecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.videoRecyclerView).addItemDecoration(SpaceItemDecoration())

        findViewById<RecyclerView>(R.id.recordRecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerViewBid).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Each vertical list gets its own divider decoration built from the same drawable; the !!
        // throws if the drawable resource cannot be loaded.
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_divider)!!)
        findViewById<RecyclerView>(R.id.recyclerViewBid).addItemDecoration(divider)

        findViewById<RecyclerView>(R.id.recyclerViewReduce).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val reduceDivider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        reduceDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_divider)!!)
        findViewById<RecyclerView>(R.id.recyclerViewReduce).addItemDecoration(reduceDivider)

        findViewById<RecyclerView>(R.id.recyclerViewComment).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val commentDivider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        commentDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_divider)!!)
        findViewById<RecyclerView>(R.id.recyclerViewComment).addItemDecoration(commentDivider)

        // Recommendations show as a two-column grid with TopicItemSpaceDecoration spacing.
        val layoutManager = GridLayoutManager(
            this,
            2
        )
        findViewById<RecyclerView>(R.id.recyclerViewCommend).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerViewCommend).addItemDecoration(TopicItemSpaceDecoration())

        // The adapter wraps mCommendList; getRecommendTopicListSuccess clears and extends its data
        // instead of swapping the adapter.
        mCommendAdapter = NewTopicAdapter(this, mCommendList, "topicView", "131")
        findViewById<RecyclerView>(R.id.recyclerViewCommend).adapter = mCommendAdapter

        findViewById<RecyclerView>(R.id.mRvDetailText).layoutManager = LinearLayoutManager(this)
        // Both detail adapters are bound to the shared lists now, so dealTopicInfo only needs to
        // refill the lists and notify.
        findViewById<RecyclerView>(R.id.mRvDetailText).adapter = MerchantTopicDetailTextAdapter(this, detailTextList)

        findViewById<RecyclerView>(R.id.mRvDetailImage).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRvDetailImage).adapter = MerchantTopicDetailImageAdapter(this, detailImagesList)

        // Toolbar and status bar follow the scroll position relative to the header height
        findViewById<NestedScrollView>(R.id.mNestedScrollView).setOnScrollChangeListener { scrollView: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                if (scrollY >= tabsHeight) {
                    // Three bands: at or past tabsHeight the small bar shows and tab highlighting
                    // follows scrolling; within one toolbar height below it the toolbar is white
                    // with no small bar; above that it is translucent. With tabsHeight 735 and a
                    // 150 px toolbar, y 700 falls in the middle band and y 500 in the top band.
                    findViewById<LinearLayout>(R.id.mSmallTopicView).visibility = View.VISIBLE

                    // White toolbar, the item title, dark back and question icons, and a white
                    // status bar with dark icons for the pinned state.
                    mCustomToolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                    mCustomToolbar?.setTitle("物品详情",R.id.title)
                    mCustomToolbar?.setBackgroundRes(R.drawable.toolbar_back_icon, R.id.back)
                    mCustomToolbar?.setBackgroundRes(R.drawable.topic_detail_about_qa_white, R.id.about_qa)
                    UltimateBar.with(this)
                        .statusDrawable(ColorDrawable(Color.WHITE))
                        .statusDark(true)
                        .create().immersionBar()

                    // Tab highlighting only updates in this band, so above the threshold
                    // mPrePosition keeps its last value.
                    dealTabsView(scrollY)

                } else if (scrollY >= tabsHeight - (mCustomToolbar?.height ?: 0)) {
                    // Middle band: the toolbar already turns white so it does not overlap the
                    // header translucently, but the small bar stays hidden.
                    findViewById<LinearLayout>(R.id.mSmallTopicView).visibility = View.GONE

                    mCustomToolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                    mCustomToolbar?.setTitle("物品详情",R.id.title)
                    mCustomToolbar?.setBackgroundRes(R.drawable.toolbar_back_icon, R.id.back)
                    mCustomToolbar?.setBackgroundRes(R.drawable.topic_detail_about_qa_white, R.id.about_qa)
                    UltimateBar.with(this)
                        .statusDrawable(ColorDrawable(Color.WHITE))
                        .statusDark(true)
                        .create().immersionBar()

                } else {
                    // Top band: translucent toolbar with no title and light icons over the banner
                    // image, plus a transparent status bar.
                    findViewById<LinearLayout>(R.id.mSmallTopicView).visibility = View.GONE

                    mCustomToolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTranslucent))
                    mCustomToolbar?.setTitle("", R.id.title)
                    mCustomToolbar?.setBackgroundRes(R.drawable.topic_detail_back_icon ,R.id.back)
                    mCustomToolbar?.setBackgroundRes(R.drawable.topic_detail_qa_icon ,R.id.about_qa)
                    UltimateBar.with(this)
                        .statusDrawable(null)
                        .statusDark(false)
                        .create().immersionBar()
                }
            }
    }

    /**
     * Gives every item, including the last, a fixed 30 px right offset in the horizontal video
     * list.
     */
    inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            outRect.right = 30
        }

    }

    /**
     * Initial load; startLoading is paired with stopLoading inside finishRefresh, which runs on
     * both detail success and network error.
     */
    override fun setViewsValue() {
        if (!StringUtils.isEmpty(mTopicId)) {
            startLoading()
            presenter.getDetail(mTopicId)
            presenter.getDanmaku(mTopicId)
        }
    }

    /**
     * Caches the response, derives owner, price type and title, parses the nested details JSON,
     * then rebuilds every section in dependency order.
     */
    override fun getDetailSuccess(it: MerchantTopicDetailResp?) {
        // Sent on every load, including pull refreshes, unlike the commodity view statistic below.
        SensorManager.topicDetailView(mTopicId, it?.info?.priceType ?: 0)

        finishRefresh()
        this.mBean = it
        mUserId = it?.info?.topicUserId ?: ""
        mPriceType = it?.info?.priceType ?: 0
        mIsSelfTopic = mUserId == DataCenter.getUserId()
        mTitle = it?.info?.title ?: ""
        // info.details is a JSON string parsed into Details; Gson returns null for a null string,
        // and the later details checks treat null as "no details".
        mTopicInfoDetails = GsonManager.getGson().fromJson<Details>(mBean?.info?.details, Details::class.java)
        // The small bar and bottom bar read mBean directly, so they can run before initBanner
        // classifies the topic.
        initSmallTopicView()
        initBottomView()
        // initBanner runs initTopicStatus, which initBidView and initReduceFlowerView depend on,
        // so it has to come before them.
        initBanner()
        initBidView()
        initReduceFlowerView()
        initCommentView()
        // Last, because it builds tabs only for the sections the previous calls left visible.
        initTabs()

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

    /**
     * Cancels every pending post on the danmaku container's handler so a reload does not leave two
     * rotation loops running side by side.
     */
    override fun getDanmakuSuccess(result: DanmakuResp) {
        findViewById<LinearLayout>(R.id.llDanmaku).let {
            it.handler?.removeCallbacksAndMessages(null)
        }
        refreshDanmaku(result.list, 0)
    }


    // Shows one danmaku entry with a slide-in / fade-out animation, then schedules the next one
    private fun refreshDanmaku(items: List<DanmakuItem>, index: Int) {
        // An empty feed hides the strip and cancels any scheduled rotation.
        if (items.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.llDanmaku).let {
                it.handler?.removeCallbacksAndMessages(null)
                it.visibility = View.GONE
            }
            return
        }

        findViewById<LinearLayout>(R.id.llDanmaku).visibility = View.VISIBLE

        // Clears the previous cycle's animation, whose fillAfter would otherwise keep the strip
        // faded out.
        findViewById<LinearLayout>(R.id.llDanmaku).clearAnimation()
        findViewById<LinearLayout>(R.id.llDanmaku).animation = null
        // Glide refuses to start a load for a destroyed activity, and a delayed post can fire
        // after destruction, so the cycle stops here.
        if (isDestroyed) return
        Glide.with(this)
                .asBitmap()
                .load(items[index].avatar)
                .into(findViewById<CircleImageView>(R.id.ivDanmaku))
        findViewById<TextView>(R.id.tvDanmakuAction).text = items[index].action
        findViewById<TextView>(R.id.tvDanmakuName).text = items[index].username

        // Timeline of one cycle: the entry slides in from its own width to the left over 1.6 s,
        // holds, then between 2.2 s and 3.0 s slides up by its own height while fading out.
        // fillAfter keeps it hidden until the next cycle.
        val slideInAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f)
        slideInAnimation.duration = 1600

        val slideOutAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f)
        slideOutAnimation.duration = 800
        slideOutAnimation.startOffset = 2200

        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 800
        alphaAnimation.startOffset = 2200

        val set = AnimationSet(true)
        set.addAnimation(slideInAnimation)
        set.addAnimation(slideOutAnimation)
        set.addAnimation(alphaAnimation)
        set.fillAfter = true
        findViewById<LinearLayout>(R.id.llDanmaku).startAnimation(set)
        // The next entry is scheduled 6 s after this one starts, leaving about 3 s of empty strip
        // between entries.
        findViewById<LinearLayout>(R.id.llDanmaku).postDelayed({
            // The index wraps modulo the list size, so 3 items play 0, 1, 2, 0 and so on until the
            // handler's callbacks are removed.
            refreshDanmaku(items, (index + 1) % (items.size))
        }, 6000)
    }

    /**
     * Fills the sticky small topic bar and binds the share and like buttons on both the small bar
     * and the main header.
     */
    private fun initSmallTopicView() {

        // The small bar image is also the bitmap source for shareTopic, which returns early if it
        // has not loaded yet.
        Glide.with(this).load(mBean?.info?.firstPic).into(findViewById<CircleImageView>(R.id.mSmallTopicImage))

        // Marked clickable so touches on the visible bar stop at it instead of reaching the
        // content scrolled underneath.
        findViewById<LinearLayout>(R.id.mSmallTopicView).isClickable = true
        findViewById<TextView>(R.id.mSmallTopicName).text = mBean?.info?.title
        findViewById<TextView>(R.id.mSmallTopicDesc).text = mBean?.info?.introduce

        // Like state comes from the response each load and drives both like labels through
        // dealFollowStatus.
        mFollowStatus = mBean?.likeStatus ?: false
        dealFollowStatus()

        mBean?.info?.run {
            // Video and fixed-price topics have no bid row. For priceType 2, bidStatus 0 shows the
            // time-to-start label, 1 the time-to-end label, and anything else the ended text.
            // Other price types leave the row as the layout defines it.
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

        // Both share buttons call shareTopic; the listeners are set again on every load and
        // replace the previous ones.
        findViewById<LinearLayout>(R.id.mSmallShareView).setOnClickListener {
            shareTopic()
        }

        findViewById<LinearLayout>(R.id.shareView).setOnClickListener {
            shareTopic()
        }

        // Both like buttons call requestCollect, which flips mFollowStatus on success and
        // refreshes the two labels.
        findViewById<LinearLayout>(R.id.mSmallCollectView).setOnClickListener {
            requestCollect()
        }

        findViewById<LinearLayout>(R.id.collectView).setOnClickListener {
            requestCollect()
        }
    }

    // The bottom bar is hidden for video topics (topicType 4), for topic status 1 or -1,
    // and for bid topics whose bid status is 2.
    private fun initBottomView() {
        // Video topics return early here, before price or buttons are touched.
        if (mBean?.info?.topicType == 4) {
            findViewById<RelativeLayout>(R.id.mBottomView).visibility = View.GONE
            return
        }
        if (mBean?.info?.topicStatus == 1 || mBean?.info?.topicStatus == -1) {
            findViewById<RelativeLayout>(R.id.mBottomView).visibility = View.GONE
        } else if (mBean?.info?.priceType == 2 && mBean?.info?.bidStatus == 2) {
            findViewById<RelativeLayout>(R.id.mBottomView).visibility = View.GONE
        } else {
            // Price is shown as the plain number from the response.
            findViewById<TextView>(R.id.mPriceTv).text = mBean?.info?.price.toString()
            // Logged-out users see no flower balance; logged-in users see it only when the
            // response includes loginUser, otherwise the view keeps its layout visibility.
            if (!DataCenter.isLogin()) {
                findViewById<TextView>(R.id.mOwnerFlowerTv).visibility = View.GONE
            } else if (mBean != null && mBean?.loginUser != null) {
                findViewById<TextView>(R.id.mOwnerFlowerTv).visibility = View.VISIBLE
                var freeCredit = mBean?.loginUser?.freeCredit
                findViewById<TextView>(R.id.mOwnerFlowerTv).text = "我有${freeCredit}朵花可用"
            }
            // The button label decides the action: the owner always gets edit, otherwise bid
            // topics get the bid label and fixed-price topics the want label.
            if (mIsSelfTopic) {
                findViewById<TextView>(R.id.mPayTv).text = "编辑"
            } else {
                if (mBean?.info?.priceType == 2) {
                    findViewById<TextView>(R.id.mPayTv).text = "出花"
                } else if (mBean?.info?.priceType == 1) {
                    findViewById<TextView>(R.id.mPayTv).text = "我要了"
                }
            }
            // priceType is captured at binding time; the click handler then branches on it
            // together with the current label text.
            var priceType = mBean?.info?.priceType ?: 0
            findViewById<TextView>(R.id.mPayTv).setOnClickListener {
                if (priceType == 2 && findViewById<TextView>(R.id.mPayTv).text.toString() == "出花") {
                    // The popup is built once and its numbers are filled from mBean at that
                    // moment; later opens reuse it as built.
                    if (mBidConfirmPop == null) {
                        initBidConfirmPop()
                    }
                    mBidConfirmPop?.showAtLocation(findViewById<RelativeLayout>(R.id.mParentView), Gravity.BOTTOM, 0, 0)
                } else if (priceType == 1 && findViewById<TextView>(R.id.mPayTv).text.toString() == "我要了") {
                    // Fixed-price want: tracks the event, orders at the listed price (0 when
                    // missing) and logs the purchase intent.
                    mTopicId?.let { id ->
                        SensorManager.topicDetailWant(id, priceType)
                    }
                    genOrder(mBean?.info?.price ?: 0)
                    mBean?.info?.let {
                        StatAgent.topicBidFlower(it.topicId, it.title, it.priceType, true, true, ARouterAgent.getPrePathCode())
                    }
                } else if (findViewById<TextView>(R.id.mPayTv).text.toString() == "编辑") {
                    // Owner path: opens the edit dialog instead of placing an order.
                    TopicEditDialog.newInstance().show(supportFragmentManager, "edit_dialog")
                }
            }
        }
    }


    /**
     * initTopicStatus must run first because dealBanner, dealStatusView and dealTopicInfo all
     * branch on mType.
     */
    private fun initBanner() {
        initTopicStatus()
        dealBanner()
        // Passes 0 as the initial countdown so status texts have a value before the first timer
        // tick.
        dealStatusView(0)
        dealTopicInfo()
        dealUserInfo()
    }

    /**
     * Classifies the topic. Video short-circuits and leaves the bid and normal statuses as they
     * were. Example: priceType 2, topicStatus 0, bidStatus 1 gives BID and ING; priceType 2 with
     * topicStatus 1 gives DONE whatever bidStatus says.
     */
    private fun initTopicStatus() {
        if (mBean?.info != null && mBean?.info?.topicType == 4) {
            mType = TopicType.Video
            return
        }
        val priceType = mBean?.info?.priceType
        if (priceType == 1) {
            mType = TopicType.Normal
            mNormalStatus = if (mBean?.info?.topicStatus == 1) {
                NormalStatus.DONE
            } else {
                NormalStatus.ING
            }
        } else if (priceType == 2) {
            mType = TopicType.BID
            mBidStatus = when {
                mBean?.info?.topicStatus == 1 -> BidStatus.DONE
                mBean?.info?.bidStatus == 0 -> BidStatus.UN_BEGIN
                1 == mBean?.info?.bidStatus -> BidStatus.ING
                else -> BidStatus.UN_ORDER
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun dealBanner() {
        mBean?.info ?: return
        if (mType == TopicType.Video) {
            findViewById<StandardGSYVideoPlayer>(R.id.videoView).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.imageBannerView).visibility = View.GONE
            val imageView = ImageView(this)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(this).load(mBean?.info?.firstPic).into(imageView)
            findViewById<StandardGSYVideoPlayer>(R.id.videoView).thumbImageView = imageView
            findViewById<StandardGSYVideoPlayer>(R.id.videoView).backButton.visibility = View.GONE
            // Prepares the player with the video URL, no caching flag, and an empty title.
            findViewById<StandardGSYVideoPlayer>(R.id.videoView).setUp(mBean?.info?.video, false, "")
        } else {
            findViewById<FrameLayout>(R.id.imageBannerView).visibility = View.VISIBLE
            findViewById<StandardGSYVideoPlayer>(R.id.videoView).visibility = View.GONE
            // The pager and indicator are filled only when picList is non-empty; an empty or
            // missing list leaves the layout's defaults.
            if (mBean?.info?.picList != null && mBean?.info?.picList?.size != 0) {
                findViewById<LoopViewPager>(R.id.mViewPager).adapter = TopicDetailBannerAdapter(this, mBean?.info?.picList)
                findViewById<TextView>(R.id.banner_indicator).text = "1/${mBean?.info?.picList?.size}"
                findViewById<LoopViewPager>(R.id.mViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        // LoopViewPager positions keep growing, so the page number is position
                        // modulo the list size plus one: with 4 pictures, position 5 shows "2 /
                        // 4".
                        findViewById<TextView>(R.id.banner_indicator).text = String.format("%d / %d", position % (mBean?.info?.picList?.size ?: 0) + 1, mBean?.info?.picList?.size)
                    }
                })
            }
        }

        // The activity banner image shows only when its URL is non-empty.
        if (TextUtils.isEmpty(mBean?.info?.banner))  {
            findViewById<ImageView>(R.id.activity_image).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.activity_image).visibility = View.VISIBLE
            Glide.with(this).load(mBean?.info?.banner).into(findViewById<ImageView>(R.id.activity_image))
        }

        // Only ads whose type is "app" go into the ad pager. When giver or bannerList is null, the
        // pager is left untouched.
        mBean?.giver?.bannerList?.let { it ->
            val appBannerList = ArrayList<Ad>()
            it.forEach {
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

    /**
     * Called once with 0 and then on every timer tick with the remaining time. Finished topics
     * show tags and stop; bid topics get the inflated status block with the flower balance and
     * countdown text.
     */
    private fun dealStatusView(count: Long) {
        mBean?.info ?: return

        if (mBean?.info?.topicStatus == 1) {
            dealTagsView(mBean?.info)
            return
        }
        if (mType == TopicType.BID) {
            // A ViewStub is replaced by its layout on the first inflate, so later calls find no
            // stub and the safe call skips re-inflating.
            findViewById<ViewStub>(R.id.bidStatusViewStub)?.inflate()

            if (mBean?.loginUser != null) {
                findViewById<TextView>(R.id.bisFlowerCountTv).text = "我有 ${mBean?.loginUser?.credit?.toInt()} 朵花"
            }


            if (mBidStatus == BidStatus.UN_BEGIN) {
                // The text is first set from count, then, if there is no start time, replaced with
                // the not-started text; otherwise a countdown starts.
                findViewById<TextView>(R.id.bisTimeCountDownTv).text = "距离出花开始还有：${Utils.getHMByDate(count)}"
                val nowTime = System.currentTimeMillis() / 1000
                if ((if (mBean?.info?.bidStartTime?.toInt() != null) mBean?.info?.bidStartTime!!.toInt() else 0) == 0) {
                    findViewById<TextView>(R.id.bisTimeCountDownTv).text = "出花未开始"
                } else {
                    // Times are in seconds, since now is milliseconds divided by 1000: a start
                    // time of 1,000,600 with now at 1,000,000 gives a 600 s countdown.
                    val countdown: Long = (if (mBean?.info?.bidStartTime != null) mBean?.info?.bidStartTime!!.toLong() else 0L) - nowTime
                    // startCountdown ignores calls once a timer exists, so the calls made on every
                    // tick do not restart it.
                    startCountdown(countdown)
                }
            } else if (mBidStatus == BidStatus.ING) {
                findViewById<TextView>(R.id.bisTimeCountDownTv).text = "距离出花结束还有：${Utils.getHMByDate(count)}"
                val nowTime = System.currentTimeMillis() / 1000
                // Countdown to the bid end time in seconds, computed the same way as the start
                // case.
                val countdown: Long = (if ((if (mBean?.info?.bidEndTime?.toInt() != null) mBean?.info?.bidEndTime!!.toInt() else 0) != 0) mBean?.info?.bidEndTime?.toLong() ?: 0L else 0L) - nowTime
                startCountdown(countdown)
            } else if (mBidStatus == BidStatus.UN_ORDER) {
                findViewById<TextView>(R.id.bisTimeCountDownTv).text = "竞拍已结束"
            }
        }
    }

    /**
     * Creates, configures and starts a single countdown timer. Each tick re-renders the status
     * block with the remaining value and writes it to mBidTimeTv.
     */
    private fun startCountdown(count: Long) {
        if (mTimerUtil == null) {
            mTimerUtil = TimerUtil()
            mTimerUtil?.setCountdownLength(count)
            mTimerUtil?.setIsCountdown(true)
            mTimerUtil?.setListener(object : TimerUtil.OnTimerListener {
                override fun onTimerTick(timer: Long) {
                    dealStatusView(timer)
                    findViewById<TextView>(R.id.mBidTimeTv).text = Utils.getHMByDate(timer)
                }
            })
            mTimerUtil?.start()
        }
    }

    /**
     * Inflates the tag stub once and shows children of tagsView by position: 0 for bid, 1 for
     * normal, 2 when new, 3 when local, and 4 in every case. This relies on the child order in the
     * layout.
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
        // The bid timer row may not exist yet, so the safe call avoids a crash when the bid stub
        // was never inflated.
        findViewById<RelativeLayout>(R.id.bidTimeStatusView)?.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun dealTopicInfo() {
        if (mBean?.giver != null && mBean?.giver!!.canUseCoupon) {
            topic_name.text = mBean?.info?.title
        } else {
            // Without coupon support, the title gets a prefix that is then covered by a centered
            // ticket image.
            val text = "运费券不可用 ${mBean?.info?.title}"
            val spannableString = SpannableString(text)
            val span = CenterImageSpan(this, R.drawable.ic_merchant_topic_detail_ticket)
            // The span covers characters 0 to 6, exactly the six-character prefix before the
            // space, so the image replaces that text and the title follows it.
            spannableString.setSpan(span, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            topic_name.text = spannableString
        }
        if (mBean != null && mBean?.info?.introduce != null) {
            if (mBean != null && mBean?.tagList != null) {
                // Only publishType 1 tags are looked for inside the description. Example: intro
                // "好物 #夏日# 推荐" with tag "#夏日#" gives descIndex 3, and the span covers 3 to 7.
                val targetTagList = getDescHashTagList(mBean?.tagList!!, mBean?.info?.introduce)
                if (targetTagList.size > 0) {
                    val spTitle = SpannableString(mBean?.info?.introduce)
                    for (i in targetTagList.indices) {
                        val span = ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTheme))
                        val tagBean = targetTagList[i]
                        // indexOf returns -1 when the tag text is absent; those tags are skipped
                        // so no span gets an invalid range.
                        if (tagBean.descIndex != -1) {
                            spTitle.setSpan(span, tagBean.descIndex, tagBean.descIndex + tagBean.name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            val mClickSpan = object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    // The request's disposable joins the activity's disposables,
                                    // alongside the presenter's requests.
                                    val disposable = SCommonModel.getThemeList(tagBean.id.toString(), 1, 1, 0)
                                            .subscribe({
                                            }, {
                                            })
                                    disposables?.add(disposable)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    // Removes ClickableSpan's default underline so tags show only
                                    // in the theme colour.
                                    ds.isUnderlineText = false
                                }
                            }
                            spTitle.setSpan(mClickSpan, tagBean.descIndex, tagBean.descIndex + tagBean.name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                    }
                    // ClickableSpan clicks only fire when the TextView uses LinkMovementMethod.
                    topic_desc.movementMethod = LinkMovementMethod.getInstance()
                    topic_desc.text = spTitle
                } else {
                    topic_desc.text = mBean?.info?.introduce
                }
            } else {
                topic_desc.text = mBean?.info?.introduce
            }
        }
        if (mBean != null && mBean?.tagList != null) {
            // Tags with publishType above 1 go to the flow layout as separate chips; the inline
            // ones are publishType 1.
            dealHashTag(tagContainerView, mBean?.tagList!!)
        } else {
            tagContainerView.visibility = View.GONE
        }
        // Posted so it runs after layout, when lineCount is valid. More than two lines adds a
        // "more" button that expands to full height; detailIsFullVisible keeps it hidden on later
        // reloads.
        topic_desc.post {
            if (mBean?.info?.introduce != null) {
                if (topic_desc.lineCount > 2 && !detailIsFullVisible) {
                    moreView.visibility = View.VISIBLE
                    moreView.setOnClickListener {
                        detailIsFullVisible = true
                        val params = topic_desc.layoutParams as RelativeLayout.LayoutParams
                        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                        topic_desc.layoutParams = params
                        moreView.visibility = View.GONE
                    }
                    return@post
                }
            }
            moreView.visibility = View.GONE
        }

        if (mType == TopicType.Normal) {
            if (mNormalStatus == NormalStatus.ING) {
                // Builds the count line. Remaining is amount minus soldAmount and is added only
                // when positive: amount 5 and sold 2 gives "共5件宝贝，还剩3件可抢", then the new and local
                // markers.
                val builder = StringBuilder("共${mBean?.info?.amount}件宝贝")
                val remainCount = (mBean?.info?.amount ?: 0) - (mBean?.info?.soldAmount ?: 0)
                if (remainCount > 0) {
                    builder.append("，还剩${(mBean?.info?.amount ?: 0) - (mBean?.info?.soldAmount ?: 0)}件可抢")
                }

                if (mBean?.info?.isNew == 1) {
                    builder.append("，全新")
                }
                if (mBean?.info?.isLocal == 1) {
                    builder.append("，同城")
                }
                topicCountTv.text = builder.toString()
                // Virtual topics show a fixed service fee; others show freightFee formatted by
                // Utils.fen2yuan, with 0 when missing.
                if (mBean?.info?.isVirtualTopic == true) {
                    topicExpressTv.text = "服务费：¥ 0.01"
                } else {
                    topicExpressTv.text = "运费：¥ ${Utils.fen2yuan(mBean?.info?.freightFee
                            ?: 0)}"
                }

            } else if (mNormalStatus == NormalStatus.DONE) {
                val builder = StringBuilder("共${mBean?.info?.amount}件宝贝")
                val remainCount = (mBean?.info?.amount ?: 0) - (mBean?.info?.soldAmount ?: 0)
                if (remainCount > 0) {
                    builder.append("，还剩${(mBean?.info?.amount ?: 0) - (mBean?.info?.soldAmount ?: 0)}件可抢")
                }
                topicCountTv.text = builder.toString()
                // Finished fixed-price topics show how many takers there were instead of freight.
                if (mBean?.takers != null && mBean?.takers?.list != null) {
                    topicExpressTv.text = "领取成功 ${mBean?.takers?.total} 位"
                }
            }
            // The bid record list appears only when it has entries; otherwise it keeps its layout
            // visibility.
            if (mBean?.bids != null) {
                var hasRecord = mBean?.bids?.list?.isNotEmpty() ?: false
                if (hasRecord) {
                    recordRecyclerView.visibility = View.VISIBLE
                    recordRecyclerView.adapter = MerchantBidRecordAdapter(this@MerchantTopicDetailActivity, mBean?.bids?.list!!)
                }
            }
        } else if (mType == TopicType.BID) {
            // Upcoming or running auctions show the same count and freight lines; finished or
            // unordered auctions hide the freight row.
            if (mBidStatus == BidStatus.ING || mBidStatus == BidStatus.UN_BEGIN) {
                val builder = StringBuilder("共${mBean?.info?.amount}件宝贝")
                val remainCount = (mBean?.info?.amount ?: 0) - (mBean?.info?.soldAmount ?: 0)
                if (remainCount > 0) {
                    builder.append("，还剩${(mBean?.info?.amount ?: 0) - (mBean?.info?.soldAmount ?: 0)}件可抢")
                }

                if (mBean?.info?.isNew == 1) {
                    builder.append("，全新")
                }
                if (mBean?.info?.isLocal == 1) {
                    builder.append("，同城")
                }
                topicCountTv.text = builder.toString()
                if (mBean?.info?.isVirtualTopic == true) {
                    topicExpressTv.text = "服务费：¥ 0.01"
                } else {
                    topicExpressTv.text = "运费：¥ ${Utils.fen2yuan(mBean?.info?.freightFee
                            ?: 0)}"
                }
            } else {
                topicExpressView.visibility = View.GONE
            }

            if (mBean?.bids != null) {
                var hasRecord = mBean?.bids?.list?.isNotEmpty() ?: false
                if (hasRecord) {
                    recordRecyclerView.visibility = View.VISIBLE
                    recordRecyclerView.adapter = MerchantBidRecordAdapter(this@MerchantTopicDetailActivity, mBean?.bids?.list
                            ?: ArrayList<MerchantBidBean>())
                }
            }
        } else if (mType == TopicType.Video) {
            // Video topics have no count or freight row.
            topicExpressView.visibility = View.GONE
        }
        if (mTopicInfoDetails!=null && mTopicInfoDetails?.text!=null){
            if ((mTopicInfoDetails?.text?.size?:0)>0){
                // Replaced in place and the bound adapter notified; an empty or missing list
                // leaves the previous entries untouched.
                detailTextList.clear()
                detailTextList.addAll(mTopicInfoDetails?.text?:ArrayList())
                mRvDetailText.adapter?.notifyDataSetChanged()
            }
        }
        if (mTopicInfoDetails!=null && mTopicInfoDetails?.image!=null){
            if ((mTopicInfoDetails?.image?.size?:0)>0){
                detailImagesList.clear()
                detailImagesList.addAll(mTopicInfoDetails?.image?:ArrayList())
                mRvDetailImage.adapter?.notifyDataSetChanged()
            }
        }

        // hide the detail section when neither detail text nor detail images are present
        if (mTopicInfoDetails!=null
                && (mTopicInfoDetails?.text?.size?:0)==0 && (mTopicInfoDetails?.image?.size?:0)==0){
            // Hides the section and its separator only when Details parsed and both lists are
            // empty; a null Details leaves them as they are.
            mRlDetail.visibility = View.GONE
            detailSeparator.visibility = View.GONE
        }
    }

    /**
     * Keeps publishType 1 tags and records each one's first position in the description on the
     * bean itself, mutating the caller's list items. A null description records 0.
     */
    private fun getDescHashTagList(list: ArrayList<MerchantTagBean>, desc: String?): ArrayList<MerchantTagBean> {
        val result = ArrayList<MerchantTagBean>()
        list.forEachIndexed { index, merchantTagBean ->
            if (merchantTagBean.publishType == 1) {
                merchantTagBean.descIndex = desc?.indexOf(merchantTagBean.name) ?: 0
                result.add(merchantTagBean)
            }
        }
        return result
    }
    /**
     * Shows the publishType-above-1 tags with '#' removed as chips, clearing old chips first so
     * reloads do not duplicate them. The strip hides when none qualify.
     */
    private fun dealHashTag(container: FlowLayout, list: ArrayList<MerchantTagBean>) {
        val result = ArrayList<MerchantTagBean>()
        list.forEach {
            if (it.publishType > 1) {
                result.add(it)
            }
        }
        if (result.size == 0) {
            container.visibility = View.GONE
        } else {
            container.visibility = View.VISIBLE
            container.removeAllViews()
            result.forEachIndexed { index, merchantTagBean ->
                val text = merchantTagBean.name.replace("#","")
                val child = HashTagView(this, text)
                child.setOnClickListener { }
                container.addView(child)
            }
        }
    }
    @SuppressLint("SetTextI18n")
    private fun dealUserInfo() {

        //giver
        val giver = mBean?.giver
        if (giver != null) {
            Glide.with(this)
                    .load(giver.avatar)
                    .into(findViewById<CircleImageView>(R.id.user_avatar))
            val userNameTv = findViewById<TextView>(R.id.username)
            userNameTv.text = giver.shname
        }

        // follow
        mIsFollowed = mBean?.followedTopicUser?:false
        dealFollowTvStatus(findViewById<TextView>(R.id.topic_follow_status))
        findViewById<TextView>(R.id.topic_follow_status).setOnClickListener {
            followUser(giver)
        }
        findViewById<RelativeLayout>(R.id.userView).setOnClickListener({
            // Opens the owner's card through the Flutter router using mUserId from the response.
            FlutterRouter.userCenterPostcard(mUserId).navigation()
        })

        // video
        val thxGiverVideo = mBean?.thxGiverVideo
        // The video section shows only for a positive total. isMore marks that the server has more
        // than it sent: total 12 with 10 items sets it true.
        if (thxGiverVideo != null && thxGiverVideo.total > 0) {
            findViewById<LinearLayout>(R.id.thVideosView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.videoCount).text = "收到${thxGiverVideo.total}个感谢视频"
            val videos = thxGiverVideo.list
            var isMore = false
            if (thxGiverVideo.total > videos.size) {
                isMore = true
            }
            val adapter = MerchantTopicDetailVideoAdapter(this, videos, giver?.userId?:"")
            adapter.mIsMore = isMore
            findViewById<RecyclerView>(R.id.videoRecyclerView).adapter = adapter
        } else {
            findViewById<LinearLayout>(R.id.thVideosView).visibility = View.GONE
        }

        // sponsor
        val sponsors = mBean?.sponsors
        if (sponsors != null) {
            findViewById<TextView>(R.id.receiveCount).text = "${sponsors.total}个赞赏"
            val count = sponsors.total
            val container = findViewById<LinearLayout>(R.id.usersAvatar)
            // Draws up to eight avatars for the sponsor total; the eighth slot becomes a link to
            // the full list.
            dealShareFlowerUsers(count, container, sponsors.list)
        }

        // send thx flower
        val topicStatus = mBean?.info?.topicStatus?:0
        // The send-flower button is wired only when topicStatus is at least 0; a missing status
        // counts as 0.
        if (topicStatus >= 0) {
            findViewById<TextView>(R.id.shareOneFlower).setOnClickListener {
                val dialog = ProgressDialogUtil.create(this@MerchantTopicDetailActivity)
                dialog.show()
                val topicId = mBean?.info?.topicId?:mTopicId
                // Uses the response's topic id when present, otherwise the routed id.
                ShareRequestManager.shareFlower(topicId, object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        dialog.dismiss()
                        val data = GsonManager.getModel(response.optString("data"), SponsorResp::class.java)
                        // The returned count and list replace the sponsor block; the !! throws
                        // when the response has no parsable data.
                        findViewById<TextView>(R.id.receiveCount).text = data!!.sponsor_count.toString() + "个赞赏"
                        dealShareFlowerUser(data.sponsor_count, findViewById<LinearLayout>(R.id.usersAvatar), data.sponsor_lst)
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        dialog.dismiss()
                        ToastManager.showToast(this@MerchantTopicDetailActivity, error_msg)
                    }
                })
            }
        }
    }

    /**
     * Label follows mIsFollowed, which only changes after a follow request succeeds.
     */
    fun dealFollowTvStatus(textView: TextView) {
        if (mIsFollowed) {
            textView.text = "已关注"
        } else {
            textView.text = "关注商家"
        }
    }
    /**
     * Avatar size is the window width minus 40dp and 140 px, split into eight: a 1080 px window at
     * density 3 gives 820 px and 102 px per avatar. The first seven get a 20 px gap and a user
     * image, while the eighth gets the "more" image and opens the sponsor list. Slots beyond the
     * list length are added without an image.
     */
    private fun dealShareFlowerUsers(count: Int, container: LinearLayout, list: ArrayList<SponsorListResp.User>?) {
        if (count == 0) {
            container.visibility = View.GONE
        } else {
            container.removeAllViews()
            container.visibility = View.VISIBLE
            val width = Utils.getWindowWidth(this) - Utils.dip2px(this, 40f) - 140
            val itemWidth = width / 8
            val size = if (count > 8) 8 else count
            for (i in 0..(size-1)) {
                val avatarContainer = LayoutInflater.from(this).inflate(R.layout.topic_detail_admire_avatar, null)
                val avatar = avatarContainer.findViewById<CircleImageView>(R.id.avatar)
                val param = LinearLayout.LayoutParams(itemWidth, itemWidth)
                if (list != null && i < list.size) {
                    if (i < 7) {
                        param.setMargins(0, 0, 20, 0)
                        Glide.with(this)
                                .load(list[i].userAvatar)
                                .into(avatar)
                    } else {
                        param.setMargins(0, 0, 0, 0)
                        Glide.with(this)
                                .load(R.drawable.topic_detail_reward_more)
                                .into(avatar)

                        avatar.setOnClickListener({
                            ARouterAgent.build("/app/sponsor_list")
                                    .withString("topic_id", mTopicId)
                                    .navigation()
                        })
                    }
                }
                avatar.layoutParams = param
                container.addView(avatar)
            }
        }
    }

    /**
     * Same sizing as dealShareFlowerUsers, used after a send-flower response. Margins depend only
     * on the index, and the eighth slot is set to the "more" image with no click target.
     */
    private fun dealShareFlowerUser(count: Int, container: LinearLayout, list: ArrayList<SponsorListResp.User>?) {
        if (count == 0) {
            container.visibility = View.GONE
        } else {
            container.removeAllViews()
            container.visibility = View.VISIBLE
            val width = Utils.getWindowWidth(this) - Utils.dip2px(this, 40f) - 140
            val itemWidth = width / 8
            val size = if (count > 8) 8 else count
            for (i in 0..(size-1)) {
                val avatarContainer = LayoutInflater.from(this).inflate(R.layout.topic_detail_admire_avatar, null)
                val avatar = avatarContainer.findViewById<CircleImageView>(R.id.avatar)
                val param = LinearLayout.LayoutParams(itemWidth, itemWidth)
                if(i == 7){
                    param.setMargins(0, 0, 0, 0)
                }else{
                    param.setMargins(0, 0, 20, 0)
                }
                if (list != null && i < list.size) {
                    if(list[i] != null) {
                        Glide.with(this)
                                .load(list[i].userAvatar)
                                .into(avatar)
                    }
                }
                if(i == 7){
                    avatar.setImageResource(R.drawable.topic_detail_reward_more)
                }
                avatar.layoutParams = param
                container.addView(avatar)
            }
        }
    }

    /**
     * Fills the bid section for bid topics only. Finished and unordered auctions drop the fast-bid
     * button. Running ones show it except to the owner, and upcoming ones hide the section. More
     * than four records add a link to the full list.
     */
    private fun initBidView() {

        if (mType != TopicType.BID) {
            findViewById<LinearLayout>(R.id.mLlBid).visibility = View.GONE
            return
        }

        when (mBidStatus) {
            BidStatus.DONE -> {
                findViewById<TextView>(R.id.speedFlowerTvBid).visibility = View.GONE
                findViewById<TextView>(R.id.mTvBidEmptyNotify).text = "无人出花"
            }
            BidStatus.UN_ORDER ->{
                findViewById<TextView>(R.id.speedFlowerTvBid).visibility = View.GONE
                findViewById<TextView>(R.id.mTvBidEmptyNotify).text = "无人出花"
            }
            BidStatus.ING -> {
                findViewById<LinearLayout>(R.id.mLlBid).visibility = View.VISIBLE

                if (mUserId == DataCenter.getUserId()) {
                    findViewById<TextView>(R.id.speedFlowerTvBid).visibility = View.GONE
                    findViewById<TextView>(R.id.mTvBidEmptyNotify).text = "当前还未有人出花哦，赶紧去分享"
                } else {
                    findViewById<TextView>(R.id.speedFlowerTvBid).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mTvBidEmptyNotify).text = "当前还未有人出花哦，赶紧竞拍吧"
                }
            }
            BidStatus.UN_BEGIN -> {
                findViewById<LinearLayout>(R.id.mLlBid).visibility = View.GONE
                return
            }
        }


        val bids = mBean?.bids
        // A null or empty bid list shows the empty view with the text chosen above.
        if (bids?.list != null && bids.list.size > 0) {
            findViewById<LinearLayout>(R.id.emptyViewBid).visibility = View.GONE
            val adapter = MerchantBidUserAdapter(this, bids.list)
            findViewById<RecyclerView>(R.id.recyclerViewBid).adapter = adapter

            if (bids.list.size > 4) {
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
            // Fast bid orders five above the current price: a price of 20 places a 25-flower
            // order.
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

    /**
     * Builds the reduce-flower section, hidden for the owner and for video and upcoming auction
     * topics. Open topics get the header; closed ones keep the section only when records exist,
     * without the button. It then fills totals, the button, the list and a "more" link.
     */
    private fun initReduceFlowerView() {
        if (mUserId == DataCenter.getUserId()) {
            findViewById<LinearLayout>(R.id.mLlReduce).visibility = View.GONE
            return
        }
        // Pulses the button between 80% and 100% around its center, reversing every 600 ms without
        // end.
        val scaleAnimation = ScaleAnimation(
            0.8f, 1.0f, 0.8f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )

        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.duration = 600

        findViewById<TextView>(R.id.reduceFlowerTv).startAnimation(scaleAnimation)

        when(mType) {
            TopicType.Normal -> {
                if (mNormalStatus == NormalStatus.ING) {
                    findViewById<LinearLayout>(R.id.mLlReduceHead).visibility = View.VISIBLE
                } else if (mNormalStatus == NormalStatus.DONE) {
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
        if (reduces == null) {
            findViewById<LinearLayout>(R.id.emptyViewReduce).visibility = View.VISIBLE
            return
        }

        // totalText holds the friends count and the flower total as HTML, split by <br/>
        val text = reduces.totalText
        // Splits totalText on "<br/>" after dropping trailing empty parts; both lines render only
        // when at least two parts exist. Example: "3 friends<br/>-12 flowers" fills the friends
        // and total views.
        val totalParts = text.split(Regex("<br/>")).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (totalParts.size >= 2) {
            findViewById<TextView>(R.id.friendsCountTvReduce).text = Html.fromHtml(totalParts[0])
            findViewById<TextView>(R.id.flowerTotalTvReduce).text = Html.fromHtml(totalParts[1])
        }

        findViewById<TextView>(R.id.reduceFlowerTv).setOnClickListener {
            // The button hands the topic id to userTimeline with a ReduceFlowerCallback, then logs
            // the reduce action.
            ShareRequestManager.userTimeline(mTopicId ?: "", ReduceFlowerCallback())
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


        // Empty records show the empty view and skip the adapter and the more link.
        if (reduces.list.isEmpty()) {
            findViewById<LinearLayout>(R.id.emptyViewReduce).visibility = View.VISIBLE
            return
        }
        findViewById<LinearLayout>(R.id.emptyViewReduce).visibility = View.GONE
        val adapter =
            MerchantReduceUserAdapter(this, reduces.list)
        findViewById<RecyclerView>(R.id.recyclerViewReduce).adapter = adapter

        // More than four records show a link to the full reduce record list.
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

    //region 评论相关
    private fun initCommentView() {
        // Shows the comment list or its empty view by total. More than four comments add a link to
        // the full list, so a total of 5 shows it.
        if (mBean != null && mBean?.comments != null) {

            // The avatar may be loaded here from the comment payload and then replaced below from
            // DataCenter when logged in.
            mBean?.comments?.loginUser?.let {
                Glide.with(this)
                        .load(mBean?.comments?.loginUser?.userAvatar)
                        .into(findViewById<CircleImageView>(R.id.userAvatarComment))
            }

            if (mBean?.comments?.total == 0) {
                findViewById<LinearLayout>(R.id.emptyViewComment).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerViewComment).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.emptyViewComment).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerViewComment).visibility = View.VISIBLE

                val list = mBean?.comments?.list ?: arrayListOf()
                var adapter = MerchantCommentAdapter(this, list, mBean?.info?.topicId
                        ?: mTopicId, 4, 2)
                findViewById<RecyclerView>(R.id.recyclerViewComment).adapter = adapter

                if (mBean?.comments?.total ?: 0 > 4) {
                    //显示查看更多按钮
                    findViewById<TextView>(R.id.moreTvComment).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.moreTvComment).setOnClickListener {
                        ARouterAgent.build("/app/comment_list")
                                .withString("topicID", mBean?.info?.topicId
                                        ?: mTopicId).navigation()
                    }
                } else {
                    findViewById<TextView>(R.id.moreTvComment).visibility = View.GONE
                }
            }
        }

        // Logged in means the user's own avatar, where the !! expects DataCenter to have user
        // info; logged out means the placeholder icon.
        if (DataCenter.isLogin()) {
            Glide.with(this)
                    .load(DataCenter.getUserInfo()!!
                            .avatar)
                    .into(findViewById<CircleImageView>(R.id.userAvatarComment))

        } else {
            findViewById<CircleImageView>(R.id.userAvatarComment).setImageResource(R.drawable.unlogin_icon)
        }

        findViewById<LinearLayout>(R.id.mLlCommentHead).setOnClickListener {
            // Tapping the header opens the comment input dialog for this topic, with an empty id
            // when info is missing.
            CommentDialog.newInstance("请输入对物品的评论", -1, mBean?.info?.topicId
                    ?: "", true).show(supportFragmentManager, "commentDialog")
        }
    }
    //endregion

    //region Tabs相关
    private fun initTabs() {
        // Cleared first so reloads do not append duplicate tabs.
        mTabs.clear()
        //按宝贝 竞拍 砍花 评论 推荐 的顺序 添加tab
        if (findViewById<LinearLayout>(R.id.mLlBanner).visibility == View.VISIBLE) mTabs.add(Tabs("宝贝", findViewById(R.id.mLlBanner)))
        if (findViewById<LinearLayout>(R.id.mLlBid).visibility == View.VISIBLE) mTabs.add(Tabs("竞拍", findViewById(R.id.mLlBid)))
        if (findViewById<LinearLayout>(R.id.mLlReduce).visibility == View.VISIBLE) mTabs.add(Tabs("砍花", findViewById(R.id.mLlReduce)))
        if (findViewById<LinearLayout>(R.id.mLlComment).visibility == View.VISIBLE) mTabs.add(Tabs("评论", findViewById(R.id.mLlComment)))
        if (findViewById<LinearLayout>(R.id.mLlCommend).visibility == View.VISIBLE) mTabs.add(Tabs("推荐", findViewById(R.id.mLlCommend)))
        initTabsView()
    }

    /**
     * Redraws one tab view per entry, keeping the highlight from mPrePosition. A tab click scrolls
     * to its section's y minus the tab strip bottom and toolbar height, plus 1. The extra pixel
     * makes calcTabsPosition count that section as reached, so the clicked tab becomes
     * highlighted.
     */
    private fun initTabsView() {
        if (mTabs == null) {
            return
        }
        findViewById<LinearLayout>(R.id.mTabContainerView).removeAllViews()
        val endIndex = mTabs.size - 1
        for (index in 0..endIndex) {
            val view = LayoutInflater.from(this)
                    .inflate(R.layout.common_topic_detail_tab_item, findViewById<LinearLayout>(R.id.mTabContainerView), false)
            val tabTitleTv = view.findViewById<TextView>(R.id.tabTitleTv)
            tabTitleTv.text = mTabs[index].name
            val tabSelectLine = view.findViewById<View>(R.id.tabSelectLine)
            if (mPrePosition == index + 1) {
                tabTitleTv.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                tabSelectLine.visibility = View.VISIBLE
            } else {
                tabTitleTv.setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
                tabSelectLine.visibility = View.INVISIBLE
            }
            findViewById<LinearLayout>(R.id.mTabContainerView).addView(view)
            view.setOnClickListener {
                //Tab点击事件
                //滑动到当前tab位置
                findViewById<NestedScrollView>(R.id.mNestedScrollView).scrollTo(0, mTabs[index].view.y
                        .toInt() - findViewById<LinearLayout>(R.id.mTabContainerView).bottom - findViewById<CustomToolbar>(R.id.toolbar).height + 1)
            }
        }
    }

    /**
     * Maps the scroll offset to a tab position and applies it; position 0 leaves every tab
     * unhighlighted.
     */
    private fun dealTabsView(y: Int) {
        //currentPosition为1 表示滑动距离大于第一个tab
        //currentPosition为0 表示滑动距离小于第一个tab
        var currentPosition = calcTabsPosition(y)
        setTabsSelected(currentPosition)
    }

    /**
     * Returns the index of the first section whose top is still below the line under the tab strip
     * and toolbar, or the tab count when every section is above it. Example: tops 800, 1500, 2300,
     * strip bottom 100, toolbar 150, y 1300 gives a line of 1550 and position 2, so the second tab
     * is highlighted.
     */
    private fun calcTabsPosition(y: Int): Int {
        var position = mTabs.size
        val lastIndex = mTabs.size - 1

        for (index in 0..lastIndex) {
            if (findViewById<LinearLayout>(R.id.mTabContainerView).bottom + y + findViewById<CustomToolbar>(R.id.toolbar).height < mTabs[index].view.top) {
                position = index
                break
            }
        }
        return position
    }

    /**
     * Skips work when the position is unchanged. Otherwise it highlights child position minus one
     * and greys the rest, so position 0 matches no child.
     */
    private fun setTabsSelected(position: Int) {
        if (mPrePosition == position) {
            return
        }
        mPrePosition = position
        var childCount = findViewById<LinearLayout>(R.id.mTabContainerView).childCount
        if (childCount <= 0) {
            return
        }
        if (position - 1 < childCount) {
            var childView: View
            for (index in 0..(childCount - 1)) {
                childView = findViewById<LinearLayout>(R.id.mTabContainerView).getChildAt(index)
                val tabTitleTv = childView.findViewById<TextView>(R.id.tabTitleTv)
                val tabLineView = childView.findViewById<View>(R.id.tabSelectLine)
                if (index == (position - 1)) {
                    tabTitleTv.setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                    tabLineView.visibility = View.VISIBLE
                } else {
                    tabTitleTv.setTextColor(ContextCompat.getColor(this, R.color.colorCharcoal))
                    tabLineView.visibility = View.INVISIBLE
                }
            }
        }
    }
    //endregion

    private fun initBidConfirmPop() {
        // Builds the bid popup from the current mBean. The final count is the typed number plus
        // the friends' reduce total: typing 30 with a total of 12 shows and orders 42. Non-numeric
        // input counts as 0 and is rejected on confirm, and a tap on the popup's content dismisses
        // it.
        val context = this
        mBidConfirmPop = PopupWindow(context).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.colorPopBg)))
            // Focusable so the EditText can receive the soft keyboard; outside touches dismiss the
            // popup.
            isFocusable = true
            isTouchable = true
            isOutsideTouchable = true
        }
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.topic_detail_bid_confirm_pop, null)
        mBidConfirmPop?.contentView = view
        view.setOnClickListener {
            mBidConfirmPop?.dismiss()
        }
        val currentFlowerTv: TextView = view.findViewById(R.id.currentFlowerTv)
        val myFlowerCountTv: TextView = view.findViewById(R.id.myFlowerCountTv)
        val friendsCountTv: TextView = view.findViewById(R.id.friendsCountTv)
        val reduceFlowerTv: TextView = view.findViewById(R.id.reduceFlowerTv)
        val flowerInputEv: EditText = view.findViewById(R.id.flowerInputEv)
        val bidConfirmTv: TextView = view.findViewById(R.id.bidConfirmTv)
        val expressPriceTv: TextView = view.findViewById(R.id.expressPriceTv)
        val finalFlowerCountTv: TextView = view.findViewById(R.id.finalFlowerCountTv)
        currentFlowerTv.text = "当前红花：${mBean?.info?.price}"
        myFlowerCountTv.text = "可用红花：${mBean?.loginUser?.freeCredit}"
        friendsCountTv.text = "（${mBean?.reduces?.total}个好友帮忙砍花）"
        reduceFlowerTv.text = "-${mBean?.reduces?.totalFlower}"
        expressPriceTv.text = Utils.fen2yuan(mBean?.info?.freightFee ?: 0).toString()
        val baseFlower = mBean?.reduces?.totalFlower ?: 0
        var flowerCount = 0
        //记录输入的出花数并显示总数
        flowerInputEv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                flowerCount = s?.toString()?.toIntOrNull() ?: 0
                finalFlowerCountTv.text = (flowerCount + baseFlower).toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        bidConfirmTv.setOnClickListener {
            if (flowerCount == 0) {
                toast("请输入出花数")
                return@setOnClickListener
            }
            // Orders the combined amount and then sends the raise-price tracking events.
            genOrder(flowerCount + baseFlower)
            //神策加价出花
            SensorManager.topicDetailPrice(mTopicId, mPriceType)
            //加价出花
            mBean?.info?.let { item ->
                StatAgent.topicRaisePriceFlower(item.topicId, item.title, item.priceType, true, true, ARouterAgent.getPrePathCode())
            }

        }

    }

    /**
     * Creates an order for the given flower count behind a blocking progress dialog. On success it
     * closes the bid popup and its keyboard. An order id of "0" or empty sends fixed-price topics
     * to pre-order confirmation; otherwise it reloads the detail and alerts. A real id opens order
     * confirmation and finishes the screen.
     */
    private fun genOrder(flowerCount: Int) {
        val dialog = ProgressDialogUtil.create(this@MerchantTopicDetailActivity, "提示", "出花中", false)
        dialog.show()
        ShareRequestManager.orderCreate(mRequestTag, mTopicId, flowerCount, "", mBean?.info?.priceType ?: 0, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject?) {
                dialog.dismiss()
                val contentView = mBidConfirmPop?.contentView
                val editText = contentView?.findViewById<EditText>(R.id.flowerInputEv)
                editText?.let {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
                mBidConfirmPop?.dismiss()
                // When the response lacks success true, nothing happens beyond closing the dialog
                // and popup.
                if (response != null && response.optBoolean("success")) {
                    val orderId = response.optJSONObject("data").optString("order_id")
                    if (orderId == "0" || TextUtils.isEmpty(orderId)) {
                        if (mBean?.info?.priceType == 1) {
                            ARouterAgent.build("/app/confirm_pre_order")
                                    .withString("topic_id", mTopicId)
                                    .navigation()
                            return
                        }
                        presenter.getDetail(mTopicId)
                        this@MerchantTopicDetailActivity.alert {
                            message = "出花失败"
                            okButton { }
                        }.show()
                        FabricAgent.addToCartEvent(flowerCount, true, "-1")
                    } else {
                        ARouterAgent.build("/app/confirm_next_order")
                                .withString("order_id", response.optJSONObject("data").optString("order_id"))
                                .navigation()
                        dialog.dismiss()
                        finish()
                        FabricAgent.addToCartEvent(flowerCount, false, orderId)
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String?) {
                dialog.dismiss()
                // That status code gets a titled alert; every other failure gets the same message
                // without a title.
                if (statusCode == 4101010) {
                    this@MerchantTopicDetailActivity.alert {
                        title = "提示"
                        message = error_msg.orEmpty()
                        okButton { }
                    }.show()
                } else {
                    this@MerchantTopicDetailActivity.alert {
                        message = error_msg.orEmpty()
                        okButton { }
                    }.show()
                }
            }
        })

    }

    /**
     * Asks for the opposite of the current like state and flips mFollowStatus only after the
     * server accepts it.
     */
    private fun requestCollect() {
        showProgressDialog()
        ShareRequestManager.likeTopic(mBean?.info?.topicId.orEmpty(), !mFollowStatus, object : JsonResponseCallback() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                dismissProgressDialog()
                mFollowStatus = !mFollowStatus
                dealFollowStatus()
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                dismissProgressDialog()
                toast(error_msg)
            }

        })
    }

    /**
     * Sends the follow request for the giver and flips mIsFollowed on success. The statistic is
     * logged immediately with the state the tap asks for, computed before the response returns.
     */
    private fun followUser(giverBean: Giver?) {
        if (giverBean != null) {
            val dialog = ProgressDialogUtil.create(this)
            dialog.show()
            ShareRequestManager.followedUser(giverBean.userId, object : JsonResponseCallback() {
                override fun onSuccess(statusCode: Int, response: JSONObject?) {
                    dialog.dismiss()
                    mIsFollowed = !mIsFollowed
                    dealFollowTvStatus(findViewById<TextView>(R.id.topic_follow_status))
                }

                override fun onFailure(statusCode: Int, error_msg: String?) {
                    dialog.dismiss()
                    toast(error_msg.orEmpty())
                }
            })
            StatAgent.logFollowUser(giverBean.userId, giverBean.shname, "商家商详页面", !mIsFollowed)

        }

    }

    /**
     * Page 1 replaces the list; later pages append and end the load-more indicator. Load-more
     * stays enabled only while isNextPage is true, and the page counter then advances.
     */
    override fun getRecommendTopicListSuccess(data: List<WaterFallInfo<Any>>, isNextPage: Boolean) {
        if (mPageNum != 1) finishRefresh()//加载更多完成
        if (mPageNum == 1) mCommendAdapter.mData.clear()
        mCommendAdapter.addMoreData(data)
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        refreshLayout.setEnableLoadMore(isNextPage)
        mPageNum++
    }

    /**
     * Both like labels, on the small bar and the main header, follow mFollowStatus.
     */
    private fun dealFollowStatus() {
        if (mFollowStatus) {
            findViewById<TextView>(R.id.mSmallCollectTv).text = "取消喜欢"
            findViewById<TextView>(R.id.collectStatusTv).text = "取消喜欢"
        } else {
            findViewById<TextView>(R.id.mSmallCollectTv).text = "喜欢"
            findViewById<TextView>(R.id.collectStatusTv).text = "喜欢"
        }

    }

    /**
     * Stops the loading, refresh and load-more indicators so a failed request does not leave them
     * spinning.
     */
    override fun netError(errorString: String?) {
        super.netError(errorString)
        finishRefresh()
    }

    override fun getContentViewId() = R.layout.activity_merchant_topic_detail

    /**
     * Shares the topic using the small bar image as the bitmap: a BitmapDrawable's bitmap or a
     * GIF's first frame. It returns early when no image has loaded yet, and the share path and
     * parameters carry the topic id.
     */
    private fun shareTopic() {
        val info = mBean?.info
        var bitmap: Bitmap? = null
        if (findViewById<CircleImageView>(R.id.mSmallTopicImage).drawable == null) {
            return
        }
        if (findViewById<CircleImageView>(R.id.mSmallTopicImage).drawable is BitmapDrawable) {
            val bitmapDrawable = findViewById<CircleImageView>(R.id.mSmallTopicImage).drawable as BitmapDrawable
            bitmap = bitmapDrawable.bitmap
        } else if (findViewById<CircleImageView>(R.id.mSmallTopicImage).drawable is GifDrawable) {
            val gifDrawable = findViewById<CircleImageView>(R.id.mSmallTopicImage).drawable as GifDrawable
            bitmap = gifDrawable.firstFrame
        }
        ShareAgent.build().setTitle(info!!.title!!)
                .setDescription(info.introduce)
                .setImageUrl(info.firstPic)
                .setPath("/pages/home/detail/indexBiz?topicId=${info.topicId}")
                .setLinkUrl("https://www.shareapp.example/download-app.html")
                .setImageBitmap(bitmap!!)
                .share("/app/merchant_topic_detail",
                        ShareAgent.buildParameter().put("topicId",info.topicId).build())
    }

    /**
     * Ends the full-screen loading and both refresh indicators; calling it when none is active is
     * harmless.
     */
    private fun finishRefresh() {
        stopLoading()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMore()
    }
    /**
     * Only the matching topic reacts, and only event code 4 reloads its detail; other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TopicDetailEvent) {
        if (mTopicId == event.topicId) {
            when (event.what) {
                4 -> presenter.getDetail(mTopicId)
            }
        }
    }

    /**
     * Registers for TopicDetailEvent; onDestroy unregisters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Cancels the danmaku loop, unregisters from EventBus, stops the countdown, and sends the
     * "from-edit" string to the Flutter event sink when one is attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<LinearLayout>(R.id.llDanmaku).handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        mTimerUtil?.let {
            mTimerUtil?.stop()
            mTimerUtil = null
        }
        FlutterManager.instance.eventSink?.success("from-edit")
    }

    /**
     * Confirms withdrawal, with a stronger warning when bids exist. On success it posts
     * OrderReloadEvent so other screens reload, then finishes; failures show the server message as
     * a toast.
     */
    fun soldOut() {
        var title = "确定取消发布物品么？"
        if (mBean != null && mBean!!.bids?.total?:0 > 0) {
            title = "您的宝贝已有人参与出花，此时下架将扣除当前出花最高花价的20%哦~"
        }
        alert {
            this.title = "提示"
            this.message = title
            positiveButton("确定") {
                it.dismiss()
                var progressDialog = ProgressDialogUtil.create(this@MerchantTopicDetailActivity,"提示","下架处理中",false)
                progressDialog.show()
                ShareRequestManager.cancelOrder(this@MerchantTopicDetailActivity.mTopicId, object : JsonResponseCallback() {
                    override fun onSuccess(statusCode: Int, response: JSONObject?) {
                        progressDialog.dismiss()
                        var toast = Toast.makeText(this@MerchantTopicDetailActivity, "下架成功", Toast.LENGTH_SHORT)
                        toast.show()
                        EventBus.getDefault().post(OrderReloadEvent("0", 1))
                        finish()
                    }

                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        progressDialog.dismiss()
                        var toast = Toast.makeText(this@MerchantTopicDetailActivity, error_msg ?: "", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                })
            }
            negativeButton("取消") { }
        }.show()
    }

    /**
     * Opens the publish screen for this topic id and closes the detail screen.
     */
    fun editTopic() {
        mTopicId?.let {
            ARouterAgent.build("/app/publish_treasure")
                    .withString("topic_id", mTopicId).navigation()
            finish()
        }
    }
}
