/*
 * Shows a paged group-buy list in a RecyclerView under a translucent toolbar that turns white as
 * the list scrolls. initData and the pull-to-refresh call fetchData, which requests a page and a
 * notice status from GroupBuyModel, keeps the page in groupBuyPage and passes it to the adapter. A
 * scroll listener adds up scrollY, which sets the title alpha, the toolbar background and the
 * status bar style. The adapter reports clicks back through onItemClick and dialog, which reset
 * the list, show a rules popup or open GroupBuyDialog.
 */
package com.rendator.android.modules.groupbuy

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.tencent.mm.opensdk.utils.Log
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.groupbuy.adapter.SnapGroupBuyAdapter
import com.rendator.android.modules.groupbuy.dialog.GroupBuyDialog
import com.rendator.android.netdata.groupbuy.GroupBuyPage
import com.rendator.android.network.model.GroupBuyModel
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Utils
import com.rendator.common.utils.xutils.StatusBarUtil

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_snap_group_buy.*

import org.jetbrains.anko.dip

import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.min

@Route(path = "/app/group_buy")
class GroupBuyListActivity : BaseActivity(), SnapGroupBuyAdapter.Companion.AdapterItemClickListener {
    /**
     * Loaded from the application instance because this runs during construction, before the
     * activity has its own context.
     */
    private val bottomDrawable: Drawable? = ContextCompat.getDrawable(ShareApplicationLike.getInstance().application, R.drawable.themed_text_underline)

    init {
        // Bounds are set once to the drawable's minimum size, since a drawable with no bounds has
        // zero size when drawn.
        bottomDrawable?.apply { setBounds(0, 0, minimumWidth, minimumHeight) }
    }

    private var adapter: SnapGroupBuyAdapter? = null
    /**
     * Running sum of every dy from onScrolled, so it estimates the offset from the top;
     * showPinGroupBuy resets it to 0 when it jumps back to the first item.
     */
    private var scrollY: Int = 0
    /**
     * Scroll distance in pixels over which the toolbar fades in fully; lazy because dip needs the
     * activity's display metrics.
     */
    val imageHeight: Float by lazy { dip(130).toFloat() }
    /**
     * Holds the current status bar mode so the bar, title and back icon only change when scrollY
     * crosses the 30 px threshold, not on every scroll event.
     */
    private var statusBarDark: Boolean = false

    override fun getContentViewId(): Int = R.layout.activity_snap_group_buy

    override fun findViews() {
    }

    override fun initData() {
        startLoading()
        fetchData(false)
    }

    override fun initTitleBar() {
        setToolbar(R.layout.custom_translucent_toolbar, object : ICustomToolbarOnClick {
            override fun customToolbarOnClick(id: Int) {
                when (id) {
                    R.id.back -> finish()
                }
            }
        })
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setTitle("", R.id.title)
        (toolbar.findViewById<TextView>(R.id.title)).setTextColor(Color.BLACK)
        toolbar.findViewById<ImageView>(R.id.back).setImageResource(R.drawable.toolbar_back_white_icon)
    }

