/*
 * Drives the home screen: a collapsing header with search, shortcut icons and banners above a
 * tabbed pager of content pages, plus a pull-to-refresh header with its own animations. Server
 * config from lazyLoad reaches updateUIByResp and then setupKKView, which restyle the header and
 * bind the shortcut row, and a refresh also reloads whichever pager page is showing.
 * onOffsetChanged keeps the collapsed and expanded shortcut rows, the search box and the top
 * padding in step by adding each scroll delta to the current sizes, so it depends on the ratios
 * that initView computes after layout. A filter request shared by all instances through the
 * companion is handed out as copies and reset when a fragment is destroyed. Login, logout and
 * page-switch events arrive through EventBus subscribers that are registered in onCreate and
 * unregistered in onDestroy.
 */
package com.rendator.android.modules.home.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.garden.fragment.FollowContentFragment
import com.rendator.android.modules.home.adapter.MainPagerAdapter
import com.rendator.android.modules.home.adapter.NewUserTaskAdapter
import com.rendator.android.netdata.index.HomeConfigResp
import com.rendator.android.netdata.index.HomeKKList
import com.rendator.android.netdata.index.Jgw
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.MainPageFilterReq
import com.rendator.android.third.tinker.ShareApplicationLike
import com.rendator.android.ui.index.IndexHeader
import com.rendator.common.basic.util.Logger
import com.rendator.common.basic.util.ToastManager
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.EventBusUtils
import com.rendator.common.utils.SPUtils
import com.rendator.common.utils.permission.PermissionListener
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.constants.PermissionConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.adhoc.AdHocAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.arouter.internal.mapping.PathMappingFactory
import kotlinx.android.synthetic.main.fragment_main.*
import org.simple.eventbus.Subscriber

/**
 * Also listens to the app bar's vertical offset so the header can morph as the content scrolls.
 */
class MainFragment : com.rendator.android.modules.base.fragment.BaseFragment(), AppBarLayout.OnOffsetChangedListener {

  private lateinit var pagerAdapter: MainPagerAdapter

  /**
   * Tab title sizes in pixels; onPageScrolled interpolates between them while a page is being
   * dragged.
   */
  private val maxTextSize by lazy { Utils.sp2px(appCxt, 21f) }

  private val minTextSize by lazy { Utils.sp2px(appCxt, 14f) }

  /**
   * Taken from the application singleton when the fragment is constructed, so size conversions and
   * toasts work even while the fragment is detached from an activity.
   */
  private val appCxt: Context = ShareApplicationLike.getInstance().application

  /**
   * Search box width bounds in pixels, set in initView from the window width; onOffsetChanged
   * clamps the width between them.
   */
  private var maxSearchWidth: Int = 0
  private var minSearchWidth: Int = 0
  /**
   * Pixels of width change per pixel of scroll, recomputed after layout as the width range divided
   * by the shortcut row height.
   */
  private var searchViewWidthChangeRatio: Float = 1f

  /**
   * Horizontal padding of the top bar runs from 8dp when expanded down to -35dp when collapsed,
   * letting the bar widen past its normal edges.
   */
  private val topViewMaxPadding by lazy { Utils.dip2px(appCxt, 8f) }
  private val topViewMinPadding by lazy { Utils.dip2px(appCxt, -35f) }
  private var topViewPaddingRatio: Float = 0.5f

  /**
   * Width range of the collapsed shortcut strip; at 0 it is hidden, at 240dp it is fully shown.
   */
  private val maxTopKKViewWidth by lazy { Utils.dip2px(appCxt, 240f) }
  private val minTopKKViewWidth by lazy { Utils.dip2px(appCxt, 0f) }
  private var topKKViewWidthRatio: Float = 1f

  /**
   * Last vertical offset handled, used both to skip repeated calls and to compute the delta for
   * the next call.
   */
  private var appBarOffset: Int = 0

  /**
   * Full shortcut list for the popup; stays null until getAllKKList succeeds.
   */
  private var kkList: HomeKKList? = null

  /**
   * Search hint from the home config, shown only while the search box is wide enough; null means
   * the fallback hint is used.
   */
  private var configedSearchHint: String? = null

  /**
   * Inflated lazily from view stubs the first time their content is needed, then reused and only
   * toggled visible or gone.
   */
  var flowerView: View? = null

  var bannerView: ImageView? = null

  var taskView: View? = null

  /**
   * Set from outside so the next onResume reloads the home config once and then clears the flag.
   */
  var refreshWhenReturn = false

  override fun getLayoutId() = R.layout.fragment_main

