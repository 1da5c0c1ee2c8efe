/*
 * Shows a topic page whose layout and tabs depend on the topic's parentType. initData requests the
 * first page of the topic. The header in the response goes to onHeaderFetch, which stores it in
 * themePageHeader and fills the banner, title, follow and description views. The same response
 * then goes to distributeTopicType, which builds the fragments once and the tab views that match
 * them, and hands the response to the first page. Listeners set in setViewsValue fade the toolbar
 * as the app bar collapses and resize tab text while paging. They also route pull-to-refresh back
 * to the current fragment or to initData. Fragments and tabs are kept in two lists that share
 * indices.
 */
package com.rendator.android.modules.garden

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.garden.fragment.FeedIndexFragment
import com.rendator.android.modules.garden.fragment.GoodsFragment
import com.rendator.android.modules.garden.fragment.OthersFragment
import com.rendator.android.modules.support.share.ShareDialog
import com.rendator.android.netdata.theme.Header
import com.rendator.android.netdata.theme.ThemePage
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.FollowHashtagReq
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.utils.SupportActivityUtils

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_garden_detail.*

import org.jetbrains.anko.dip

@Route(path = "/app/theme_detail")
class GardenIndexActivity : BaseActivity(), FeedIndexFragment.HeaderListener {

    /**
     * Pixel sizes for the selected and unselected tab text, the cursor's left inset and the width
     * of one tab. They are lazy so the conversions run on first use, once the activity context
     * exists.
     */
    private val maxTextSize by lazy { Utils.sp2px(this, 24f) }
    private val minTextSize by lazy { Utils.sp2px(this, 14f) }
    private val minMargin by lazy { Utils.dip2px(this, 27f) }
    private val tabTextWidth by lazy { Utils.dip2px(this, 70f) }
    /**
     * Index i here and in tabsList refer to the same page. Both are filled only once, by
     * distributeTopicType.
     */
    private val fragments = ArrayList<BaseFragment>()
    private val tabsList = ArrayList<TextView>()
    private var mSendFate: Boolean = false
    /**
     * Request code passed when opening the manager screen and checked again in onActivityResult.
     */
    private val MANAGER_REQUEST = 1000
    private var pageAdapter: GardenIndexActivity.MAdapter? = null

    /**
     * Topic id injected by ARouter from the "id" extra. It is sent as a string to every request
     * and fragment factory below.
     */
    @Autowired(name = "id")
    @JvmField
    var id: Int = 0

    /**
     * Tab index injected from "tabIndex". It is sent with the first request, and
     * distributeTopicType clicks that tab once the tabs exist.
     */
    @Autowired(name = "tabIndex")
    @JvmField
    var currentTab: Int = 0

    /**
     * Set after the view statistic has been sent, so header reloads don't send it again.
     */
    private var stated: Boolean = false

    override fun getContentViewId(): Int {
        return R.layout.activity_garden_detail
    }

    /**
     * The same literal is passed to getShareInfo and ShareDialog in shareHashTag.
     */
    override fun code(): String? {
        return "305"
    }

    override fun findViews() {

    }

    /**
     * Fetches page 1 of the topic. The full-screen loading indicator is shown only while no header
     * has arrived yet; later calls rely on the refresh layout's own indicator.
     */
    override fun initData() {
        if (themePageHeader == null) {
            startLoading()
        }
        val disposable = SCommonModel.getThemeList(id.toString(), 1, 1, currentTab)
            .subscribe(Consumer { themePage ->
                themePage?.header?.apply {
                    onHeaderFetch(this)
                }
                distributeTopicType(themePage)
                refresh_layout.finishRefresh()
                stopLoading()
            }, Consumer {
                refresh_layout.finishRefresh()
                stopLoading()
            })
        disposables?.add(disposable)
    }

