/*
 * Hosts the main screen: a bottom bar whose home, discovery, message-list and mine tabs each hold
 * a fragment that is created on first use and then shown or hidden inside container_view, plus a
 * centre button that routes to a compose screen. Server config from globalConfig can replace tab
 * labels, colours and icons; these are kept in the icon fields and read by switchFragment, which
 * uses bundled drawables whenever a field is null. mTabPosition is the shared state:
 * switchFragment reads it to restore the outgoing tab's look and then overwrites it, and the click
 * handlers, updateBottomIcon and startRain all branch on it. Launch intents and onNewIntent can
 * open a RongIM conversation list, another ARouter path or a given tab. While resumed and logged
 * in, the activity asks the presenter for red-packet-rain info; the presenter answers through
 * startRain, which reschedules or opens the rain screen, and onPause stops that polling.
 */
package com.rendator.android.modules.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.extra.SharingStepCountService
import com.rendator.android.modules.base.mvp.MVPActivity
import com.rendator.android.modules.home.contract.MainContract
import com.rendator.android.modules.home.fragment.FlowerTaskFragment
import com.rendator.android.modules.home.fragment.MainFragment
import com.rendator.android.modules.home.fragment.NewDiscoveryFragment
import com.rendator.android.modules.home.presenter.MainPresenter
import com.rendator.android.modules.message.fragment.MConversationListFragment
import com.rendator.android.modules.support.update.UpdateHelper
import com.rendator.android.netdata.activity.RedPacketRainInfoResp
import com.rendator.android.netdata.index.GlobalConfigResp
import com.rendator.android.netdata.login.UpdateUserInfoData
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.PushSwitchReq
import com.rendator.android.third.RongIMManager
import com.rendator.android.third.tinker.TinkerService
import com.rendator.android.utils.NotificationUtils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.SPUtils
import com.rendator.common.utils.permission.PermissionListener
import com.rendator.common.view.BadgeView
import com.rendator.social.modules.my.fragment.MyFragment
import com.rendator.support.constants.PermissionConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.adhoc.AdHocAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.eventbus.event.LoginMessageEvent
import com.rendator.support.thirdparty.eventbus.event.RongIMEvent
import com.rendator.support.thirdparty.getui.GeTuiClientService
import com.rendator.support.thirdparty.getui.GeTuiManager

import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference

import kotlin.jvm.JvmField
import kotlin.math.pow
import kotlin.math.sin

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor
import org.simple.eventbus.Subscriber

/**
 * Registered with ARouter under "/app/main", so other screens reach it by path and may pass a
 * tabIndex that is injected into mTabPosition.
 */
@Suppress("NAME_SHADOWING")
@Route(path = "/app/main")
class MainActivity : MVPActivity<MainContract.Presenter>(), MainContract.View {

    /**
     * Index of the tab now shown, using 0 for home, 1 for discovery, 3 for the message list and 4
     * for mine; no branch in this class handles 2. ARouter's injection writes the field directly,
     * so it must be a plain JVM field and not a Kotlin property.
     */
    @JvmField
    @Autowired(name = "tabIndex")
    var mTabPosition: Int = 0

    /**
     * Filled only by updateBottomIcon; while these stay null, switchFragment uses the local
     * drawables and colours.
     */
    private var indexIcon: GlobalConfigResp.BottomIcon? = null//首页
    private var publishIcon: GlobalConfigResp.BottomIcon? = null //中间按钮
    private var discoveryIcon: GlobalConfigResp.BottomIcon? = null //发现
    private var mineIcon: GlobalConfigResp.BottomIcon? = null//我的
    private var flowerIcon: GlobalConfigResp.BottomIcon? = null
    /**
     * Kept so onDestroy can dismiss the delayed discovery hint if it is still on screen.
     */
    private var discoveryTipPopup: PopupWindow? = null

    private val CAPTURE_REQUEST_CODE = 1002