  companion object {
    /**
     * One filter request shared by every instance; callers get copies through filter, so changes
     * made to those copies never reach the shared request.
     */
    private val mFilterReq = MainPageFilterReq()
    val filter: MainPageFilterReq
      get() = mFilterReq.copy()

    /**
     * Passes the notice count as the "message_notice" argument, defaulting to 0.
     */
    fun newInstance(messageNotice: Int = 0) = MainFragment().apply {
      arguments = Bundle().apply { putInt("message_notice", messageNotice) }
    }

    /**
     * JSON list of shortcut entries bound in initView so the shortcut row has content before the
     * server config arrives; each entry carries scId, title, color, img, path and isNewer.
     */
    const val defaultKKConfig = """[
        {
            "scId": 1,
            "title": "商家赠送",
            "color": "#303231",
            "img": "https://img.example/cb1417dba095b42adc39e2cda2b8e20c.png",
            "path": "/pages/common/webview/index?code=701&url=https://m.shop.example/brand/feeds",
            "isNewer": 0
        },
        {
            "scId": 2,
            "title": "0元拼团",
            "color": "#303231",
            "img": "https://img.example/1471f7562ee5822993aeaf9b3c5a94a1.png",
            "path": "/pages/home/groupBuy/index?code=211",
            "isNewer": 0
        },
        {
            "scId": 3,
            "title": "爱心送书",
            "color": "#303231",
            "img": "https://img.example/88c42068cd7f535f955af81a2d93a11b.png",
            "path": "/pages/common/webview/index?code=701&url=https://promo.partner.example/activity/books/promo&title=爱心送书&headerBg=#1d271a&headerColor=#ffffff",
            "isNewer": 0
        },
        {
            "scId": 4,
            "title": "热门活动",
            "color": "#303231",
            "img": "https://img.example/f657721b343e614984536f411f3b4fe0.png",
            "path": "/pages/common/webview/index?code=701&url=https://m.shop.example/activity/activity-aggregate",
            "isNewer": 0
        }
    ]"""
  }