    override fun initTitleBar() {
        // Only the back button is handled; any other id does nothing.
        setToolbar(R.layout.custom_translucent_toolbar, ICustomToolbarOnClick {
            when (it) {
                R.id.back -> finish()
                else -> {
                }
            }
        })
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setTitle("", R.id.title)
        // Sets the expanded-header look: action button shown and a white back icon over the
        // banner. The offset listener in setViewsValue switches these icons once the bar
        // collapses.
        toolbar.findViewById<ImageView>(R.id.actionBtn).visibility = View.VISIBLE
        toolbar.findViewById<TextView>(R.id.title).setTextColor(Color.BLACK)
        toolbar.findViewById<ImageView>(R.id.back).setImageResource(R.drawable.toolbar_back_white_icon)
    }

    fun getGardenId(): Int {
        return id
    }

    /**
     * Null until the first header has been received.
     */
    fun getGardenName(): String? {
        return themePageHeader?.name
    }

    /**
     * Flips the notice setting on the server and then locally. The local flag goes through (flag +
     * 1) % 2, so 0 becomes 1, 1 becomes 0 and null becomes 1. The icon and toast follow the new
     * value.
     */
    private fun switchNotice(header: Header) {
        val needOpen = header.noticeFlag == 0
        // A header without an id is sent as an empty string.
        SCommonModel.switchThemeNotice(header.id ?: "", needOpen).subscribe(Consumer {
            header.noticeFlag = ((header.noticeFlag ?: 0) + 1) % 2
            if (header.noticeFlag != 1) {
                Toast.makeText(this, "通知已关闭..", Toast.LENGTH_SHORT).show()
                action_icon1.setImageResource(R.drawable.theme_notice_off)
            } else {
                Toast.makeText(this, "通知已开启..", Toast.LENGTH_SHORT).show()
                action_icon1.setImageResource(R.drawable.theme_notice_on)
            }
        }, ToastConsumer())
    }

    override fun setViewsValue() {
        // Scales the banner with the header's height: scale = 1 + height / 180dp. For example, a
        // header 90dp tall gives a ratio of 0.5 and a scale of 1.5, applied on both axes.
        val expandedImageHeight = dip(180)
        header_view.addOnLayoutChangeListener { v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            val height = (bottom - top)
            val ratio = height / (expandedImageHeight.toFloat())
            val scaleFactor = ratio + 1
            banner_image.scaleY = scaleFactor
            banner_image.scaleX = scaleFactor
        }

        // Starts with light status-bar content over the image; the offset listener below switches
        // to dark content past its threshold.
        UltimateBar.with(this)
            .statusDark(false)
            .create()
            .immersionBar()

        // Posted so it runs after layout. It adds the status-bar height both to the top padding
        // and to the height, so the toolbar's content area keeps its size below an immersive
        // status bar. The cast requires the toolbar's parent to be a RelativeLayout.
        toolbar.post {
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
            toolbar.setPadding(toolbar.paddingLeft, toolbar.paddingTop + statusBarHeight, toolbar.paddingRight, toolbar.paddingBottom)
            val params = toolbar.layoutParams as RelativeLayout.LayoutParams
            params.height = params.height + statusBarHeight
            toolbar.layoutParams = params
        }
        // ratio = min(130dp, |offset|) / 130dp, clamped to 0..1. At an offset of -65dp it is 0.5,
        // so the title is half visible and the white background gets alpha round(255 × 0.5) = 128.
        val headerTitlePx = Utils.dip2px(this, 130f)
        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { v, verticalOffset ->
            val ratio = (Math.min(headerTitlePx * 1f, Math.abs(verticalOffset * 1f))) / headerTitlePx
            val titleTv = toolbar.findViewById<TextView>(com.rendator.android.R.id.title)
            titleTv.alpha = ratio
            toolbar.setBackgroundColor(getColorWithAlpha(-1, ratio))
            Log.e("GardenIndexActivity", "ratio is " + ratio + ", vertical offset is " + verticalOffset)
            // The threshold is 30 raw pixels of offset. statusBarDark makes the status bar and
            // icons change only when the offset crosses the threshold, not on every offset event.
            if (Math.abs(verticalOffset) > 30) {
                if (!statusBarDark) {
                    UltimateBar.with(this)
                        .statusDark(true)
                        .create()
                        .immersionBar()
                    statusBarDark = true
                    toolbar.findViewById<ImageView>(com.rendator.android.R.id.back).setImageResource(R.drawable.toolbar_back_icon)
                    toolbar.findViewById<ImageView>(com.rendator.android.R.id.actionBtn).setImageResource(R.drawable.share_black)
                }
            } else {
                if (statusBarDark) {
                    UltimateBar.with(this)
                        .statusDark(false)
                        .create()
                        .immersionBar()
                    statusBarDark = false
                    toolbar.findViewById<ImageView>(com.rendator.android.R.id.back).setImageResource(R.drawable.toolbar_back_white_icon)
                    toolbar.findViewById<ImageView>(com.rendator.android.R.id.actionBtn).setImageResource(R.drawable.share_white)
                }
            }
        })
        // The listener keeps the tab cursor and the tab text sizes in step with the pager.
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            private var mPreviousScrollState: Int = 0
            private var mScrollState: Int = 0
            private var lastPosition: Int = 0
            private var lastPixel: Int = 0
            private var lastOffset: Float = 0f