    private var mIndexFragment: MainFragment? = null//首页
    private var mDiscoveryFragment: NewDiscoveryFragment? = null//发现
    private var mFlowerFragment: FlowerTaskFragment? = null//任务
    private var mMineIndexFragment: MyFragment? = null//我的
    /**
     * Resolved on first use because a Context is only ready once the activity exists.
     */
    private val colorTheme by lazy { ContextCompat.getColor(this,R.color.colorTheme) }
    /**
     * Time of the last back press that showed the exit toast; onKeyDown compares against it.
     */
    private var mBackFlag: Long = 0
    private var mMessageNoticeCount = 0
    /**
     * Time of the last jumpToRedPacketRain call. It starts at 0, so the first call always passes
     * the elapsed-time check.
     */
    private var mRainTime: Long = 0
    private var mConversationFragment: MConversationListFragment? = null//消息
    companion object {
        /**
         * Points at the live instance from initData until onDestroy clears it. It is weak so a
         * static holder does not keep a destroyed activity alive.
         */
        var sRef: WeakReference<MainActivity>? = null
    }

    /**
     * Deep links are handled before any tab switch. A tabIndex extra of -1, which is also what a
     * missing extra gives, means no switch is requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        jumpRongIM(intent?.data)
        checkPermission()
        val tabIndex = intent?.getIntExtra("tabIndex", -1)
        val position = intent?.getIntExtra("subTabIndex", 0) ?: 0
        if (null != tabIndex && tabIndex != -1) {
            switchFragment(tabIndex, position)
        }
        // Hides the badge until a RongIMEvent reports unread messages.
        updateNoticePoint(0)
    }

    override fun registerEventBus() {
        super.registerEventBus()
        EventBus.getDefault().register(this)
    }

    override fun createPresenter(): MainContract.Presenter {
        return MainPresenter(this, disposables)
    }


    /**
     * A failure to start the step service is swallowed, so the main screen still opens.
     */
    private fun initStepCount() {
        try {
            //启动服务
            startService(Intent(this, SharingStepCountService::class.java))
        } catch (e: Exception) {
        }
    }


    override fun code(): String? {
       return "100"
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_main
    }

    /**
     * Always answers false.
     */
    fun isAllowAddOnePiece(): Boolean {
        return false
    }

    /**
     * The first_boot flag makes the push-switch report skip only the very first launch. A fresh
     * install reads true, reports nothing and stores false; every later launch reads false and
     * sends "on" or "off" depending on whether notifications are enabled.
     */
    override fun initData() {
        TinkerService.startAction(this)
        initStepCount()
        sRef = WeakReference(this)
        /**
         * 判断是否第一次创建
         */
        val sp = SPUtils.getInstance("app")
        var firstBoot = sp.getBoolean("first_boot", true)
        if (!firstBoot) {
            val notification = if (NotificationUtils.hasNotification(this)) "on" else "off"
            // Both consumers are empty, so the result and any error of the report are ignored; the
            // disposable joins disposables so the presenter lifecycle can cancel it.
            SCommonModel.pushSwitch(PushSwitchReq(notification, GeTuiClientService.clientId))
                .subscribe(Consumer {
                }, Consumer {
                })
                .run { disposables?.add(this) }
        }
        firstBoot = false
        sp.put("first_boot", firstBoot)
    }

    override fun initTitleBar() {
        UltimateBar.with(this)
            .statusDark(false)
            .create().immersionBar()
    }