  /**
   * Converts a scroll step into size changes. Example with a 240px shortcut row, a 462px search
   * width range (ratio 1.925) and a 720px strip range (ratio 3): scrolling up by 10px gives a
   * delta of -10, so the search box loses 19px, the top padding drops by about 5px, and the
   * collapsed strip gains 30px.
   */
  override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    // Same offset as last time means nothing moved, so no layout pass is requested.
    if (verticalOffset == appBarOffset) return
    // Once both the old and new offsets lie past the shortcut row height, the header is fully
    // collapsed and is pinned to its end state instead of accumulating deltas.
    if (Math.abs(appBarOffset) > KKContainer.height && Math.abs(verticalOffset) > KKContainer.height) {
      val searchParam = searchContainer.layoutParams as LinearLayout.LayoutParams
      searchParam.width = minSearchWidth
      searchContainer.layoutParams = searchParam

      topView.setPadding(topViewMinPadding, topViewMaxPadding, topViewMinPadding, topViewMaxPadding)

      val shrinkPram = shrinkContainer.layoutParams as LinearLayout.LayoutParams
      shrinkPram.width = maxTopKKViewWidth
      shrinkContainer.layoutParams = shrinkPram
      shrinkContainer.alpha = 1f
      appBarOffset = verticalOffset
    } else {
      // Negative when scrolling up (collapsing), positive when scrolling down (expanding).
      val offsetDelta = verticalOffset - appBarOffset
      val searchParam = searchContainer.layoutParams as LinearLayout.LayoutParams
      val currentSearchWidth = searchParam.width
      val offsetSearchWidth = (searchViewWidthChangeRatio * offsetDelta).toInt()
      // Clamped so rounding drift across many small deltas can't push the width out of range.
      val availableSearchWidth = Math.min(Math.max(currentSearchWidth + offsetSearchWidth, minSearchWidth), maxSearchWidth)
      searchParam.width = availableSearchWidth
      searchContainer.layoutParams = searchParam

      // Width threshold in pixels: 400 or less shows the short fallback hint so a long configured
      // hint isn't squeezed into a narrow box.
      if (availableSearchWidth > 400) {
        configedSearchHint?.let { search_tv.text = it }
      } else {
        search_tv.text = "请搜索"
      }

      val currentTopViewPadding = topView.paddingLeft
      val offsetPadding = (topViewPaddingRatio * offsetDelta).toInt()
      // The same value goes to the left and right padding, keeping the top bar centred.
      val availablePadding = Math.min(Math.max(currentTopViewPadding + offsetPadding, topViewMinPadding), topViewMaxPadding)
      topView.setPadding(availablePadding, topViewMaxPadding, availablePadding, topViewMaxPadding)

      val shrinkPram = shrinkContainer.layoutParams as LinearLayout.LayoutParams
      val currentShrinkTopKKWidth = shrinkPram.width
      val offsetShrinkTopKKWidth = (offsetDelta.toFloat() * topKKViewWidthRatio).toInt()
      // Subtracted because the strip grows while the search box shrinks: collapsing widens the
      // strip, expanding narrows it.
      val availableShrinkTopKKWidth = Math.min(Math.max(currentShrinkTopKKWidth - offsetShrinkTopKKWidth, minTopKKViewWidth), maxTopKKViewWidth)
      shrinkPram.width = availableShrinkTopKKWidth
      shrinkContainer.layoutParams = shrinkPram
      // Squared ratio makes the strip fade in late: half width gives alpha 0.25, full width gives
      // 1.
      shrinkContainer.alpha = Math.pow(availableShrinkTopKKWidth.toDouble() / maxTopKKViewWidth.toDouble(), 2.0).toFloat()

      appBarOffset = verticalOffset
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registered here and unregistered in onDestroy, so the login, logout and page-switch
    // subscribers stay live for the fragment's whole life, even while its view is gone.
    EventBusUtils.register(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBusUtils.unregister(this)
    // Resets the shared filter so the next instance starts from the default.
    mFilterReq.reset()
  }

  override fun initView() {
    // Sizes the spacer view to the status bar height so the header content begins below it.
    val statusBarHeight = StatusBarUtil.getStatusBarHeight(activity!!)
    statusBarStuffing.apply {
      val layoutParams = statusBarStuffing.layoutParams as RelativeLayout.LayoutParams
      layoutParams.height = statusBarHeight
      statusBarStuffing.layoutParams = layoutParams
    }
    appBarLayout.addOnOffsetChangedListener(this)
    // Links the refresh header's pull and state callbacks to this fragment's header animations.
    header.callback = HeaderCallback()
    refreshLayout.apply { setOnRefreshListener { doRefresh() } }
    refreshLayout.setEnableLoadMore(false)   // 关闭加载更多功能
    scanIv.setOnClickListener {
      (activity as? BaseActivity)?.apply {
        checkPermission(PermissionConstant.CAMERA, object : PermissionListener {
          override fun onNeedNotice(permission: String) {}

          override fun onGranted() {
            ARouter.getInstance().build("/app/capture_code").withString("type", "home").navigation(activity)
          }

          override fun onDenied() {
            ToastManager.showToast(appCxt, "您拒绝了授予权限")
          }

        })
      }

      StatAgent.logEvent("app_operation_position", BundleBuilder.newBuilder().put("target_url",
          "/app/capture_code").put("target_name", "扫一扫").put("click_point_name", "扫一扫")
          .put("type", "扫一扫").build())
    }

    searchContainer.setOnClickListener(SearchEntryClickListener)

    // Fetches the full shortcut list only on the first tap and opens the popup once it arrives;
    // later taps reuse the cached list.
    moreKKView.setOnClickListener {
      if (kkList == null) {
        getAllKKList(Runnable { showKKWindow() })
      } else {
        showKKWindow()
      }
    }


    returnTopView.setOnClickListener { scrollToTop() }

    signInTv.setOnClickListener(FlowerTaskClickListener)
    // Queries new-user tasks for logged-out users, and for logged-in users unless a previous query
    // stored that they are no longer new.
    if (DataCenter.isLogin()) {
      if (SPUtils.getInstance().getBoolean("is_new_user", true)) {
        newUserTask()
      }
    } else {
      newUserTask()
    }

    // Falls back to 1000px when there is no activity. Example at 3x density on a 1080px screen:
    // max search width 1080-318=762, min 1080-780=300.
    val windowWidth = if (activity != null) Utils.getWindowWidth(activity as Activity) else 1000
    maxSearchWidth = windowWidth - Utils.dip2px(appCxt, 106f)
    minSearchWidth = windowWidth - Utils.dip2px(appCxt, 260f)
    // Posted so it runs after layout, when the shortcut row has a real height; the ratios map that
    // height to each size range, with 80dp used if the view is null.
    view?.post {
      val height = KKContainer?.height
      searchViewWidthChangeRatio = (maxSearchWidth - minSearchWidth).toFloat() / (height
          ?: Utils.dip2px(appCxt, 80f))
      topViewPaddingRatio = (topViewMaxPadding - topViewMinPadding).toFloat() / (height
          ?: Utils.dip2px(appCxt, 80f))
      topKKViewWidthRatio = (maxTopKKViewWidth - minTopKKViewWidth).toFloat() / (height
          ?: Utils.dip2px(appCxt, 80f))
    }

    // Starts the search box at its expanded width to match the initial, fully expanded app bar.
    var searchParam = searchContainer.layoutParams as LinearLayout.LayoutParams
    searchParam.width = maxSearchWidth
    searchContainer.layoutParams = searchParam

    initTabLayoutViewPager()

    // Gson needs a TypeToken to keep the List<Jgw> element type for deserialization.
    val listType = object : com.google.gson.reflect.TypeToken<List<Jgw>>() {}.type
    setupKKView(Gson().fromJson(defaultKKConfig, listType))

    // Prefetches the full shortcut list so the popup opens without waiting later.
    getAllKKList()
  }

  /**
   * Asks the server whether the user still counts as new and shows or hides the task strip to
   * match.
   */
  private fun newUserTask() {
    val disposable = SCommonModel.newUserTask()
        .subscribe({
          // A missing flag is stored as true, so the check repeats on the next initView.
          SPUtils.getInstance().put("is_new_user", it.isNew ?: true)
          if (it.isNew == true) {
            // The stub can be inflated only once, so the inflated view is kept and reused.
            if (taskView == null) {
              taskView = newStub.inflate()
            }
            taskView?.visibility = View.VISIBLE
            val recycleView = taskView?.findViewById<RecyclerView>(R.id.taskRecyclerView)
            // The layout manager and decoration are added only on the first pass, so decorations
            // don't pile up; the adapter itself is replaced on every result.
            if (recycleView?.adapter == null) {
              recycleView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
              // Gives every item 10dp on the right and only the first item 10dp on the left, so
              // the outer edges and gaps all come to 10dp.
              recycleView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                val dip10 = Utils.dip2px(appCxt, 10f)

                override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                  outRect?.right = dip10
                  outRect?.left = if (parent?.getChildAdapterPosition(view) == 0) dip10 else 0
                }
              })
            }
            activity?.let { context ->
              recycleView?.adapter = NewUserTaskAdapter(context, it.list ?: arrayListOf())
            }
          } else {
            taskView?.visibility = View.GONE
          }
        }, {

        })
    disposables?.add(disposable)
  }

  private val updateHandler = Handler(Looper.getMainLooper())
  /**
   * Opens a full-width drop-down with every shortcut in a four-column grid, or shows a toast when
   * the list is null or empty.
   */
  private fun showKKWindow() {
    if (kkList != null && kkList?.list != null && !kkList?.list!!.isEmpty()) {
      val v = LayoutInflater.from(activity).inflate(R.layout.popup_window_main_all_kk, null)
      val recyclerView = v.findViewById<RecyclerView>(R.id.allKKView)
      recyclerView.background = ContextCompat.getDrawable(appCxt, R.drawable.drop_down_popup_bg)
      val padding = Utils.dip2px(appCxt, 12F)
      recyclerView.setPadding(padding, padding, padding, padding)
      val gm = GridLayoutManager(activity, 4)
      recyclerView.layoutManager = gm
      val pop = PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT)

      // The callback closes the popup after any item is tapped.
      recyclerView.adapter = HomeAdapter(activity, kkList!!.list!!, Runnable {
        pop!!.dismiss()
      })
      pop.isOutsideTouchable = false
      // Focusable lets the popup take back presses and dismiss itself, while taps outside don't
      // close it.
      pop.isFocusable = true

      // 通过反射让弹窗在整个屏幕内布局
      if (Build.VERSION.SDK_INT >= 21) {
        try {
          // Sets a private PopupWindow field so the popup is laid out over the whole screen; any
          // reflection failure is only printed and the popup still opens.
          val mLayoutInScreen = PopupWindow::class.java.getDeclaredField("mLayoutInScreen")
          mLayoutInScreen.isAccessible = true
          mLayoutInScreen.set(pop, true)
        } catch (t: Throwable) {
          t.printStackTrace()
        }

      }
      pop.animationStyle = R.style.DropDownPopWindowAnimStyle
      try {
        pop.isClippingEnabled = false
        if (Build.VERSION.SDK_INT >= 21) {
          val mLayoutInScreen = PopupWindow::class.java.getDeclaredField("mLayoutInScreen")
          mLayoutInScreen.isAccessible = true
          mLayoutInScreen.set(pop, true)
        }
      } catch (t: Throwable) {
        t.printStackTrace()
      }
      // Anchored at the top of the screen; the drop-down animation style plays as it appears.
      pop.showAtLocation(view, Gravity.TOP, 0, 0)
      // View.setForeground 需要 API 23
      if (Build.VERSION.SDK_INT >= 23) {
        // On API 23 and up the fragment's view is dimmed through its foreground and cleared again
        // on dismiss.
        pop.setOnDismissListener {
          view?.postDelayed({ view?.foreground = null }, 0)
        }
        // The dim waits 300ms for the open animation and is skipped if the popup was already
        // closed.
        view?.postDelayed({
          if (pop.isShowing) {
            view?.foreground = ColorDrawable(Color.parseColor("#aa000000"))
          }
        }, 300)
      }
      return
    }
    ToastManager.showToast(appCxt, "当前没有信息")
  }

  /**
   * Stores the result in kkList before running the optional callback, so the callback can read it;
   * failures only show a toast and leave the cache as it was.
   */
  private fun getAllKKList(callback: Runnable? = null) {
    val disposable = SCommonModel.homeKKList()
        .subscribe({
          kkList = it
          callback?.run()
        }, { ToastManager.showToast(appCxt, it.message ?: "网络错误") })
    disposables?.add(disposable)
  }


  /**
   * Reloads the home config, then reloads the visible page according to its type.
   */
  private fun doRefresh() {
    this@MainFragment.lazyLoad()
    val currentFragment = pagerAdapter.getItem(fragmentPager.currentItem)
    if (currentFragment is MainCategoryFragment) {
      currentFragment.pageNum = 1
      // Starts from page 1 with a copy of the shared filter and ends the refresh spinner once
      // loading finishes.
      currentFragment.startLoadWithFilter(mFilterReq.copy(), Runnable { refreshLayout.finishRefresh() })
    } else if (currentFragment is FollowContentFragment) {
      currentFragment.lastTime = null
      currentFragment.lazyLoad()
      // This page type gives no completion callback, so the spinner closes after a fixed 2000ms.
      refreshLayout.finishRefresh(2000)
    }
  }

  /**
   * Scrolls the current page to the top without animation and fully expands the app bar.
   */
  fun scrollToTop() {
    val currentFragment = pagerAdapter.getItem(fragmentPager.currentItem)
    if (currentFragment is FollowContentFragment) {
      currentFragment.scrollToTop(false)
    } else if (currentFragment is MainCategoryFragment) {
      currentFragment.scrollToTop(false)
    }
    // A top-and-bottom offset of 0 on the behavior is the expanded position, which also causes
    // onOffsetChanged to restore the expanded sizes.
    val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
    val behavior = params.behavior

    if (behavior is AppBarLayout.Behavior) {
      if (behavior.topAndBottomOffset != 0) {
        behavior.topAndBottomOffset = 0
      }
    }
  }

  /**
   * Requests the home config and the old-package flag in parallel; any exception thrown while
   * applying the config is caught so a bad field can't crash the screen.
   */
  override fun lazyLoad() {
    val disposable = SCommonModel.homeConfig().subscribe({
      Log.e("MainFragment", "homeConfig Success !$it")
      try {
        updateUIByResp(it)
      } catch (e: Throwable) {
        e.printStackTrace()
      }
    }, {
      ToastManager.showToast(appCxt, it.message ?: "网络错误")
      Log.e("MainFragment", "homeConfig failed ${it.message}")
    })
    disposables?.add(disposable)

    //是否展示老包图标
    val oldPackDisposable = SCommonModel.showOldPackage().subscribe(
        {
          // When the flag is set, the icon is placed at the root's bottom-right corner, 30dp above
          // the bottom and 7dp from the right.
          if (it.isOld) {
            oldPackageIv.apply {
              setImageDrawable(ContextCompat.getDrawable(oldPackageIv.context, R.drawable.old_package))
              setOnClickListener(OldUserClickListener)

              val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
              lp.apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1)
                bottomMargin = Utils.dip2px(this@MainFragment.context, 30.0f)
                rightMargin = Utils.dip2px(this@MainFragment.context, 7.0f)
              }
              (oldPackageIv.parent as? ViewGroup)?.removeView(oldPackageIv)
              this@MainFragment.rootView.addView(oldPackageIv, lp)
            }
          } else {
            // Removing a view that isn't a child of the root does nothing, so this is harmless on
            // the first result.
            rootView.removeView(oldPackageIv)
          }
        },
        { ToastManager.showToast(appCxt, it.message ?: "网络错误") }
    )
    disposables?.add(oldPackDisposable)
  }

  /**
   * Created once and moved between parents as results arrive.
   */
  private val oldPackageIv by lazy { ImageView(context) }


  /**
   * Binds the full shortcut list in the popup: each tap navigates by path, logs the tap with
   * button type "展开" and its 1-based position, runs the dismiss callback and reports the shortcut
   * id, using 0 when the id is null.
   */
  class HomeAdapter(val context: Context?, val items: List<Jgw>, val itemClickCallback: Runnable) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_home_kk, parent, false)) {}
    }

    override fun getItemCount(): Int {
      return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val item = items[position]
      holder.itemView.findViewById<TextView>(R.id.kkTitle).apply {
        text = item.title
        // A null color falls back to #222222.
        setTextColor(Color.parseColor(item.color ?: "#222222"))
      }
      GlideApp.with(context).load(item.img).into(holder.itemView.findViewById<ImageView>(R.id.kkImage))
      holder.itemView.setOnClickListener {
        ARouterAgent.navigateByPathCode(item.path)
        StatAgent.logEvent("app_operation_position", BundleBuilder.newBuilder().put("target_path_code",
            PathMappingFactory.getInstance().getPathCode(item.path)).put("target_url",
            item.path).put("target_name",
            item.title).put("operation_button_type",
            "展开").put("operation_button_location",
            position + 1).put("click_point_name",
            item.title).put("type",
            "金刚位").build())
        itemClickCallback?.run()
        SCommonModel.logKKEvent(item.scId?.toInt() ?: 0)
            .subscribe({}, {})
      }
    }
  }

  /**
   * Binds shortcut entries to the same item layout with only image and title, without colors or
   * click handling.
   */
  class KKAdapter(val context: Context, val list: ArrayList<Jgw>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_home_kk, parent, false)) {}
    }

    override fun getItemCount(): Int {
      return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val jgw = list[position]
      GlideApp.with(context).load(jgw.img).into(holder.itemView.findViewById<ImageView>(R.id.kkImage))
      (holder.itemView.findViewById<View>(R.id.kkTitle) as TextView).text = jgw.title
    }

  }

  /**
   * Applies each config section to its header view; a null config, or a missing back-to-top
   * section, goes to resetAllConfigView.
   */
  private fun updateUIByResp(homeConfig: HomeConfigResp?) {
    homeConfig?.apply {

      // Only the scan icon image is replaced; its click handler from initView stays.
      lTopConfig?.let {
        GlideApp.with(this@MainFragment).load(it.icon).into(scanIv)
      }

      rTopConfig?.let {
        topRightText.text = it.iconName
        topRightText.setTextColor(Color.parseColor(it.color ?: "#000000"))
        if (it.redSpot == true) {
          badgeView.visibility = View.VISIBLE
        } else {
          badgeView.visibility = View.GONE
        }
        // Replaces the sign-in handler set in initView with one built from this config.
        signInTv.setOnClickListener(RTopConfigClickListener(it, this@MainFragment))
      }

      // Server shortcuts rebind the row over the defaults from initView.
      jgwList?.let { setupKKView(it) }

      (capsuleConfig?.let {
        // The capsule banner is hidden when the section is missing or has an empty image;
        // otherwise its image is sized to the window width minus 30dp.
        if (flowerView == null) {
          flowerView = capsuleStub.inflate()
        }

        if (TextUtils.isEmpty(it.img)) {
          flowerView?.visibility = View.GONE
        } else {
          flowerView?.visibility = View.VISIBLE
          val bg = flowerView?.findViewById<ImageView>(R.id.bg)
          val width = Utils.getWindowWidth(activity) - Utils.dip2px(appCxt, 30f)
          GlideApp.with(this@MainFragment).load(it.img).listener(ResizeImageRequestListener(width,
              bg)).into(bg)
          flowerView?.setOnClickListener(CapsuleClickListener(it))
          val flowerCountTv = flowerView?.findViewById<TextView>(com.rendator.social.R.id.flowerCount)
          // A type of 0 or a null type hides the flower count; any other type shows it.
          if (it.type?.toInt() != 0) {
            flowerCountTv?.visibility = View.VISIBLE
            flowerCountTv?.text = "您有${it.flowers}朵红花"
          } else {
            flowerCountTv?.visibility = View.GONE
          }
        }
      }) ?: run {
        // This fallback runs only when the section is null, since the let block otherwise yields
        // Unit, which is not null.
        flowerView?.visibility = View.GONE
      }


      (bgConfig?.let {
        // A background config shows the banner image and paints the root, bottom, status bar
        // spacer and top bar in its color, defaulting to white; without the section all four go
        // back to white.
        if (this@MainFragment.bannerView == null) {
          this@MainFragment.bannerView = bannerStub.inflate() as ImageView
        }
        bannerView?.visibility = View.VISIBLE
        GlideApp.with(this@MainFragment).load(it.img).into(bannerView)
        bannerView?.setOnClickListener(SkinClickListener(it))
        val color = Color.parseColor(it.color ?: "#ffffff")
        rootView.setBackgroundColor(color)
        view_bottom.setBackgroundColor(color)
        statusBarStuffing.setBackgroundColor(color)
        topView.setBackgroundColor(color)
      }) ?: run {
        bannerView?.visibility = View.GONE
        rootView.setBackgroundColor(Color.WHITE)
        view_bottom.setBackgroundColor(Color.WHITE)
        statusBarStuffing.setBackgroundColor(Color.WHITE)
        topView.setBackgroundColor(Color.WHITE)
      }

      (searchContent?.let {
        // Stored as well so onOffsetChanged can restore it after the box widens again.
        search_tv.text = it
        configedSearchHint = it
      }) ?: kotlin.run {
        search_tv.text = "请搜索"
        configedSearchHint = null
      }

      rMoreConfig?.let {
        GlideApp.with(this@MainFragment).load(it.img).into(iv_4)
        tv_4.text = it.iconName
        // Text color changes only when one is supplied, so an empty color keeps the current one.
        if (!TextUtils.isEmpty(it.color)) {
          tv_4.setTextColor(Color.parseColor(it.color))
        }
      }

      (rBackTopConfig?.let {
        // The reset branch runs only when this section is null.
        GlideApp.with(this@MainFragment).load(it.img).into(returnTopView)
      }) ?: kotlin.run {
        resetAllConfigView()
      }
    } ?: kotlin.run {
      resetAllConfigView()
    }
  }

  /**
   * Binds up to four shortcuts to the expanded row and to the collapsed strip at matching indexes;
   * each expanded cell holds an ImageView at child 0 and a TextView at child 1.
   */
  private fun setupKKView(jgwList: List<Jgw>) {
    jgwList.forEachIndexed { index, jgw ->
      (KKContainer.getChildAt(index) as LinearLayout).apply {
        setOnClickListener {
          // The scId 15 entry doesn't navigate by its path: it sends logged-in users to one of two
          // sign-in pages chosen by the red-packet status, and everyone else to login.
          if (jgw.scId == null || jgw.scId?.toInt() != 15) {
            ARouterAgent.navigateByPathCode(jgw.path)
          } else {
            if (DataCenter.isLogin()) {
              showProgressDialog()
              val disposable =SCommonModel.getRedPacketStatus().subscribe({
                // A status of 1 goes to the "get" page; anything else, including a null response,
                // goes to the plain sign-in page.
                if (it?.isSignin != 1) {
                  ARouterAgent.build("/app/sign_in_red_packet").navigation()
                } else {
                  ARouterAgent.build("/app/sign_in_red_packet_get").navigation()
                }
                dismissProgressDialog()
              }, object : ThrowableConsumer() {
                override fun accept(msg: String) {
                  ToastManager.showToast(appCxt, msg)
                  dismissProgressDialog()
                }
              })
              disposables?.add(disposable)
            } else {
              ARouterAgent.build("/support/login").navigation()
            }

          }
          // Logged as button type "默认" with a 1-based position; the collapsed strip logs the same
          // data as "缩起".
          StatAgent.logEvent("app_operation_position", BundleBuilder.newBuilder().put("target_path_code",
              PathMappingFactory.getInstance().getPathCode(jgw.path)).put("target_url",
              jgw.path).put("target_name",
              jgw.title).put("operation_button_type",
              "默认").put("operation_button_location",
              index + 1).put("click_point_name",
              jgw.title).put("type",
              "金刚位").build())
          val disposable =SCommonModel.logKKEvent(jgw.scId?.toInt() ?: 0)
              .subscribe({}, {})
          disposables?.add(disposable)
        }
        GlideApp.with(this@MainFragment).load(jgw.img).into(getChildAt(0) as ImageView)
        (getChildAt(1) as TextView).text = jgw.title
        val textColor = Color.parseColor(jgw.color ?: "#000000")
        (getChildAt(1) as TextView).setTextColor(textColor)
      }

      // A safe cast, so a missing or non-image child is skipped instead of throwing.
      val shrinkView = shrinkContainer.getChildAt(index) as? ImageView
      GlideApp.with(this@MainFragment).load(jgw.img).into(shrinkView)
      shrinkView?.setOnClickListener {
        ARouterAgent.navigateByPathCode(jgw.path)
        StatAgent.logEvent("app_operation_position", BundleBuilder.newBuilder().put("target_path_code",
            PathMappingFactory.getInstance().getPathCode(jgw.path)).put("target_url",
            jgw.path).put("target_name",
            jgw.title).put("operation_button_type",
            "缩起").put("operation_button_location",
            index + 1).put("click_point_name",
            jgw.title).put("type",
            "金刚位").build())
        val disposable =SCommonModel.logKKEvent(jgw.scId?.toInt() ?: 0)
            .subscribe({}, {})
        disposables?.add(disposable)
      }
      // Returning after index 3 caps binding at four entries, matching the four default shortcuts.
      if (index == 3) {
        return
      }
    }
  }

  /**
   * Reloads only when another screen asked for it through refreshWhenReturn.
   */
  override fun onResume() {
    super.onResume()
    if (refreshWhenReturn) {
      lazyLoad()
      refreshWhenReturn = false
    }
  }

  /**
   * Builds the tabs from the pager, gives each a custom title view, and wires selection styling
   * plus drag-driven title sizing.
   */
  private fun initTabLayoutViewPager() {
    pagerAdapter = MainPagerAdapter(childFragmentManager)
    fragmentPager.adapter = pagerAdapter
    // Keeps up to 10 pages on each side of the current page alive, so switching tabs doesn't
    // rebuild them.
    fragmentPager.offscreenPageLimit = 10

    tabLayout.setupWithViewPager(fragmentPager)
    // Custom views are set after setupWithViewPager, because that call recreates the tabs from the
    // adapter.
    for (i in 0 until tabLayout.tabCount) {
      tabLayout.getTabAt(i)?.apply {
        setCustomView(R.layout.common_tab_view)
        customView?.findViewById<TextView>(R.id.titleText)?.apply {
          text = pagerAdapter.getPageTitle(i)
        }
      }
    }
    // Reselecting a tab scrolls its page to the top with animation, while selecting one bolds its
    // title, shows its marker and logs the title.
    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabReselected(tab: TabLayout.Tab?) {
        val currentFragment = pagerAdapter.getItem(fragmentPager.currentItem)
        if (currentFragment is FollowContentFragment) {
          currentFragment.scrollToTop(true)
        } else if (currentFragment is MainCategoryFragment) {
          currentFragment.scrollToTop(true)
        }

      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.titleText)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        tab?.customView?.findViewById<View>(R.id.selectedTag)?.visibility = View.GONE
      }

      override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.titleText)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        tab?.customView?.findViewById<View>(R.id.selectedTag)?.visibility = View.VISIBLE
        StatAgent.filterClick(tab?.customView?.findViewById<TextView>(R.id.titleText)?.text.toString())

      }
    })
    fragmentPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      private var previousPosition: Int = 0
      private var currentSelectedPosition: Int = 0
      override fun onPageScrollStateChanged(state: Int) {
      }

      // Tweens the dragged tab's title from max to min size and the neighbour's title the other
      // way. Example: at offset 0.5 both lie halfway between 14sp and 21sp, at 17.5sp.
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        tabLayout.getTabAt(position)?.customView?.findViewById<TextView>(R.id.titleText)?.apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, (maxTextSize - (maxTextSize - minTextSize) * positionOffset))
        }
        // On the last tab there is no next tab, so the previous one is sized instead.
        val nextTarget = if (position < tabLayout.tabCount - 1) position + 1 else position - 1
        tabLayout.getTabAt(nextTarget)?.customView?.findViewById<TextView>(R.id.titleText)?.apply {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, (minTextSize + (maxTextSize - minTextSize) * positionOffset))
        }
        // When the drag moves to another position, the title left behind snaps to the minimum size
        // unless it is the selected tab.
        if (previousPosition != position && previousPosition != currentSelectedPosition) {
          tabLayout.getTabAt(previousPosition)?.customView?.findViewById<TextView>(R.id.titleText)?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize.toFloat())
          }
        }
        previousPosition = position
      }

      override fun onPageSelected(position: Int) {
        currentSelectedPosition = position
        AdHocAgent.cateClick()
      }
    })
    // Styles the initial tab directly, because no selection callback fires for it.
    tabLayout.getTabAt(fragmentPager.currentItem)?.customView?.findViewById<TextView>(R.id.titleText)?.apply {
      typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }
    tabLayout.getTabAt(fragmentPager.currentItem)?.customView?.findViewById<View>(R.id.selectedTag)?.apply {
      visibility = View.VISIBLE
    }
  }

  /**
   * Both login and logout re-query the new-user tasks and reload the home config.
   */
  @Subscriber(tag = "user_logout")
  private fun logout(obj: Any) {
    Log.e("MainFragment", " logout")
    newUserTask()
    lazyLoad()
  }

  @Subscriber(tag = "user_login")
  private fun login(obj: Any) {
    Log.e("MainFragment", " login")
    newUserTask()
    lazyLoad()
  }

  /**
   * 根据传入的数值，返回格式化后的字符串
   */
  private fun formatNumber(number: Int): CharSequence {
    // Values of 100000 or more become whole ten-thousands followed by "万" at half size; integer
    // division drops the rest, so 123456 becomes "12万" while 99999 stays "99999".
    if (number >= 100000) {
      val text = (number / 10000).toString() + "万"
      val part = SpannableString(text)
      part.setSpan(
          RelativeSizeSpan(0.5f), part.length - 1, part.length,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE
      )
      return part
    }
    return number.toString()
  }

  /**
   * Event subscriber that moves the pager to the given page with a smooth scroll.
   */
  @Subscriber(tag = "viewpager_switch")
  fun viewPagerSwitchPage(position: Int) {
    fragmentPager.setCurrentItem(position, true)
  }

  /**
   * Animates the pull-to-refresh header: text and a hanging image follow the pull, the hanging
   * image bounces back on release, and flowers fall while refreshing.
   */
  private inner class HeaderCallback : IndexHeader.Callback {

    /**
     * True until the bounce has played for this pull, after which the image no longer tracks the
     * pull; initStatus sets it back.
     */
    private var flag = true

    override fun onReleased(refreshLayout: RefreshLayout?, height: Int, extendHeight: Int) {
    }

    /**
     * The header sits 500dp above the pull offset. Example at 3x density with height 200 and
     * offset 250: currentOffset is 250-200+120=170, so the text rises 170px, but the hanging image
     * stays put because 170 is not below 54dp (162px).
     */
    override fun onPulling(percent: Float, offset: Int, height: Int, extendHeight: Int) {
      Logger.i("pulling---=1111")

      with(rl_index_header) {
        translationY = offset.toFloat() - Utils.dip2px(activity, 500f)
        val currentOffset = offset - height + Utils.dip2px(activity, 40f)
        if (currentOffset > 0) {
          iv_text.translationY = -currentOffset.toFloat()
          if (flag && currentOffset < Utils.dip2px(this@MainFragment.context, 54f)) {
            iv_gua.translationY = -currentOffset.toFloat()
          }
        }
      }
    }

    /**
     * Swaps to the second text image and starts the falling flowers when the refresh animation
     * begins.
     */
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, extendHeight: Int) {
      iv_text.setImageResource(R.drawable.ic_index_header_text2)
      startFlowerAnimator()
    }

    override fun onReleasing(percent: Float, offset: Int, height: Int, extendHeight: Int) {
      with(rl_index_header) {
        translationY = offset.toFloat() - Utils.dip2px(activity, 500f)
        val currentOffset = offset - height + Utils.dip2px(activity, 40f)
        if (currentOffset > 0) {
          iv_text.translationY = -currentOffset.toFloat()
        }
      }
    }

    /**
     * Idle and cancelled pulls reset the header, and a pull in progress hides the status bar
     * spacer until idle shows it again.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout?, oldState: RefreshState?, newState: RefreshState?) {
      Logger.d("header", newState?.name)
      when (newState) {
        RefreshState.None -> {
          initStatus()
          statusBarStuffing.visibility = View.VISIBLE
        }
        RefreshState.PullDownToRefresh -> statusBarStuffing.visibility = View.INVISIBLE
        RefreshState.PullDownCanceled -> initStatus()
        RefreshState.ReleaseToRefresh -> startGuaAnimator()
      }
    }

    override fun onDetachedFromWindow() {
      stopFlowerAnimator()
    }

    private fun initStatus() {
      flag = true
      iv_gua.translationY = 0f
      iv_text.translationY = 0f
      iv_text.setImageResource(R.drawable.ic_index_header_text1)
      stopFlowerAnimator()
    }

    /**
     * Runs at most once per pull, bouncing the hanging image from where it is now back to 0 over
     * one second.
     */
    private fun startGuaAnimator() {
      if (!flag) {
        return
      }
      flag = false
      ObjectAnimator.ofFloat(iv_gua, "translationY", iv_gua.translationY, 0f).apply {
        duration = 1000
        interpolator = BounceInterpolator()
      }.start()
    }

    /**
     * Created on first use and shared by start and stop; runs 300 to 0 endlessly, restarting from
     * 300 each cycle (repeat count -1, mode 1).
     */
    private val flowerAnimator by lazy {
      ValueAnimator.ofFloat(300f, 0f).apply {
        duration = 1000
        interpolator = AccelerateInterpolator()
        repeatCount = -1
        repeatMode = 1
        addUpdateListener { valueAnimator ->
          val offset = valueAnimator.animatedValue as Float
          // Each flower gets its own scale and shift, so they fall at different heights and
          // speeds; the first moves from 150dp to -300dp per cycle.
          iv_flower_1.translationY = Utils.dip2px(activity, (offset * 1.5 - 300).toFloat()).toFloat()
          iv_flower_2.translationY = Utils.dip2px(activity, offset - 275).toFloat()
          iv_flower_3.translationY = Utils.dip2px(activity, offset - 165).toFloat()
          iv_flower_4.translationY = Utils.dip2px(activity, offset - 220).toFloat()
          iv_flower_5.translationY = Utils.dip2px(activity, (offset * 1.5 - 200).toFloat()).toFloat()
          iv_flower_6.translationY = Utils.dip2px(activity, (offset * 1.5 - 400).toFloat()).toFloat()
        }
      }
    }

    /**
     * The isRunning check stops a second start from restarting a cycle already playing.
     */
    private fun startFlowerAnimator() {
      if (!flowerAnimator.isRunning) {
        flowerAnimator.start()
      }
    }

    /**
     * Cancelling leaves the flowers mid-fall, so each is put back at the shared 25dp rest offset.
     */
    private fun stopFlowerAnimator() {
      flowerAnimator.cancel()
      val defaultOffset = Utils.dip2px(activity, 25f).toFloat()
      iv_flower_1.translationY = defaultOffset
      iv_flower_2.translationY = defaultOffset
      iv_flower_3.translationY = defaultOffset
      iv_flower_4.translationY = defaultOffset
      iv_flower_5.translationY = defaultOffset
      iv_flower_6.translationY = defaultOffset
    }

  }

  private fun resetAllConfigView() {

  }

}