            override fun onPageScrollStateChanged(state: Int) {
                // When the pager starts settling, the cursor snaps under the pager's current item:
                // leftMargin = minMargin + index × tabTextWidth. For index 2 that is 27dp + 2 ×
                // 70dp = 167dp. The stored offsets are then cleared.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    lastPosition = view_pager.currentItem
                    val params = cursor.layoutParams as RelativeLayout.LayoutParams
                    params.leftMargin = minMargin + lastPosition * tabTextWidth
                    cursor.layoutParams = params
                    lastOffset = 0f
                    lastPixel = 0
                }

                mPreviousScrollState = mScrollState
                mScrollState = state
            }


            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // As positionOffset goes from 0 to 1, the current tab shrinks from 24sp to 14sp
                // and its neighbour grows from 14sp to 24sp. At 0.25 that is 21.5sp and 16.5sp. On
                // the last tab the neighbour used is the previous one.
                tabsList[position].setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize - (maxTextSize - minTextSize) * positionOffset)
                val nextIndex = if (position < tabsList.size - 1) position + 1 else position - 1
                tabsList[nextIndex].setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize + (maxTextSize - minTextSize) * positionOffset)

                lastPosition = position
                lastOffset = positionOffset
                lastPixel = positionOffsetPixels
            }

            override fun onPageSelected(position: Int) {
            }

        })
        // On a feed or goods page, the refresh resets that fragment's page number to 1 and reloads
        // it. On the others page it refetches the whole topic; distributeTopicType then returns
        // early because fragments is already filled.
        refresh_layout.setOnRefreshListener {
            if (!fragments.isEmpty()) {
                when (val curFragment = fragments[view_pager.currentItem]) {
                    is FeedIndexFragment -> {
                        curFragment.feedPageNum = 1
                        curFragment.lazyLoad()
                    }
                    is GoodsFragment -> {
                        curFragment.goodsPageNum = 1
                        curFragment.lazyLoad()
                    }
                    is OthersFragment -> {
                        initData()
                    }
                }
            }
        }
        // Only pull-to-refresh is used; paging is left to the fragments.
        refresh_layout.setEnableLoadMore(false)

        publish_btn.setOnClickListener {
            showComposePop()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the manager screen with RESULT_OK starts an automatic refresh after
        // 200ms, which goes through the refresh listener above.
        if (requestCode == MANAGER_REQUEST && resultCode == Activity.RESULT_OK) {
            refresh_layout.autoRefresh(200)
        }
    }

    /**
     * Builds the pages for the topic. A topic with type 1 and parentType 1 is redirected to the
     * hash_tag route and this activity finishes before any page is built.
     */
    private fun distributeTopicType(themePage: ThemePage) {
        if (themePageHeader?.type == 1 && themePageHeader?.parentType == 1) {
            ARouterAgent.build("/app/hash_tag")
                .withInt("id", themePageHeader?.id?.toInt() ?: 0)
                .withInt("type", themePageHeader?.type ?: 0)
                .navigation()
            finish()
            return
        }
        // Guard that keeps repeated calls from initData from adding duplicate fragments or tabs.
        if (!fragments.isEmpty()) {
            return
        }
        val gardener = themePage.header?.gardener
        // True when the gardener's user id matches the current user's. It is passed to the feed
        // fragments as the admin flag.
        val isSelf = gardener?.userId == DataCenter.getUserId()
        //按话题类型决定展示的页面和标签
        when (themePageHeader?.parentType) {
            // Goods and others pages only.
            1 -> {
                fragments.add(GoodsFragment.getInstance(2, id.toString(), false))
                fragments.add(OthersFragment.getInstance(id.toString()))
                tabsList.add(tab_container.findViewById(R.id.goods_tab))
                tabsList.add(tab_container.findViewById(R.id.other_tab))
                tab_container.findViewById<View>(R.id.hot_tab).visibility = View.GONE
                tab_container.findViewById<View>(R.id.new_tab).visibility = View.GONE
            }
            // Hot, new and others pages; the goods tab is hidden.
            2 -> {
                fragments.add(FeedIndexFragment.getInstance(0, id.toString(), false, isSelf))
                fragments.add(FeedIndexFragment.getInstance(1, id.toString(), isAdmin = isSelf))
                fragments.add(OthersFragment.getInstance(id.toString()))
                tabsList.add(tab_container.findViewById(R.id.hot_tab))
                tabsList.add(tab_container.findViewById(R.id.new_tab))
                tabsList.add(tab_container.findViewById(R.id.other_tab))
                tab_container.findViewById<View>(R.id.goods_tab).visibility = View.GONE
            }
            // Hot and new pages only. The publish button is hidden as well.
            4 -> {
                fragments.add(FeedIndexFragment.getInstance(0, id.toString(), false, isSelf))
                fragments.add(FeedIndexFragment.getInstance(1, id.toString(), isAdmin = isSelf))
                tabsList.add(tab_container.findViewById(R.id.hot_tab))
                tabsList.add(tab_container.findViewById(R.id.new_tab))
                tab_container.findViewById<View>(R.id.goods_tab).visibility = View.GONE
                tab_container.findViewById<View>(R.id.other_tab).visibility = View.GONE
                publish_btn.visibility = View.GONE
            }
            // Replaces the common header with the guide container and shows new and goods pages.
            6 -> {
                mSendFate = true
                commonHeaderContainer.visibility = View.GONE
                giverTakerGuideContainer.visibility = View.VISIBLE
                fragments.add(FeedIndexFragment.getInstance(1, id.toString(), true, isSelf))
                fragments.add(GoodsFragment.getInstance(2, id.toString()))
                tabsList.add(tab_container.findViewById(R.id.new_tab))
                tabsList.add(tab_container.findViewById(R.id.goods_tab))
                tab_container.findViewById<View>(R.id.hot_tab).visibility = View.GONE
                tab_container.findViewById<View>(R.id.other_tab).visibility = View.GONE
            }
            else -> {
                // Default: all four pages in hot, new, goods, others order.
                fragments.add(FeedIndexFragment.getInstance(0, id.toString(), false, isSelf))
                fragments.add(FeedIndexFragment.getInstance(1, id.toString(), isAdmin = isSelf))
                fragments.add(GoodsFragment.getInstance(2, id.toString()))
                fragments.add(OthersFragment.getInstance(id.toString()))
                tabsList.add(tab_container.findViewById(R.id.hot_tab))
                tabsList.add(tab_container.findViewById(R.id.new_tab))
                tabsList.add(tab_container.findViewById(R.id.goods_tab))
                tabsList.add(tab_container.findViewById(R.id.other_tab))

            }
        }

        // Tapping the tab of the page already shown scrolls that page's list to the top. Any other
        // tab switches pages with a smooth scroll.
        tabsList.forEachIndexed { index, tv ->
            tv.setOnClickListener {
                if (index == view_pager.currentItem) {
                    val curFragment = fragments[index]
                    when (curFragment) {
                        is FeedIndexFragment -> curFragment.scrollToTop()
                        is GoodsFragment -> curFragment.scrollToTop()
                        else -> {
                        }
                    }
                } else {
                    view_pager.setCurrentItem(index, true)
                }
            }
        }
        // Only feed and goods pages get this activity as their header listener.
        fragments.forEach {
            if (it is FeedIndexFragment) {
                it.setHeaderListener(this)
            } else if (it is GoodsFragment) {
                it.setHeaderListener(this)
            }
        }
        // The adapter holds the same list instance, so its count is the number of fragments added
        // above.
        pageAdapter = MAdapter(supportFragmentManager, fragments)
        view_pager.adapter = pageAdapter
        // With at most four pages, a limit of 3 keeps every page alive once created.
        view_pager.offscreenPageLimit = 3
        //首次请求的数据交给第一个页面展示
        val firstFragment = fragments[0]
        // The response already fetched here fills the first page, whichever of the two page kinds
        // it is.
        if (firstFragment is GoodsFragment) {
            firstFragment.onGoodsLoaded(themePage)
        } else if (firstFragment is FeedIndexFragment) {
            firstFragment.onFeedLoaded(themePage, id.toString())
        }
        try {
            if (0 != currentTab) {
                // Delayed 200ms so the pager is set up before the click. getOrNull ignores indexes
                // past the tab count; for example, currentTab 3 with only two tabs does nothing.
                view_pager?.postDelayed({ tabsList.getOrNull(currentTab)?.performClick() }, 200)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pager adapter over a fixed fragment list. Page titles come from the fragment's tag.
     */
    class MAdapter(fm: FragmentManager, val fragments: ArrayList<BaseFragment>) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return fragments[position].tag
        }
    }

    /**
     * Keeps the RGB of color and multiplies its alpha by ratio. For example, -1 (opaque white)
     * with ratio 0.5 gives alpha 128 in white.
     */
    fun getColorWithAlpha(color: Int, ratio: Float): Int {
        val alpha = Math.round(Color.alpha(color) * ratio)
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        return Color.argb(alpha, r, g, b)
    }

    /**
     * Last header received. It is read by distributeTopicType, getGardenName, shareHashTag and the
     * compose actions.
     */
    private var themePageHeader: Header? = null
    /**
     * Whether the status bar currently uses dark content.
     */
    private var statusBarDark: Boolean = false
    /**
     * Called from initData and, through HeaderListener, by the fragments that registered it. It
     * refills every header view each time it runs.
     */
    override fun onHeaderFetch(header: Header) {
        if (!stated) {
            StatAgent.appCommodityView(BundleBuilder.newBuilder().put("commodity_id", id.toString()).put("commodity_name", header.name).put("view_type", "hashtag").build())
            stated = true
        }
        refresh_layout.finishRefresh()
        this@GardenIndexActivity.themePageHeader = header
        // The banner field holds comma-separated URLs and only the first is shown. A null banner
        // gives a null load target.
        val firstBanner = header.banner?.split(",")?.get(0)
        GlideApp.with(this@GardenIndexActivity)
            .load(firstBanner)
            .into(banner_image)
        banner_image.setOnClickListener(BannerImageClickListener(firstBanner))
        // removeSurrounding("#") strips both marks only when the name starts and ends with '#':
        // "#tea#" becomes "tea", while "#tea" stays as it is.
        topic_title.text = header.name?.removeSurrounding("#")
        toolbar.findViewById<TextView>(com.rendator.android.R.id.title)?.apply {
            text = header.name?.removeSurrounding("#")
        }
        // The friend suffix is added only when a friend's name is present and the friend count is
        // above zero.
        topic_relation.text = "${header.followAmount}个关注"
        if (!TextUtils.isEmpty(header.followFriendNameNewly)) {
            if ((header.followFriendCount ?: 0) > 0) {
                topic_relation.append(" | ${header.followFriendNameNewly} 等${header.followFriendCount}位好友已关注")
            }
        }
        val gardener = header.gardener
        val isSelf = gardener?.userId == DataCenter.getUserId()
        // The topic's gardener gets the manager button and no follow or notice controls. Any other
        // user gets the follow control.
        if (isSelf) {
            manager_btn.visibility = View.VISIBLE
            manager_btn.setOnClickListener {
                ARouterAgent.build("/app/garden_manager")
                    .withString("topicId", header.id)
                    .navigation(this, MANAGER_REQUEST)
            }
            action_icon1.visibility = View.GONE
            attention_container.visibility = View.INVISIBLE
        } else {
            manager_btn.visibility = View.INVISIBLE
            attention_container.visibility = View.VISIBLE
        }
        GlideApp.with(this@GardenIndexActivity)
            .load(header.gardener?.userAvatar)
            .placeholder(R.drawable.default_user_avatar)
            .into(manager_avatar)
        manager_name.text = header.gardener?.userName
        manager_avatar.setOnClickListener(GardenerAvatarClickListener(header))

        // Any followFlag other than 1, including null, is shown as not followed. The notice toggle
        // appears only when the topic is followed and the viewer is not its gardener.
        if (header.followFlag != 1) { //未关注该话题
            action_icon1.visibility = View.GONE
            attention_btn.text = "关注"
            attention_btn.setTextColor(ContextCompat.getColor(this, R.color.white))
            attention_container.setBackgroundResource(R.drawable.shape_bg_tv_colortheme_full)
            attention_icon.visibility = View.VISIBLE
        } else {
            attention_btn.text = "已关注"
            attention_container.setBackgroundResource(R.drawable.white_follow_bg)
            attention_icon.visibility = View.GONE
            attention_btn.setTextColor(ContextCompat.getColor(this, R.color.white))
            action_icon1.visibility = if (isSelf) View.GONE else View.VISIBLE
            if (header.noticeFlag != 1) {
                action_icon1.setImageResource(R.drawable.theme_notice_off)
            } else {
                action_icon1.setImageResource(R.drawable.theme_notice_on)
            }
            action_icon1.setOnClickListener {
                switchNotice(header)
            }
        }
        // One click handler covers both follow and unfollow; followtheme picks the action from the
        // current flag.
        attention_container.setOnClickListener {
            followtheme(header)
        }

        toolbar.findViewById<ImageView>(com.rendator.android.R.id.actionBtn).setOnClickListener {
            shareHashTag(header)
        }
        join_container.setOnClickListener(ThemeUserListClickListener(header))
        attention_count_text.text = "${header.joinUserCount} 人参与讨论"
        activity_banner.visibility = View.GONE
        // The activity banner stays hidden unless the header carries a picture URL. Its click
        // follows miniProgramUrl, or an empty string when that is missing.
        header.activityBanner?.picUrl?.let {
            activity_banner.visibility = View.VISIBLE
            GlideApp.with(this@GardenIndexActivity)
                .load(it)
                .into(activity_banner)
            activity_banner.setOnClickListener {
                val miniProgramUrl = header?.activityBanner?.miniProgramUrl ?: ""
                ARouterAgent.navigateByPathCode(miniProgramUrl)
            }
        }
        // Only the first joined user's avatar is shown.
        if ((header.joinUserList?.size ?: 0) > 0) {
            Glide.with(this@GardenIndexActivity)
                .load(header.joinUserList?.get(0)?.userAvatar)
                .into(topic_holder_avatar)
        }
        // Type 1 is a text description that can collapse to two lines. Type 2 is a single line
        // next to an image, opening the rule screen on click. Any other type leaves these views as
        // they were.
        when (header.introduceType) {
            1 -> {
                desc_image.visibility = View.GONE
                if (getLastIndexForLimit(desc_text, 2, header.desc
                        ?: "", this@GardenIndexActivity)) { //是否展示展开按钮
                    collapse_text.visibility = View.VISIBLE
                    // showAllDesc outlives header reloads, so an expanded description stays
                    // expanded after a refresh. maxLines 100 stands for showing everything.
                    if (showAllDesc) {
                        desc_text.maxLines = 100
                    } else {
                        desc_text.maxLines = 2
                    }
                } else {
                    collapse_text.visibility = View.GONE
                }
                desc_text.text = header.desc
                collapse_text.setOnClickListener {
                    if (showAllDesc) {
                        desc_text.maxLines = 2
                        showAllDesc = false
                        collapse_text.text = "展开"
                    } else {
                        showAllDesc = true
                        desc_text.maxLines = 100
                        collapse_text.text = "收缩"
                    }
                }

            }
            2 -> {
                desc_image.visibility = View.VISIBLE
                desc_text.setLines(1)
                collapse_text.visibility = View.GONE
                desc_text.text = header.desc
                desc_text.setOnClickListener(ActivityRuleClickListener(header))
            }
        }
    }

    /**
     * Expanded state of the description, toggled by collapse_text.
     */
    private var showAllDesc: Boolean = false

    /**
     * Builds the share request. The extra JSON carries the topic id, parentType and the 1-based
     * tab index; for id 42, parentType 2 and the second tab it reads {"id":42, "parentType":2,
     * "tabbarIndex":2}.
     */
    private fun shareHashTag(header: Header) {
        //获取开启缓存
        garden_detail_header.isDrawingCacheEnabled = true
        //调用下面方法才会真正创建的bitmap
        garden_detail_header.buildDrawingCache()
        val bitmap = garden_detail_header.drawingCache
        // 把一个View转换成图片
        Bitmap.createBitmap(garden_detail_header.drawingCache)
        //释放资源
        bitmap.recycle()
        //清空绘制缓存
        garden_detail_header.isDrawingCacheEnabled = false
        val extra = "{\"id\":${id}, \"parentType\":${themePageHeader?.parentType}, \"tabbarIndex\":${view_pager.currentItem + 1}}"
        val disposable = SCommonModel.getShareInfo("305", extra)
            .subscribe(Consumer { shareResp ->
                ShareDialog.newInstance("305", extra, shareResp)
                    .show(supportFragmentManager, "share")
            }, ToastConsumer())
        disposables?.add(disposable)
    }

    /**
     * Follows or unfollows the topic. A user who is not logged in is sent to login and nothing is
     * requested.
     */
    private fun followtheme(header: Header) {
        if (!DataCenter.isLogin()) {
            SupportActivityUtils.startLoginActivity()
            return
        }
        // Status 2 is sent when the topic is already followed, 1 otherwise. On success followFlag
        // becomes 0 or 1 to match, and noticeFlag is reset to 0, so a new follow starts with
        // notices off.
        val newStatus = if (header.followFlag == 1) 2 else 1
        // A missing or non-numeric header id is the caller's concern; a null id is sent as 0.
        val reqModel = FollowHashtagReq(header.id?.toLong() ?: 0L, DataCenter.getUserId(), newStatus)
        val disposable = SCommonModel.followHashtag(reqModel).subscribe(Consumer {
            header.followFlag = if (newStatus == 2) 0 else 1
            header.noticeFlag = 0
            if (header.followFlag != 1) { //未关注该话题
                action_icon1.visibility = View.GONE
                attention_btn.text = "关注"
                attention_btn.setTextColor(ContextCompat.getColor(this, R.color.white))
                attention_container.setBackgroundResource(R.drawable.shape_bg_tv_colortheme_full)
                attention_icon.visibility = View.VISIBLE

            } else {
                attention_btn.text = "已关注"
                attention_container.setBackgroundResource(R.drawable.white_follow_bg)
                attention_icon.visibility = View.GONE
                attention_btn.setTextColor(ContextCompat.getColor(this, R.color.white))
                action_icon1.visibility = View.VISIBLE
                if (header.noticeFlag != 1) {
                    action_icon1.setImageResource(R.drawable.theme_notice_off)
                } else {
                    action_icon1.setImageResource(R.drawable.theme_notice_on)
                }
                action_icon1.setOnClickListener {
                    switchNotice(header)
                }
            }
            // A toast appears only after a follow, not after an unfollow.
            if (header.followFlag == 1) {
                Toast.makeText(this@GardenIndexActivity, "关注成功", Toast.LENGTH_SHORT).show()
            }
        }, ToastConsumer())
        disposables?.add(disposable)
        // Logged when the request is sent, not on success. The last argument is computed from
        // followFlag as it stands at that moment.
        StatAgent.logFollowUser(DataCenter.getUserId(), DataCenter.getUserInfo()?.userName, "花园页面", header.followFlag != 1)
    }

    /**
     * Opens a full-screen popup from the bottom of root_view. Tapping its background closes it,
     * and each compose option closes it after navigating.
     */
    private fun showComposePop() {
        val morePopup = PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)
        val contentView = LayoutInflater.from(this).inflate(R.layout.compose_theme_pop, root_view, false)
        contentView.findViewById<View>(R.id.parent).setOnClickListener {
            morePopup.dismiss()
        }
        contentView.findViewById<View>(R.id.compose_topic).setOnClickListener {
            composeTopic(morePopup)
        }
        contentView.findViewById<View>(R.id.compose_theme).setOnClickListener {
            composeTheme(morePopup)
        }
        morePopup.apply {
            this.contentView = contentView
            animationStyle = R.style.create_video_PopupWindow_anim_style
            isClippingEnabled = true
            isOutsideTouchable = false
            isFocusable = true
            showAtLocation(root_view, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Opens the topic publisher only when the header has a non-empty name. The popup is dismissed
     * either way.
     */
    private fun composeTheme(popupWindow: PopupWindow?) {
        if (!TextUtils.isEmpty(themePageHeader?.name)) {
            ARouterAgent.build("/app/publish_hashtag")
                .withInt("topic_id", id)
                .withString("hash_tag", themePageHeader?.name ?: "")
                .navigation()
        }
        popupWindow?.dismiss()
    }

    /**
     * Opens the treasure publisher with the header converted by toHashTag. Nothing opens when
     * there is no header or the conversion gives null.
     */
    private fun composeTopic(popupWindow: PopupWindow?) {
        val hashTag = themePageHeader?.toHashTag()
        if (hashTag != null) {
            ARouterAgent.build("/app/publish_treasure")
                .withParcelable("hash_tag", hashTag)
                .navigation()
        }
        popupWindow?.dismiss()
    }

    /**
     * @return 是否超过了最大行数
     */
    private fun getLastIndexForLimit(tv: TextView, maxLine: Int, text: String, context: Activity): Boolean {
        val textPaint = tv.paint
        val desireWidth = Utils.getWindowWidth(context) - Utils.dip2px(tv.context, 40f)
        val staticLayout = StaticLayout(text, textPaint, desireWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        return staticLayout.lineCount > maxLine
    }
}
