/*
 * Builds a two-tab discovery screen: a ViewPager of child fragments under a header with two text
 * tabs, a sliding cursor, search and topic links, and a two-column banner grid. As a page is
 * dragged, the tab text sizes and the cursor margin are interpolated, and the page that is
 * selected gets the bold tab. Pull-to-refresh reloads the banners through lazyLoad and resets the
 * paging state of the visible child fragment before reloading it. A page asked for through display
 * before the view exists is kept in preShowPosition and applied at the end of initView.
 */
package com.rendator.android.modules.home.fragment

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.garden.fragment.DiscoverySubFragment
import com.rendator.android.modules.garden.fragment.FollowContentFragment
import com.rendator.android.modules.home.adapter.BannerGardenAdapter
import com.rendator.android.modules.home.adapter.DiscoveryPagerAdapter
import com.rendator.android.network.model.SCommonModel
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.utils.EmptyUtils
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.common.utils.xutils.XSPUtils
import com.rendator.support.thirdparty.arouter.ARouterAgent

import kotlinx.android.synthetic.main.fragment_discovery.*

import org.jetbrains.anko.support.v4.dip

class DiscoveryFragment : BaseFragment() {
    /**
     * Page requested by display while view_pager was still null; 0 means nothing is pending,
     * because page 0 is shown anyway.
     */
    private var preShowPosition: Int = 0

    /**
     * Text sizes in pixels; the active tab moves toward maxTextSize and the inactive one toward
     * minTextSize.
     */
    private val maxTextSize by lazy {
        Utils.sp2px(activity, 24F)
    }

    private val minTextSize by lazy {
        Utils.sp2px(activity, 14F)
    }

    /**
     * Cursor left margins in pixels: minMargin lines up under the first tab and maxMargin under
     * the second.
     */
    private val minMargin by lazy {
        Utils.dip2px(activity, 32F)
    }
    private val maxMargin by  lazy {
        Utils.dip2px(activity, 112F)
    }

    private val bannerAdapter by lazy {
        BannerGardenAdapter(activity!!)
    }

    private val viewPagerAdapter by lazy {
        DiscoveryPagerAdapter(childFragmentManager )
    }