    /**
     * Wires the bottom bar. Tapping the home or discovery tab while it is already selected scrolls
     * that fragment to the top instead of switching, while the third and mine tabs always call
     * switchFragment.
     */
    override fun findViews() {
        //底部tab按钮初始化
        findViewById<LinearLayout>(R.id.mMainView).setOnClickListener {
            // A failure while scrolling the home list is only printed, so a tap cannot crash the
            // screen.
            if (mTabPosition == 0) {
                //如果处于首页
                try {
                    val indexFragment =  mIndexFragment
                    indexFragment?.scrollToTop()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            } else {
                switchFragment(0)
            }
        }
        findViewById<LinearLayout>(R.id.mDiscoveryView).setOnClickListener {
            if (mTabPosition == 1) {
                // If the discovery fragment does not exist yet, the tap does nothing.
                val discoveryFragment = mDiscoveryFragment ?: return@setOnClickListener
                discoveryFragment.scrollToTop()
            } else {
                switchFragment(1)
            }
        }
        findViewById<RelativeLayout>(R.id.mFlowerView).setOnClickListener {
            switchFragment(3)
        }
        findViewById<LinearLayout>(R.id.mMineView).setOnClickListener {
            switchFragment(4)
        }
        // The centre button does not switch tabs; it only navigates to the compose route.
        findViewById<RelativeLayout>(R.id.mPublishView).setOnClickListener {
            ARouterAgent.build("/app/compose_choice").navigation()
        }

        // Enlarges the centre icon to 35dp on each side and shows its label before the layout
        // params are written back.
        val params = findViewById<ImageView>(R.id.mShareGoodsIv).layoutParams
        params.height = dip(35f)
        params.width = dip(35f)
        findViewById<TextView>(R.id.publish_tv).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.mShareGoodsIv).layoutParams = params

        //发现提示
        val discoveryLayout = findViewById<LinearLayout>(R.id.mDiscoveryView)
        if (discoveryLayout != null) {
            // Shows the discovery hint 2 seconds after setup, below the discovery tab. The text
            // view size is given in pixels, and the popup closes on an outside touch.
            discoveryLayout.postDelayed({
                val pw = PopupWindow(this)
                val textView = TextView(this)
                textView.height = 80
                textView.width = 500
                textView.gravity = Gravity.CENTER
                textView.text = "发现频道，和享友互动～"
                textView.textColor = -1
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                textView.setPadding(20, 15, 20, 15)
                textView.setBackgroundColor(Color.DKGRAY)
                pw.contentView = textView
                pw.width = ViewGroup.LayoutParams.WRAP_CONTENT
                pw.height = ViewGroup.LayoutParams.WRAP_CONTENT
                pw.isOutsideTouchable = true
                // The delayed task can run after the activity has begun finishing; showing a popup
                // then would attach a window to a dead activity, so it is skipped.
                if (!isFinishing) {
                    pw.showAsDropDown(discoveryLayout)
                    discoveryTipPopup = pw
                }
            }, 2000L)
        }
        // Logs which third-tab variant is in use, which here is always the message variant,
        // together with the user id.
        val data = Bundle()
        data.putString("ab_user_id", DataCenter.getUserId())
        findViewById<ImageView>(R.id.flower_iv).setImageResource(R.drawable.main_tab_message_n)
        findViewById<TextView>(R.id.flower_tv).text = "消息"
        data.putString("third_tab_ab_type", "b_message")
        StatAgent.logEvent("app_tab_ab_test", data)
        resetABTabView()
    }

    /**
     * Ends by selecting home, so the home fragment exists once setup has finished.
     */
    override fun setViewsValue() {
        publishLayerVisible(false)
        checkUpdate()

        updateSkin()
        RongIMManager.checkToken(this)
        getUserInfo()
       switchFragment(0)
    }

    /**
     * Users flagged isActivityNew == 1 get the newUser skin; any other value gets oldUser. If the
     * chosen skin is null, nothing changes. Errors are shown by ToastConsumer.
     */
    private fun updateSkin() {

        SCommonModel.globalConfig().subscribe(Consumer {
            val bottomIcon =
                when (it.isActivityNew) {
                    1 -> {
                        it.skinConfig?.newUser
                    }

                    else -> {
                        it.skinConfig?.oldUser
                    }
                }
            bottomIcon?.run {
                updateBottomIcon(this.bottomIconList)
            }

        }, ToastConsumer()).run { disposables?.add(this) }
    }

    /**
     * Polling for red-packet rain starts here and is stopped in onPause, so it runs only while the
     * screen is in front and the user is logged in.
     */
    override fun onResume() {
        super.onResume()
        if(DataCenter.isLogin()) {
            requestRedPacketRain()
        }
        AdHocAgent.viewMain()
        AdHocAgent.eventTrack("mainMessageView")
    }

