/*
 * Shows a two-page discovery screen with a follow tab and a hot tab, places the toolbar below the
 * status bar, and routes the search and compose buttons. Tab taps only change the pager's current
 * page, and the page-change listener then restyles the tabs, so swipes and taps share one styling
 * path. The compose button opens publishing only for a logged-in user and otherwise opens the
 * login screen.
 */
package com.rendator.android.modules.home.fragment

import android.graphics.Typeface
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout

import com.rendator.android.R
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.home.adapter.DiscoveryPagerAdapter
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent

import kotlinx.android.synthetic.main.fragment_new_discovery.*

class NewDiscoveryFragment : BaseFragment() {

    // Created on first use in initView; childFragmentManager makes the pages nested fragments of
    // this one.
    private val viewPagerAdapter by lazy {
        DiscoveryPagerAdapter(childFragmentManager)
    }

    companion object {
        fun getInstance() = NewDiscoveryFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_discovery
    }

    override fun initView() {
        // activity!! throws if the fragment is detached; the status bar height becomes the
        // toolbar's top margin so the toolbar sits below the status bar.
        val titleBarHeight = StatusBarUtil.getStatusBarHeight(activity!!)
        // The cast requires the toolbar's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        val params = toolbarView.layoutParams as LinearLayout.LayoutParams
        params.topMargin = titleBarHeight
        toolbarView.layoutParams = params
        viewPager.adapter = viewPagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Page 0 is the follow tab and any other position is treated as the hot tab; the
                // selected tab gets bold text and a visible underline, the other gets normal text
                // and a hidden line.
                when (position) {
                    0 -> {
                        followTabTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        hotTabTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        followTabSelectLine.visibility = View.VISIBLE
                        hotTabSelectLine.visibility = View.GONE
                    }
                    else -> {
                        followTabTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        hotTabTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        followTabSelectLine.visibility = View.GONE
                        hotTabSelectLine.visibility = View.VISIBLE
                    }
                }
            }
        })

        followTabTv.setOnClickListener {
            // Setting currentItem fires onPageSelected when the page changes, which restyles the
            // tabs.
            viewPager.currentItem = 0
        }

        hotTabTv.setOnClickListener {
            viewPager.currentItem = 1
        }
        search_view.setOnClickListener { ARouterAgent.build("/app/search_index").withInt("index", 2).navigation() }
        composeBtn.setOnClickListener {
            // Login state is checked at tap time, so logging in later changes where the same
            // button leads.
            if (DataCenter.isLogin()) {
                ARouterAgent.build("/app/publish_hashtag").navigation()
            } else {
                ARouterAgent.build("/support/login").navigation()
            }
        }
    }

    private fun showGuide() {
    }

    override fun lazyLoad() {
    }

    fun scrollToTop() {
    }
}