    override fun getLayoutId(): Int = R.layout.fragment_discovery
    override fun initView() {
        // Makes the filler view as tall as the status bar so the header starts below it.
        statusBarStuffing.layoutParams = (statusBarStuffing.layoutParams as RelativeLayout.LayoutParams).apply {
            height = StatusBarUtil.getStatusBarHeight(activity!!)
        }
        view_pager.adapter = this.viewPagerAdapter

        view_pager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // At position 0 with offset 0.5, both tabs get the midpoint size, 19sp in pixels, and
            // the cursor margin is 32dp + (112dp - 32dp) * 0.5 = 72dp in pixels; at offset 1 the
            // sizes and the margin have fully swapped.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position == 0){
                    tab_head_line.setTextSize(TypedValue.COMPLEX_UNIT_PX, (maxTextSize - (maxTextSize - minTextSize) * positionOffset))
                    tab_follow.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize + (maxTextSize - minTextSize)* positionOffset)
                    cursor.layoutParams = (cursor.layoutParams as RelativeLayout.LayoutParams).apply {
                        leftMargin = minMargin + ((maxMargin - minMargin) * positionOffset).toInt()
                    }
                }else if (position == 1){
                    tab_follow.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize - (maxTextSize - minTextSize) * positionOffset)
                    tab_head_line.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize + (maxTextSize - minTextSize)*positionOffset)
                    cursor.layoutParams = (cursor.layoutParams as RelativeLayout.LayoutParams).apply {
                        leftMargin = maxMargin - ((maxMargin - minMargin) * positionOffset).toInt()
                    }
                }
            }

            // Any position other than 0 bolds the follow tab.
            override fun onPageSelected(position: Int) {
                if (position == 0){
                    tab_head_line.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    tab_follow.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }else {
                    tab_head_line.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    tab_follow.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }
        })
        // Starting state for page 0, set here rather than left to the listener.
        tab_head_line.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        // Tapping the tab of the page already shown scrolls that child fragment to the top;
        // otherwise it switches pages with animation.
        tab_head_line.setOnClickListener {
            if (view_pager.currentItem != 0)
                view_pager.setCurrentItem(0, true)
            else {
                (viewPagerAdapter.fragments[0] as? DiscoverySubFragment)?.scrollToTop()
            }
        }

        tab_follow.setOnClickListener {
            if (view_pager.currentItem != 1)
                view_pager.setCurrentItem(1, true)
            else {
                (viewPagerAdapter.fragments[1] as?FollowContentFragment)?.scrollToTop()
            }
        }
        // Opens the search screen with index 2 passed as an extra.
        search_view.setOnClickListener {
            ARouterAgent.build("/app/search_index")
                    .withInt("index", 2)
                    .navigation()
        }
        more_text.setOnClickListener {
            ARouterAgent.build("/app/topic_square").navigation()
            // Records the tap on the "see more" link as an analytics event.
            StatAgent.logEvent("app_discovery_top", BundleBuilder.newBuilder()
                    .put("see_more", true)
                    .build())
        }
        //banner adapter
        recommend_recycler_view.adapter = bannerAdapter
        recommend_recycler_view.layoutManager = GridLayoutManager(activity, 2)
        recommend_recycler_view.addItemDecoration(object: RecyclerView.ItemDecoration(){
            // Odd adapter positions are the right column and get 5dp on the left and 10dp on the
            // right; even ones are the reverse, so both outer edges get 10dp and the gap between
            // columns is 10dp. If parent is null the position counts as 0, i.e. the left column.
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                if ((parent?.getChildAdapterPosition(view) ?: 0) % 2 == 1) {
                    outRect?.left = dip(5)
                    outRect?.right = dip(10)
                } else {
                    outRect?.left = dip(10)
                    outRect?.right = dip(5)
                }
                outRect?.top = dip(5)
                outRect?.bottom = dip(5)
            }
        })
        // Resets the visible page's paging state first, lastTime for the follow feed and
        // feedPageNum for the discovery feed, so that its lazyLoad starts again from the first
        // page.
        refresh_layout.setOnRefreshListener {
            lazyLoad()
            val fragment = viewPagerAdapter.fragments[view_pager.currentItem]
            when (fragment) {
                is FollowContentFragment -> {
                    fragment.lastTime = null
                }
                is DiscoverySubFragment -> {
                    fragment.feedPageNum = 1
                }
            }
            fragment.lazyLoad()
        }
        // Only pull-to-refresh is used here; loading more is left to the child pages.
        refresh_layout.setEnableLoadMore(false)
        updateNoticePoint(
                arguments?.getInt(DiscoveryFragment.NOTIFICATION) ?: 0
        )

        // The guide shows only once: the flag defaults to true and is set to false right after the
        // popup is posted, so it runs after initView returns.
        if (XSPUtils.getBoolean("guide_social_followed", true)) {
            val handler = Handler()
            handler.post {
                showGuide()
            }

            XSPUtils.put("guide_social_followed", false)
        }

        // Applies a page stored by display, but only if it falls within the adapter's page count.
        if (preShowPosition != 0 && preShowPosition < (view_pager?.adapter?.count ?: 0)) {
            view_pager.setCurrentItem(preShowPosition, true)
        }
    }

    fun updateNoticePoint(count: Int) {
    }

    override fun lazyLoad() {
        // On success the banners are replaced and the refresh indicator closes after a 1000 ms
        // delay; on error a toast shows the error message, or fallback text if it has none, and
        // the indicator closes at once.
        val disposable = SCommonModel.bannerHashTagList()
                .subscribe({bannerAdapter.setData(it)
                    refresh_layout.finishRefresh(1000)},{
                    Toast.makeText(requireActivity(), it.message?:"网络错误", Toast.LENGTH_SHORT).show()
                    refresh_layout.finishRefresh()
                })
        // The subscription is only tracked when disposables is non-null.
        disposables?.add(disposable)
    }

    /**
     * Shows a 200x40dp image popup below the follow tab, moved 40dp left and 5dp up; tapping the
     * image dismisses it.
     */
    private fun showGuide() {
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.guidence_social_followed)
        val window = PopupWindow(imageView, dip(200), dip(40), true)
        imageView.setOnClickListener { window.dismiss() }
        window.animationStyle = R.style.create_video_PopupWindow_anim_style

        window.showAsDropDown(tab_follow, -dip(40), -dip(5))
        window.isOutsideTouchable = true
        window.isFocusable = false
    }

    companion object {
        const val NOTIFICATION = "notification"
        /**
         * The count is stored under NOTIFICATION and read back in initView, where a missing value
         * becomes 0.
         */
        fun getInstance(mMessageNotice: Int = 0): DiscoveryFragment {
            val args = Bundle()
            args.putInt(NOTIFICATION, mMessageNotice)
            val fragment = DiscoveryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scrolls the visible child fragment to the top by calling scrollToTop(false) on it, then
     * expands the collapsed header by setting the app bar offset back to 0.
     */
    fun scrollToTop(){
        if (!EmptyUtils.isEmpty(viewPagerAdapter.fragments)){
            viewPagerAdapter.fragments[view_pager.currentItem].let {
                if (it is DiscoverySubFragment){
                    it.scrollToTop(false)
                }else if (it is FollowContentFragment){
                    it.scrollToTop(false)
                }
            }


            val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior
            if (behavior is AppBarLayout.Behavior) {
                if (behavior.topAndBottomOffset != 0)
                behavior.topAndBottomOffset = 0
            }
        }

    }

    /**
     * Before the view is created, the position is only stored and is range-checked later in
     * initView; after that, positions beyond the page count are ignored.
     */
    fun display(position: Int) {
        if (view_pager == null) {
            preShowPosition = position
        } else if (position < (view_pager?.adapter?.count ?: 0)){
            view_pager.setCurrentItem(position, true)
        }
    }
}