    /**
     * Applies server tab skins only when the list has at least 5 entries; a null or shorter list
     * leaves the current look. The list order is fixed: index 0 is home, 1 the centre button, 2
     * mine, 3 discovery and 4 the third tab.
     */
    private fun updateBottomIcon(bottomIconList: List<GlobalConfigResp.BottomIcon?>?) {
        if (bottomIconList?.size ?: 0 >= 5) {
            bottomIconList?.run {
                // publishIcon and flowerIcon are stored, but this method draws only the home,
                // discovery and mine tabs.
                indexIcon = this[0]
                publishIcon = this[1]
                mineIcon = this[2]
                discoveryIcon = this[3]
                flowerIcon = this[4]
            }
            findViewById<TextView>(R.id.index_tv).text = indexIcon?.name
            findViewById<TextView>(R.id.discovery_tv).text = discoveryIcon?.name
            findViewById<TextView>(R.id.mine_tv).text = mineIcon?.name



            findViewById<TextView>(R.id.index_tv).textColor = parseColor(indexIcon?.color)
            GlideApp.with(this).load(indexIcon?.iconDefaultImage).into(findViewById<ImageView>(R.id.index_iv))

            findViewById<TextView>(R.id.discovery_tv).textColor = parseColor(discoveryIcon?.color)
            GlideApp.with(this).load(discoveryIcon?.iconDefaultImage).into(findViewById<ImageView>(R.id.discovery_iv))

            findViewById<TextView>(R.id.mine_tv).textColor = parseColor(mineIcon?.color)
            GlideApp.with(this).load(mineIcon?.iconDefaultImage).into(findViewById<ImageView>(R.id.mine_iv))

            // After every tab is drawn in its default state, the selected one is redrawn with its
            // click colour and image; with mTabPosition 3 no tab gets a click style.
            when (mTabPosition) {
                0 -> {
                    findViewById<TextView>(R.id.index_tv).textColor = parseColor(indexIcon?.clickColor)
                    GlideApp.with(this).load(indexIcon?.iconClickImage).into(findViewById<ImageView>(R.id.index_iv))

                }
                1 -> {
                    findViewById<TextView>(R.id.discovery_tv).textColor = parseColor(discoveryIcon?.clickColor)
                    GlideApp.with(this).load(discoveryIcon?.iconClickImage).into(findViewById<ImageView>(R.id.discovery_iv))

                }
                4 -> {
                    findViewById<TextView>(R.id.mine_tv).textColor = parseColor(mineIcon?.clickColor)
                    GlideApp.with(this).load(mineIcon?.iconClickImage).into(findViewById<ImageView>(R.id.mine_iv))

                }

            }
            // The centre label takes the home tab's default colour.
            if(findViewById<TextView>(R.id.publish_tv).visibility == View.VISIBLE)
                findViewById<TextView>(R.id.publish_tv).textColor = parseColor(indexIcon?.color)
        }
    }

