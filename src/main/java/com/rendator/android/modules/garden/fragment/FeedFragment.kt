/*
 * Base for paged feed screens. Subclasses implement lazyLoad to fetch the page numbered
 * feedPageNum and pass the result to onFeedLoaded, which creates the adapter on first use,
 * replaces or appends items, and advances the page counter. A scroll listener calls lazyLoad when
 * scrolling stops near the end of the list and more data is expected. It also shows a popup guide
 * once, when the top item is fully visible. The guide flag lives in the companion, so every
 * instance shares it, and it is persisted in preferences.
 */
package com.rendator.android.modules.garden.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.garden.adapter.ThemeListAdapter
import com.rendator.android.modules.garden.adapter.holder.TopicHeaderHolder
import com.rendator.android.netdata.theme.ThemePage
import com.rendator.common.utils.xutils.XSPUtils
import kotlinx.android.synthetic.main.fragment_sub_discovery.*
import org.jetbrains.anko.dip
import com.rendator.android.R

abstract class FeedFragment : BaseFragment(), TopicHeaderHolder.OptClickListener {

    protected var feedAdapter: ThemeListAdapter? = null
    var feedPageNum = 1
    var moreData = true
    protected var bLoadding = false

    companion object {
        /**
         * This is read once, when the companion loads, and defaults to true, so the guide shows
         * until it has been displayed once.
         */
        var showGuide = XSPUtils.getBoolean("guide_social_sponsor", true)
    }

    override fun initView() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {

                if (!moreData) {
                    return
                }

                val layoutManager =
                    recyclerView?.layoutManager as? LinearLayoutManager
                val count = recyclerView?.adapter?.itemCount
                val lastPos = layoutManager?.findLastVisibleItemPosition()
                val childCount = recyclerView?.childCount
                val firstPos = layoutManager?.findFirstCompletelyVisibleItemPosition()


                // The guide fires only when the list settles with position 0 fully visible. It is
                // then switched off both in memory and in preferences, so it appears a single
                // time.
                if (showGuide && firstPos != null && firstPos == 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showGuide(recyclerView!!.findViewById<View>(R.id.action1_container))
                    showGuide = false
                    XSPUtils.put("guide_social_sponsor", false)
                }

                // Example: with 25 items and last visible position 23, 23 >= 23 triggers a load,
                // but position 22 does not. Requiring childCount > 0 skips lists with nothing laid
                // out.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastPos ?: 0) >= ((count ?: 0) - 2) && (childCount ?: 0) > 0) {
                    lazyLoad()
                }
            }
        })
    }

    open fun onFeedLoaded(themePage: ThemePage, gardenId: String = "0"){
        feedAdapter?.apply {
            // Page 1 means a fresh load, so the items are replaced rather than appended.
            if (feedPageNum == 1) {
                updateData(themePage.list)
            } else {
                addData(themePage.list)
            }
        } ?: run {
            activity?.apply {
                // Index feeds get page code 304 and the garden id. Other feeds rely on the
                // adapter's default arguments.
                feedAdapter = if (this@FeedFragment is FeedIndexFragment) {
                    ThemeListAdapter(this, this@FeedFragment, pageCode = "304", gardenId = gardenId, fragmentManager = this@FeedFragment.activity?.supportFragmentManager, disposables = disposables)
                } else {
                    ThemeListAdapter(this, this@FeedFragment, fragmentManager = activity?.supportFragmentManager, disposables = disposables)
                }
                this@FeedFragment.recyclerView?.adapter = feedAdapter
                this@FeedFragment.recyclerView?.layoutManager = LinearLayoutManager(this)
                feedAdapter?.updateData(themePage.list)
            }
        }

        // A page shorter than 10 items is treated as the last one, which also stops the scroll
        // listener from requesting more.
        moreData = (themePage.list?.size ?: 0) >= 10
        feedAdapter?.setShowLoad(moreData)
        // The next page follows the server's page number: a response with pageNum 3 sets 4, and a
        // null pageNum gives 1.
        feedPageNum = (themePage?.pageNum ?: 0) + 1
    }

    fun scrollToTop(smoothIfDistanceShort:Boolean = true){
        // Lists over 20 items, or callers asking for no animation, jump straight to the top.
        // Shorter non-empty lists scroll there smoothly.
        if((recyclerView?.adapter?.itemCount ?: 0) > 20 || !smoothIfDistanceShort){
            recyclerView.scrollToPosition(0)
        }else{
            if((recyclerView?.adapter?.itemCount ?: 0) > 0){
                recyclerView?.smoothScrollToPosition(0)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_sub_discovery

    private fun showGuide(view: View) {
        val imageView = ImageView(activity)
        imageView.setImageResource(R.drawable.guidence_social_sponsor)
        val window = PopupWindow(imageView, requireActivity().dip(160), requireActivity().dip(60), false)

        imageView.setOnClickListener {
            window.dismiss()
        }
        window.animationStyle = R.style.create_video_PopupWindow_anim_style // 设置动画
        // The 160 by 60 dp image is shown below the anchor, shifted 30 dp left and 5 dp up.
        // Tapping the image dismisses it.
        window.showAsDropDown(view, -requireActivity().dip(30), -requireActivity().dip(5))
        window.isOutsideTouchable = true
        window.isFocusable = false
    }
}