    override fun setViewsValue() {
        UltimateBar.with(this).statusDark(false).create().immersionBar()
        // Posted so it runs after the toolbar is laid out; padding and height both grow by the
        // status bar height so the toolbar content sits below the immersive status bar.
        toolbar.post {
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
            toolbar.setPadding(toolbar.paddingLeft, toolbar.paddingTop + statusBarHeight, toolbar.paddingRight, toolbar.paddingBottom)
            val layoutParams = toolbar.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height += statusBarHeight
            toolbar.layoutParams = layoutParams
        }

        adapter = SnapGroupBuyAdapter(this)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        mRefreshLayout.setOnRefreshListener { fetchData(false) }
        mRefreshLayout.setOnLoadMoreListener { fetchData(true) }
        // Load-more is turned off, so in practice only pull-to-refresh calls fetchData, with page
        // 1.
        mRefreshLayout.setEnableLoadMore(false)

        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                scrollY += dy
                // Clamped to 0..1; for example, with imageHeight 390 px and scrollY 195 the ratio
                // is 0.5, and any scrollY of 390 or more gives 1.
                val ratio = min(abs(scrollY).toFloat(), imageHeight) / imageHeight
                toolbar.findViewById<TextView>(R.id.title).alpha = ratio
                toolbar.setBackgroundColor(getColorWithAlpha(Color.WHITE, ratio))
                // Past 30 px the status bar turns dark and the title and dark back icon appear; at
                // 30 or less the white, empty-title look returns.
                if (scrollY.absoluteValue > 30) {
                    if (!statusBarDark) {
                        UltimateBar.with(this@GroupBuyListActivity).statusDark(true).create().immersionBar()
                        statusBarDark = true
                        mCustomToolbar?.setTitle("拼团领好物", R.id.title)
                        toolbar.findViewById<ImageView>(R.id.back).setImageResource(R.drawable.toolbar_back_icon)
                    }
                } else {
                    if (statusBarDark) {
                        UltimateBar.with(this@GroupBuyListActivity).statusDark(false).create().immersionBar()
                        statusBarDark = false
                        mCustomToolbar?.setTitle("", R.id.title)
                        toolbar.findViewById<ImageView>(R.id.back).setImageResource(R.drawable.toolbar_back_white_icon)
                    }
                }
            }
        })
        adapter?.itemClickListener = this
    }

    /**
     * Scales the color's own alpha by ratio and keeps RGB; for opaque white (alpha 255) and ratio
     * 0.5, alpha is round(127.5) = 128.
     */
    fun getColorWithAlpha(color: Int, ratio: Float): Int {
        val alpha = Math.round(Color.alpha(color) * ratio)
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)

        return Color.argb(alpha, r, g, b)
    }

    /**
     * Returns to the top and zeroes scrollY so the toolbar fade starts again; with no cached page
     * it starts a refresh, which reaches fetchData(false) through the refresh listener.
     */
    private fun showPinGroupBuy() {
        recycler_view.scrollToPosition(0)
        scrollY = 0
        if (groupBuyPage == null)
            mRefreshLayout.autoRefresh()
        else {
            groupBuyPage?.let { adapter?.setData(it) }
        }
    }

    private var groupBuyPage: GroupBuyPage? = null

    /**
     * Fills the popup with one of two fixed rule texts, 0 picking the first; -1 and -2 are the
     * MATCH_PARENT and WRAP_CONTENT width and height.
     */
    private fun showTerms(table: Int) {
        val contentView = LayoutInflater.from(this).inflate(R.layout.group_buy_terms_dialog, null)
        val popupWindow = PopupWindow(contentView, -1, -2, true)
        contentView.findViewById<View>(R.id.close).setOnClickListener {
            popupWindow.dismiss()
        }
        if (table == 0) {
            contentView.findViewById<TextView>(R.id.title).text = "拼团规则"
            contentView.findViewById<TextView>(com.rendator.eshop.R.id.content).text = "拼团。。。。"
        } else {
            contentView.findViewById<TextView>(R.id.title).text = "闪团规则"
            contentView.findViewById<TextView>(com.rendator.eshop.R.id.content).text = "闪团。。。。"
        }

        popupWindow.animationStyle = R.style.create_video_PopupWindow_anim_style
        popupWindow.showAtLocation(this.window.decorView, Gravity.BOTTOM, 0, 0)
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = true //设置PopupWindow可获得焦点
        // Dims the window behind the popup; the dismiss listener sets the alpha back to 1 however
        // the popup is closed.
        Utils.backgroundAlpha(0.5f, this)
        popupWindow.setOnDismissListener {
            Utils.backgroundAlpha(1f, this)
        }
    }

    /**
     * Next page to request: reset to 1 on refresh and set to the response's pageNum + 1 after each
     * success.
     */
    private var pageNum = 1

    /**
     * Sends two separate requests on each call, and both subscriptions are added to disposables.
     */
    private fun fetchData(isLoadMore: Boolean) {
        if (!isLoadMore)
            pageNum = 1
        val disposable = GroupBuyModel.getGroupBuy(pageNum)
                .subscribe(Consumer {
                    // Load-more appends the new items to the cached page's list; a refresh
                    // replaces the cached page.
                    if (isLoadMore) {
                        groupBuyPage?.list?.addAll(it.list)
                    } else {
                        groupBuyPage = it
                    }
                    pageNum = it.pageNum + 1
                    adapter?.setData(groupBuyPage)
                    // Both the refresh and the load-more indicators are stopped, because this
                    // callback does not know which one started the request.
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.finishLoadMore()
                    stopLoading()
                }, Consumer {
                    Toast.makeText(this@GroupBuyListActivity, it?.message ?: "", Toast.LENGTH_SHORT).show()
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.finishLoadMore()
                    stopLoading()
                })
        disposables?.add(disposable)
        // Notice status for type 3 is fetched again on every call; the adapter's check state is on
        // only when noticeStatus equals 1.
        val noticeDisposable = GroupBuyModel.getNoticeStatus(3)
                .subscribe(Consumer {
                    adapter?.setCheckStatus(it.noticeStatus == 1)
                }, Consumer {
                    Log.e("GroupBuyListActivity", "获取提醒信息失败")
                })
        disposables?.add(noticeDisposable)
    }

    override fun dialog() {
        GroupBuyDialog.newInstance().show(supportFragmentManager, " group_buy ")
    }

    /**
     * Only positions 0, 2 and 3 do something; clicks at any other position are ignored.
     */
    override fun onItemClick(position: Int) {
        when (position) {
            0 -> showPinGroupBuy()
            2 -> showTerms(0)
            3 -> showTerms(1)
        }
    }

    /**
     * Returns the fixed code "211" for this screen.
     */
    override fun code(): String? {
        return "211"

    }

}