    /**
     * Builds one transaction that hides the fragment of the tab in mTabPosition and restores that
     * tab's unselected look, updates mTabPosition, then shows or adds the fragment for position
     * and applies its selected look, pop animation and status-bar style. If position equals the
     * current tab, the fragment is hidden and shown in the same transaction, so it stays visible.
     */
    private fun switchFragment(position: Int, subTabPosition: Int = 0) {
        //开启一个Fragment事务
        val beginTransaction = supportFragmentManager.beginTransaction()
        //隐藏上个Fragment
        when (mTabPosition) {
            // A tab whose fragment was never created has nothing to hide, so its look is also left
            // as is.
            0 -> {
                if (mIndexFragment != null) {
                    if (indexIcon == null) {
                        findViewById<TextView>(R.id.index_tv).textColor = ContextCompat.getColor(this,R.color.mediumGrey)
                        findViewById<ImageView>(R.id.index_iv).imageResource = R.drawable.main_index_n

                    } else {
                        findViewById<TextView>(R.id.index_tv).textColor = parseColor(indexIcon?.color)
                        GlideApp.with(this).load(indexIcon?.iconDefaultImage).into(findViewById<ImageView>(R.id.index_iv))
                    }
                    beginTransaction.hide(mIndexFragment!!)
                }
            }
            1 -> {
                if (mDiscoveryFragment != null) {
                    if (discoveryIcon == null) {
                        findViewById<TextView>(R.id.discovery_tv).textColor = ContextCompat.getColor(this,R.color.mediumGrey)
                        findViewById<ImageView>(R.id.discovery_iv).imageResource = R.drawable.main_tab_discovery_normal
                    } else {
                        findViewById<TextView>(R.id.discovery_tv).textColor = parseColor(discoveryIcon?.color)
                        GlideApp.with(this).load(discoveryIcon?.iconDefaultImage).into(findViewById<ImageView>(R.id.discovery_iv))
                    }
                    beginTransaction.hide(mDiscoveryFragment!!)
                }
            }
            3 -> {
                if (mConversationFragment != null) {
                    resetABTabView()
                    beginTransaction.hide(mConversationFragment!!)
                }
            }
            4 -> {
                if (mMineIndexFragment != null) {
                    if (mineIcon == null) {
                        findViewById<TextView>(R.id.mine_tv).textColor = ContextCompat.getColor(this,R.color.mediumGrey)
                        findViewById<ImageView>(R.id.mine_iv).imageResource = R.drawable.main_index_self_n
                    } else {
                        findViewById<TextView>(R.id.mine_tv).textColor = parseColor(mineIcon?.color)
                        GlideApp.with(this).load(mineIcon?.iconDefaultImage).into(findViewById<ImageView>(R.id.mine_iv))
                    }
                    beginTransaction.hide(mMineIndexFragment!!)
                }
            }
        }

        // Must be set before the show step, since the click handlers and startRain read it to know
        // the current tab.
        mTabPosition = position
        //替换为最新的Fragment
        when (position) {
            0 -> {
                // The show call runs only when the fragment already exists, because ||
                // short-circuits. Otherwise a new fragment is added under a tag, so a tab's
                // fragment is built on its first visit only.
                if (mIndexFragment == null || beginTransaction.show(mIndexFragment as Fragment) == null) {
                    mIndexFragment = MainFragment.newInstance()
                    beginTransaction.add(R.id.container_view, mIndexFragment as Fragment, "index")

                }

                if (indexIcon == null) {
                    findViewById<TextView>(R.id.index_tv).setTextColor(colorTheme)
                    findViewById<ImageView>(R.id.index_iv).imageResource = R.drawable.main_index_p

                } else {
                    findViewById<TextView>(R.id.index_tv).textColor = parseColor(indexIcon?.clickColor)
                    GlideApp.with(this).load(indexIcon?.iconClickImage).into(findViewById<ImageView>(R.id.index_iv))
                }
                // Every selected tab icon plays the spring scale-down from 1.3x.
                findViewById<ImageView>(R.id.index_iv).let { animation(it) }
                UltimateBar.with(this)
                        .statusDark(true)
                        .create().immersionBar()

            }
            1 -> {
                if (mDiscoveryFragment == null || beginTransaction.show(mDiscoveryFragment as Fragment) == null) {
                    mDiscoveryFragment = NewDiscoveryFragment.getInstance()
                    beginTransaction.add(R.id.container_view, mDiscoveryFragment as Fragment, "discovery")

                }
                if (discoveryIcon == null) {
                    findViewById<TextView>(R.id.discovery_tv).setTextColor(colorTheme)
                    findViewById<ImageView>(R.id.discovery_iv).imageResource = R.drawable.main_tab_discovery_selected

                } else {
                    findViewById<TextView>(R.id.discovery_tv).textColor = parseColor(discoveryIcon?.clickColor)
                    GlideApp.with(this).load(discoveryIcon?.iconClickImage).into(findViewById<ImageView>(R.id.discovery_iv))
                }

                findViewById<ImageView>(R.id.discovery_iv).let { animation(it) }
                UltimateBar.with(this)
                        .statusDark(true)
                        .create().immersionBar()

            }
            // Position 3 puts the RongIM conversation list in the third slot, and it is hidden
            // again with resetABTabView when the user leaves the tab.
            3 -> {
                if (mConversationFragment == null || beginTransaction.show(mConversationFragment as Fragment) == null) {
                    mConversationFragment =  MConversationListFragment.newInstance(true)
                    beginTransaction.add(R.id.container_view, mConversationFragment as Fragment, "message_list")

                }

                // The third tab ignores flowerIcon and always uses the bundled message drawables
                // with the theme colour.
                findViewById<ImageView>(R.id.flower_iv).imageResource = R.drawable.main_tab_message_p
                findViewById<TextView>(R.id.flower_tv).setTextColor(colorTheme)
                findViewById<ImageView>(R.id.flower_iv).let { animation(it) }
                AdHocAgent.mainMessageClick()

                UltimateBar.with(this)
                    .statusDark(false)
                    .create().immersionBar()
            }
            4 -> {
                if (mMineIndexFragment == null || beginTransaction.show(mMineIndexFragment as Fragment) == null) {
                    val bundle = BundleBuilder.newBuilder().build()
                    mMineIndexFragment = MyFragment.newInstance(bundle)
                    beginTransaction.add(R.id.container_view, mMineIndexFragment as Fragment, "mine")

                }
                if (mineIcon == null) {
                    findViewById<TextView>(R.id.mine_tv).setTextColor(colorTheme)
                    findViewById<ImageView>(R.id.mine_iv).imageResource = R.drawable.main_index_self_p

                } else {
                    findViewById<TextView>(R.id.mine_tv).textColor = parseColor(mineIcon?.clickColor)
                    GlideApp.with(this).load(mineIcon?.iconClickImage).into(findViewById<ImageView>(R.id.mine_iv))

                }
                findViewById<ImageView>(R.id.mine_iv).run {  animation(this)}
                UltimateBar.with(this)
                        .statusDark(false)
                        .create().immersionBar()
            }
        }

        // commitAllowingStateLoss lets a switch from onNewIntent or a delayed callback go through
        // after the state was saved, where a plain commit would throw IllegalStateException.
        beginTransaction.commitAllowingStateLoss()
    }


    /**
     * Runs ScaleX and ScaleY together from 1.3 to 1 over 500 ms, shaped by the spring interpolator
     * so the icon dips just below 1 and settles.
     */
    private fun animation(imageView: ImageView){
        val scaleX = ObjectAnimator.ofFloat(imageView, "ScaleX", 1.3f, 1f)
        val scaleY = ObjectAnimator.ofFloat(imageView, "ScaleY", 1.3f, 1f)
        val scaleDown = AnimatorSet()
        scaleDown.duration = 500L
        // With factor 1.4, the curve gives about 0.55 at t=0.1 (scale 1.3-0.3*0.55≈1.14) and about
        // 1.014 at t=0.4 (scale ≈0.996), which is the small overshoot.
        scaleDown.interpolator = SpringScaleInterpolator(1.4f)
        scaleDown.playTogether(scaleX, scaleY)
        scaleDown.start()
    }

    /**
     * A null or empty string yields 0, a fully transparent colour int. Color.parseColor throws
     * IllegalArgumentException for text it cannot parse, so a badly formed server colour fails
     * here.
     */
    @ColorInt
    private fun parseColor(colorString: String?): Int {
        if (TextUtils.isEmpty(colorString)) {
            return 0
        }

        return Color.parseColor(colorString)
    }



    /**
     * Exit needs two back presses within 1200 ms. For presses at 0 ms and 800 ms the second one
     * calls finish(). For presses at 0 ms and 1500 ms the second one shows the toast again and
     * restarts the window.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // abs keeps the check working if the wall clock moves backwards between presses.
            if (Math.abs(System.currentTimeMillis() - mBackFlag) >= 1200) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show()
                mBackFlag = System.currentTimeMillis()
                // Returning before super means the first press does not reach the default back
                // handling.
                return false
            } else
                finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Only events with what == 2 carry the unread count in args; other codes are ignored.
     */
    @Subscribe
    fun rongIM(event: RongIMEvent) {
        if (event.what == 2) {
            mMessageNoticeCount = event.args
            updateNoticePoint(event.args)
        }
    }

    @Subscribe
    fun onLoginEvent(event: LoginMessageEvent) {
        updateSkin()
        updateNoticePoint(0)
    }

    /**
     * Any positive count shows a single dot with no number; zero or a negative count hides the
     * badge entirely.
     */
    private fun updateNoticePoint(count: Int) {
        mMessageNoticeCount = count
        if (count > 0) {
            findViewById<BadgeView>(R.id.badge).showPoint()
        } else {
            findViewById<BadgeView>(R.id.badge).visibility = View.GONE
        }
    }

    /**
     * The hint popup is dismissed before super.onDestroy so its window is not left attached to a
     * destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        discoveryTipPopup?.dismiss()
        super.onDestroy()
        // Clears the static reference so other code sees null rather than this instance.
        sRef?.clear()/************释放内存**********/
        sRef = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun checkUpdate() {
        val disposable = UpdateHelper.newInstance(this@MainActivity)
            .checkUpdate()
        disposable?.run { disposables?.add(this) }
    }


    /**
     * Refreshes the stored profile only for logged-in users. Errors go to an empty
     * ThrowableConsumer, so a failure leaves the old data in DataCenter.
     */
    private fun getUserInfo() {
        if (DataCenter.isLogin()) {
            SCommonModel.getUserInfo()
                .subscribe(object : Consumer<UpdateUserInfoData> {
                    override fun accept(data: UpdateUserInfoData?) {
                        data?.let {
                            // The server copy would otherwise overwrite the locally kept
                            // comment-rule flag, so the current value is carried into the new user
                            // info before it is saved.
                            it.userInfo.isReadCommentRuleStatus =
                                DataCenter.getUserInfo().isReadCommentRuleStatus
                            DataCenter.setUserInfo(it.userInfo)
                            DataCenter.setOpenId(it.openId)
                        }
                    }
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                    }
                }
                ).run { disposables?.add(this) }
        }
    }

    /**
     * setIntent makes later getIntent calls see this intent instead of the launch one. The rest
     * repeats the deep-link and tab handling from onCreate for a reused instance.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)

        jumpRongIM(intent?.data)

        val tabIndex = intent?.getIntExtra("tabIndex", -1)
        val position = intent?.getIntExtra("subTabIndex", 0) ?: 0
        if (null != tabIndex && tabIndex != -1) {
            switchFragment(tabIndex, position)
        }
    }

    fun setPublishLayer(img: String?) {
        GlideApp.with(this).load(img).into(findViewById<ImageView>(R.id.iv_publish_layer))
    }

    fun publishLayerVisible(visible: Boolean) {
        findViewById<ImageView>(R.id.iv_publish_layer).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override  fun onPause() {
        super.onPause()
        presenter.stopRequestRedPacketRainInfo()
        Log.e("MainActivity", "onPause")
        publishLayerVisible(false)
    }

    /**
     * A positive flutterTime asks the presenter to try again after that delay. With no delay, rain
     * opens only on the home tab and only if more than 5 seconds remain; on home with 5 or fewer
     * left nothing is scheduled, and on any other tab the presenter retries with 5.
     */
    override fun startRain(flutterTime: Long, it: RedPacketRainInfoResp) {
        if (flutterTime > 0) {
            presenter.getRedPacketInfoLater(flutterTime)
        } else if(mTabPosition == 0){
            if(it.residueSeconds > 5){
                jumpToRedPacketRain(it.gapNextSeconds, it.residueSeconds, it.skyRainPic, it.skyRainText)
            }
        } else {
            presenter.getRedPacketInfoLater(5)
        }
    }

    override fun requestRedPacketRain() {
        presenter.getRedPacketRainInfo()
    }

    class SpringScaleInterpolator(var mFactor: Float) : Interpolator {
        /**
         * Computes 2^(-10t)·sin((t−F/4)·2π/F)+1. At t=0 the sine term is sin(−π/2)=−1, so the
         * output starts at 0. The decaying factor drives it toward 1, and at t=1 with F=1.4 it is
         * about 1.0002.
         */
        override fun getInterpolation(input: Float): Float {
            return (2.0.toDouble().pow((-10 * input).toDouble()) * sin(
                (input - mFactor / 4).toDouble() * (2 * Math.PI) / mFactor
            ) + 1).toFloat()
        }
    }

    /**
     * The gap since the last call must be longer than timeLeft seconds before the rain screen
     * opens again; otherwise the request is pushed back by timeLeft. For timeLeft 30 and a last
     * call 10 s ago, 10000 ms is not more than 30000 ms, so it is rescheduled. Either way
     * mRainTime is reset to now.
     */
    private fun jumpToRedPacketRain(timeBefore: Int, timeLeft: Int, picUrl: String?, ruleString: String?) {
        if(System.currentTimeMillis() - mRainTime > timeLeft * 1000) {
            ARouterAgent.build("/app/red_packet_rain")
                .withInt("timeBefore", timeBefore)
                .withInt("timeLeft", timeLeft)
                .withString("picUrl", picUrl)
                .withString("ruleString", ruleString)
                .navigation()
        } else {
            presenter.getRedPacketInfoLater(timeLeft.toLong())
        }
        mRainTime = System.currentTimeMillis()
    }

    /**
     * Handled on the org.simple.eventbus bus under the "user_logout" tag, which is separate from
     * the greenrobot bus registered above; it unbinds this device's push alias.
     */
    @Subscriber(tag = "user_logout")
    private fun logout(obj: Any) {
        GeTuiManager.unBindAlias(this)
    }

    /**
     * A null uri does nothing. A uri whose text contains "conversation_list" opens the RongIM
     * conversation list; any other uri is handed whole to ARouterAgent.navigateByPathCode.
     */
    private fun jumpRongIM(uri: Uri?) {
        if(uri != null) {
            if(uri.toString().contains("conversation_list")){
                RongIMManager.startConversationList(this)
            } else {
                ARouterAgent.navigateByPathCode(uri!!.toString())
            }
        }
    }

    /**
     * Requests storage permission and, once it is granted, reads the device id. The notification
     * prompt is called right after the request and does not wait for its result.
     */
    private fun checkPermission() {
        checkPermission(PermissionConstant.STORAGE, object : PermissionListener {
            override fun onGranted() {
                DataCenter.getDeviceId()
            }

            override fun onDenied() {
            }

            override fun onNeedNotice(permission: String) {
            }
        })
        // Runs whatever the permission outcome is.
        notificationAlert()
    }

    /**
     * Shows the prompt only while notifications are disabled for the app, so each launch asks
     * again until the user enables them.
     */
    private fun notificationAlert() {
        if (!NotificationUtils.hasNotification(this@MainActivity)) {
            alert {
                title = "重要提醒"
                message = "打开通知，不错过订单消息和关注动态"
                positiveButton("好的") {
                    try {
                        val intent = Intent()
                        // Opens the app's notification settings. The extras cover both the
                        // android.provider keys and the older app_package and app_uid keys read by
                        // some system versions. Any exception, such as no activity handling the
                        // action, is swallowed, and the dialog is dismissed either way.
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                        intent.putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid)
                        intent.putExtra("app_package", packageName)
                        intent.putExtra("app_uid", applicationInfo.uid)

                        startActivity(intent)
                    } catch (e: Exception) {
                    }
                    it.dismiss()
                }
                negativeButton("不了") { it.dismiss() }
            }.show()
        }
    }

    /**
     * Puts the third tab back to its unselected message icon, label and grey colour;
     * switchFragment calls it when leaving position 3, and findViews calls it during setup.
     */
    private fun resetABTabView() {
        findViewById<ImageView>(R.id.flower_iv).imageResource = R.drawable.main_tab_message_n
        findViewById<TextView>(R.id.flower_tv).text = "消息"
        findViewById<TextView>(R.id.flower_tv).textColor = ContextCompat.getColor(this,R.color.mediumGrey)
    }
}
