/*
 * Drives a daily sign-in screen where the user collects floating water drops for flower credits,
 * sees a six-day sign-in strip, task rows and a game pager. initView wires click handlers once,
 * lazyLoad fetches the index response into data, and setupViewByResp spreads it across the sign
 * strip, task rows, credit counters, drops and notice switch. Tapping a drop requests the reward,
 * animates the drop away, raises the counters through hidden shadow text views that
 * flowerCountRunnable scrolls into view, and may mark today as signed. Login and logout events
 * from EventBus reload or reset the screen.
 */
package com.rendator.android.modules.home.fragment

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.FullScreenDialog
import com.rendator.android.modules.base.fragment.BaseFragment
import com.rendator.android.modules.home.adapter.GamePagerAdapter
import com.rendator.android.netdata.flower.Credit
import com.rendator.android.netdata.flower.FlowerSignResp
import com.rendator.android.netdata.flower.TakeWaterResp
import com.rendator.android.netdata.flower.Task
import com.rendator.android.netdata.flower.Water
import com.rendator.android.netdata.flower.signFlower
import com.rendator.android.network.ThrowableConsumer
import com.rendator.android.network.model.FlowerModel
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.SetNoticeStatusReq
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.EventBusUtils
import com.rendator.common.utils.xutils.StatusBarUtil
import com.rendator.support.data.DataCenter
import com.rendator.support.flutter.FlutterRouter
import com.rendator.support.modules.share.ShareAgent
import com.rendator.support.thirdparty.arouter.ARouterAgent

import java.util.Random

import kotlinx.android.synthetic.main.fragment_flower_task.*
import org.jetbrains.anko.dip
import org.simple.eventbus.Subscriber

class FlowerTaskFragment : BaseFragment() {


    /**
     * Set when the response asks for the guide while the fragment is not visible; onResume then
     * shows the guide once and clears the flag.
     */
    private var shouldShowGuideOnResume = false

    companion object {

        /**
         * Upper bound on drops shown at once, and the range of getUniqueRandomIndex, which draws
         * from 0 until MAX_WATER_COUNT.
         */
        const val MAX_WATER_COUNT = 3

        fun newInstance(): FlowerTaskFragment = FlowerTaskFragment()
    }

    /**
     * Drop views currently added to scroll_content, kept so displayFloatWater and logout can
     * remove them before new ones are added.
     */
    private val floatingFlowersView = arrayListOf<View>()

    /**
     * Drops not yet on screen. setupViewByResp fills it with every drop, displayFloatWater removes
     * the ones it shows, and each collected drop pulls the next one from the front.
     */
    private val leftWaterData: ArrayList<Water> by lazy { ArrayList<Water>() }

    /**
     * Values already handed out by getUniqueRandomIndex since the last displayFloatWater call.
     */
    private val randomIndex = arrayListOf<Int>()

    private var mDialog: FullScreenDialog? = null

    /**
     * Last index response; null until lazyLoad succeeds and again after logout, which the task
     * handlers check before reading it.
     */
    private var data: FlowerSignResp? = null


    override fun getLayoutId(): Int = R.layout.fragment_flower_task

    override fun initView() {
        activity?.let {
            // The status bar height is added to the background image height and to the top
            // container margin so the content starts below the status bar.
            val marginTop = StatusBarUtil.getStatusBarHeight(it)
            // Posted so the image has been measured; reading its height before layout would give
            // 0.
            sign_bg_image?.post {
                val layoutParams = sign_bg_image.layoutParams as RelativeLayout.LayoutParams
                layoutParams.height = sign_bg_image.height + marginTop
                sign_bg_image.layoutParams = layoutParams
            }
            val params = top_brief_container.layoutParams as RelativeLayout.LayoutParams
            params.topMargin += marginTop
            top_brief_container.layoutParams = params
        }

        //头像
        if (DataCenter.isLogin()) {
            // setupUserData loads the avatar the same way again after each response.
            GlideApp.with(activity)
                    .load(DataCenter.getUserInfo().avatar)
                    .into(mIvAvatar)
        } else {
            GlideApp.with(activity)
                    .load(R.drawable.common_default_user_avatar)
                    .into(mIvAvatar)
        }

        // Logged in: logs the stat event and opens the record list; otherwise opens login.
        flower_record_text.setOnClickListener {
            if (DataCenter.isLogin()) {
                StatAgent.logEvent("c_sign_in",
                        BundleBuilder.newBuilder().put("flower_record", true).build())
                ARouterAgent.build("/app/activity_flower_record_list").navigation()
            } else {
                ARouterAgent.build("/support/login").navigation()
            }
        }

        mIvAvatar.setOnClickListener {
            if (DataCenter.isLogin()) {
                FlutterRouter.userCenterPostcard(DataCenter.getUserId()).navigation()
            } else {
                ARouterAgent.build("/support/login").navigation()
            }
        }

        // Programmatic changes to the switch disable it first, so this check keeps them from
        // sending a request; only user toggles reach switchNoticeStatus.
        watering_switcher.setOnCheckedChangeListener { it, isChecked ->
            if (it.isEnabled) {
                switchNoticeStatus(if (isChecked) 1 else 0)
            }
        }
        active_rule_text.setOnClickListener {
            showRules()
        }
        mate_assist_text.setOnClickListener {
            Toast.makeText(requireActivity(), "好友助力", Toast.LENGTH_SHORT).show()
        }
        mate_assist_text.visibility = View.GONE

        refresh_layout.run {
            setEnableLoadMore(false)
            // Pull to refresh reruns the same index request as the first lazy load.
            setOnRefreshListener { lazyLoad() }
        }

        mIvRedPacket.setOnClickListener {
            StatAgent.logEvent("c_sign_in",
                    BundleBuilder.newBuilder().put("click_button", "领现金").build())
            if (DataCenter.isLogin()) {
                showProgressDialog()
                // The route depends on isSignin: any value other than 1 opens one page, 1 opens
                // the other. The progress dialog is closed on both success and error.
                val disposable = SCommonModel.getRedPacketStatus().subscribe({
                    if (it.isSignin != 1) {
                        ARouterAgent.build("/app/sign_in_red_packet").navigation()
                    } else {
                        ARouterAgent.build("/app/sign_in_red_packet_get").navigation()
                    }
                    dismissProgressDialog()
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                        dismissProgressDialog()
                    }
                })
                disposables?.add(disposable)
            } else {
                ARouterAgent.build("/support/login").navigation()
            }
        }

        // With a login and loaded data, shares only when today is signed (isSign == 1) and shows a
        // toast otherwise; without them it opens login. The stat event is logged in every case.
        task1.setOnClickListener {
            if (data != null && DataCenter.isLogin()) {
                if (data?.isSign == 1) {
                    ShareAgent.shareByPathCode("603", null)
                } else {
                    Toast.makeText(requireActivity(), "您今天还没签到～", Toast.LENGTH_SHORT).show()
                }
            } else {
                ARouterAgent.build("/support/login").navigation()
            }

            StatAgent.logEvent("c_sign_in",
                    BundleBuilder.newBuilder().put("flower_task", "签到分享").build())
        }
        // task2, task3 and task4 open entries 1, 2 and 3 of data.task, the same order
        // setupTaskViews uses to fill them; task1 uses the share logic above, not entry 0's path.
        task2.setOnClickListener {
            if (DataCenter.isLogin() && data != null) {
                ARouterAgent.navigateByPathCode(data?.task!![1].path)
                StatAgent.logEvent("c_sign_in",
                        BundleBuilder.newBuilder().put("flower_task", data?.task!![1].title).build())
            } else {
                ARouterAgent.build("/support/login").navigation()
            }
        }
        task3.setOnClickListener {
            if (DataCenter.isLogin() && data != null) {
                ARouterAgent.navigateByPathCode(data?.task!![2].path)
                StatAgent.logEvent("c_sign_in",
                        BundleBuilder.newBuilder().put("flower_task", data?.task!![2].title).build())
            } else {
                ARouterAgent.build("/support/login").navigation()
            }
        }
        task4.setOnClickListener {
            if (DataCenter.isLogin() && data != null) {
                ARouterAgent.navigateByPathCode(data?.task!![3].path)
                StatAgent.logEvent("c_sign_in",
                        BundleBuilder.newBuilder().put("flower_task", data?.task!![3].title).build())
            } else {
                ARouterAgent.build("/support/login").navigation()
            }
        }
        review_more_task.setOnClickListener {
            if (DataCenter.isLogin()) {
                StatAgent.logEvent("c_sign_in",
                        BundleBuilder.newBuilder().put("flower_task", "更多分享").build())
                ARouterAgent.navigateByPathCode("https://share.example/sign/task-center")
            } else {
                ARouterAgent.build("/support/login").navigation()
            }
        }
        review_more_games.setOnClickListener {
            // Opens banners_url from the response; the stat event below is logged whether or not
            // the user is logged in.
            if (DataCenter.isLogin() && data != null) {
                ARouterAgent.navigateByPathCode(data?.banners_url)
            } else {
                ARouterAgent.build("/support/login").navigation()
            }
            StatAgent.logEvent("c_sign_in",
                    BundleBuilder.newBuilder().put("click_button", "游戏广场").build())
        }

        // Gives the pager an adapter with no games before any response arrives; setupViewByResp
        // rebinds it with the banners.
        setupGameView(null)
    }

    /**
     * Loads the index response into data and redraws through setupViewByResp; the refresh
     * indicator is finished on success, on error and when logged out.
     */
    override fun lazyLoad() {
        if (DataCenter.isLogin()) {
            val disposable = SCommonModel.waterIndex()
                    .subscribe({
                        this.data = it
                        setupViewByResp()
                        refresh_layout.finishRefresh()
                    }, {
                        // Falls back to a fixed network error message when the throwable carries
                        // none.
                        Toast.makeText(requireActivity(), (it.message ?: "网络错误"), Toast.LENGTH_SHORT).show()
                        refresh_layout.finishRefresh()
                    })
            disposables?.add(disposable)
        } else {
            refresh_layout.finishRefresh()
            ARouterAgent.build("/support/login").navigation()
        }
    }

    /**
     * Order here: sign strip, task rows, credits, reward amounts, drops, guide, switch, games.
     * leftWaterData must be filled before displayFloatWater, which removes the drops it shows from
     * that list.
     */
    private fun setupViewByResp() {
        data?.let {
            setupSignView(it.sign, it.isSign)

            setupTaskViews(it.task)

            setupUserData(it.credit)

            it.signFlower?.let { signFlower ->
                setupSignFlower(signFlower)
            }
            leftWaterData.clear()
            leftWaterData.addAll(it.water)
            displayFloatWater(it.water)

            // guide == 1 asks for the first-use guide; when the fragment is hidden it waits for
            // onResume.
            if (it.guide == 1) {
                if (isVisible) {
                    showGuide()
                } else {
                    shouldShowGuideOnResume = true
                }
            }
            // Disabling around the isChecked write stops the change listener from sending a notice
            // request for this programmatic update.
            watering_switcher.isEnabled = false
            watering_switcher.isChecked = it.noticeStatus == 1
            watering_switcher.isEnabled = true
            setupGameView(it.banners)
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldShowGuideOnResume) {
            // Also requires a login, so the guide is not shown to a user who logged out in
            // between.
            if (isVisible && DataCenter.isLogin()) {
                shouldShowGuideOnResume = false
                showGuide()
            }
        }
    }

    /**
     * Sets the background for signed or unsigned today and styles the six day items. Example:
     * signedDayCount 2 enables days 1 and 2 with white text and a hook drawable; days 3 to 6 are
     * disabled with charcoal text and the flower drawable.
     */
    private fun setupSignView(signedDayCount: Int, isSign: Int) {
        if (isSign == 1) {
            sign_bg_image.setImageResource(R.drawable.flower_task_bg_status_bloomed)
        } else {
            sign_bg_image.setImageResource(R.drawable.flower_task_bg_status_unbloom)
        }

        (1..6).forEach { index ->
            // every day item is followed by two divider views
            val item = days_container.getChildAt((index - 1) * 3)
            // Day 1 to 6 maps to child 0, 3, 6, 9, 12 and 15 of days_container.
            if (index <= signedDayCount) {
                val message = item.findViewById<TextView>(R.id.day_message)
                message.isEnabled = true
                val drawableHook = activity?.let {
                    ContextCompat.getDrawable(it, R.drawable.white_hook)
                }
                drawableHook?.let {
                    // setCompoundDrawables uses the drawable bounds as given, so they are set to
                    // the minimum size first.
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                }
                message.setCompoundDrawables(null, null, null, drawableHook)
                message.setTextColor(Color.WHITE)
            } else {
                val message = item.findViewById<TextView>(R.id.day_message)
                message.isEnabled = false
                val drawableHook = activity?.let {
                    ContextCompat.getDrawable(it, R.drawable.brand_topic_flower)
                }
                drawableHook?.let {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                }
                message.setCompoundDrawables(null, null, null, drawableHook)
                activity?.let {
                    message.setTextColor(ContextCompat.getColor(it, R.color.colorCharcoal))
                }
            }
        }
    }

    //弹出各种文字解释
    private fun showRules() {
        // Shows the rules in a bottom popup and dims the activity until it is dismissed.
        val view = LayoutInflater.from(activity).inflate(R.layout.group_buy_terms_dialog, null)
        val window = PopupWindow(view, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, true)
        view.findViewById<View>(R.id.close_image).setOnClickListener {
            window.dismiss()
        }
        view.findViewById<TextView>(R.id.title).text = "活动规则"
        val content = view.findViewById<TextView>(com.rendator.eshop.R.id.content)
        val ruleContent = getString(R.string.flower_task_rule_text)
        // The rule string's format arguments are the first two day rewards, each falling back to 5
        // when data or signFlower is missing. Example: one 3 and two 8 give format(rule, 3, 8).
        val daysCounts = arrayOf(data?.signFlower?.one ?: 5, data?.signFlower?.two
                ?: 5)
        val daysRule = String.format(ruleContent, *daysCounts)
        content.text = daysRule
        val footer = view.findViewById<TextView>(com.rendator.android.R.id.footer_text)
        footer.text = getString(R.string.flower_task_rule_explain)
        window.animationStyle = R.style.create_video_PopupWindow_anim_style
        window.showAtLocation(this@FlowerTaskFragment.view, Gravity.BOTTOM, 0, 0)
        window.isOutsideTouchable = false
        window.isFocusable = true

        // Dims the window behind the popup; the dismiss listener restores full alpha.
        Utils.backgroundAlpha(0.5f, activity)
        window.setOnDismissListener { Utils.backgroundAlpha(1f, activity) }
    }

    /**
     * 显示新手引导界面
     */
    private fun showGuide() {
        // Full-screen popup over the decor view; tapping the guide image dismisses it and the
        // dismiss listener undoes the dimming.
        val view = LayoutInflater.from(activity).inflate(R.layout.popwindow_flower_task_guide, null)
        val pop = PopupWindow(view, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        pop.animationStyle = R.style.create_video_PopupWindow_anim_style
        pop.showAtLocation(activity?.window?.decorView, Gravity.NO_GRAVITY, 0, 0)
        Utils.backgroundAlpha(0.5f, activity)
        val imageView = view.findViewById<ImageView>(R.id.guide_image)
        GlideApp.with(activity)
                .load(R.drawable.flower_task_guide)
                .into(imageView)
        imageView.setOnClickListener {
            pop.dismiss()
        }
        pop.setOnDismissListener {
            Utils.backgroundAlpha(1f, activity)
        }
    }

    /**
     * Fills task1 to task4 in list order. A null list leaves the rows as they were; entries after
     * the fourth are ignored.
     */
    private fun setupTaskViews(tasks: List<Task>?) {
        val taskContainers = arrayOf(task1, task2, task3, task4)
        if (tasks == null) {
            return
        }
        for ((index, task) in tasks.withIndex()) {
            if (index > taskContainers.size - 1) {
                return
            }
            val container = taskContainers[index]
            setupTaskViewById(container, task)
        }
    }

    /**
     * Expects the container's first three children to be icon image, title and description in that
     * order; another layout would fail the casts.
     */
    private fun setupTaskViewById(container: ViewGroup, task: Task?) {
        val icon = container.getChildAt(0) as ImageView
        val title = container.getChildAt(1) as TextView
        val desc = container.getChildAt(2) as TextView
        GlideApp.with(activity)
                .load(task?.icon)
                .into(icon)
        title.text = task?.title
        desc.text = task?.desc
    }

    /**
     * Builds a new adapter on each call from the given list, which may be null.
     */
    private fun setupGameView(games: List<Task>?) {
        activity?.let {
            val fixedViewPagerAdapter = GamePagerAdapter(games, it)
            game_pager.adapter = fixedViewPagerAdapter
        }
    }

    /**
     * Removes the previous drops, then shows up to MAX_WATER_COUNT new ones in slots 0, 1 and 2.
     * Example: five drops show the first three, and the last two stay in leftWaterData for later
     * taps.
     */
    private fun displayFloatWater(waters: List<Water>) {
        // Resets the draw history so getUniqueRandomIndex can hand out each value again for this
        // batch.
        randomIndex.clear()
        floatingFlowersView.forEach {
            scroll_content.removeView(it)
        }
        floatingFlowersView.clear()
        if (waters.isEmpty()) {
            return
        }

        for ((index, water) in waters.withIndex()) {
            // At most three draws happen per batch after the reset, so each draw finds a free
            // value among the three.
            getUniqueRandomIndex()
            setupwaterViewByWater(water, index)
            leftWaterData.remove(water)
            // Shows at most MAX_WATER_COUNT waters. The rest stay in leftWaterData.
            if (index == MAX_WATER_COUNT - 1) {
                break
            }
        }
    }

    /**
     * Inflates one drop, places it at the slot given by index, adds it to scroll_content and
     * floatingFlowersView, wires the collect request and starts the bobbing animation.
     */
    private fun setupwaterViewByWater(water: Water, index: Int) {
        val waterViewContainer = LayoutInflater.from(activity).inflate(R.layout.waiting_collect_flower_container, scroll_content, false)
        val text = waterViewContainer.findViewById<TextView>(R.id.tile_text)
        text.text = water.desc + " + ${water.num}朵"
        //invalid_text
        if (water.expire / 3600 < 24) {
            waterViewContainer.findViewById<TextView>(R.id.invalid_text).visibility = View.VISIBLE
        } else {
            waterViewContainer.findViewById<TextView>(R.id.invalid_text).visibility = View.GONE
        }
        val layout = waterViewContainer.layoutParams as RelativeLayout.LayoutParams
        val windowWidth = Utils.getWindowWidth(activity)
        // Slots 0 and 1 are offset from the left, slot 2 from the parent's end; any other index
        // gets no margins here.
        when (index) {
            0 -> {
                layout.leftMargin = requireActivity().dip(30)
                layout.topMargin = requireActivity().dip(170)
            }
            1 -> {
                layout.leftMargin = requireActivity().dip(100)
                layout.topMargin = requireActivity().dip(100)
            }
            2 -> {
                layout.addRule(RelativeLayout.ALIGN_PARENT_END)
                layout.rightMargin = requireActivity().dip(100)
                layout.topMargin = requireActivity().dip(100)
            }
        }
        waterViewContainer.layoutParams = layout
        scroll_content.addView(waterViewContainer)
        floatingFlowersView.add(waterViewContainer)
        waterViewContainer.setOnClickListener {
            // Disabled while the request runs so repeat taps send no second collect request; the
            // error path enables it again.
            waterViewContainer.isEnabled = false
            //上传request请求
            val take = SCommonModel.takeWater(water.code).subscribe({ takeWater ->
                waterTransform(waterViewContainer, windowWidth)
                // The animation's start callback disables the view again, and its end callback
                // hides it.
                waterViewContainer.isEnabled = true
                onTakeWater(takeWater)
                StatAgent.logEvent("c_sign_in",
                        BundleBuilder.newBuilder().put("water_flower_type", water.desc).build())

                //如果左右边还有水滴剩余，
                if (!leftWaterData.isEmpty()) {
                    // The next waiting drop reuses the collected drop's slot index, so it appears
                    // at the same position.
                    val nextWater = leftWaterData[0]
                    setupwaterViewByWater(nextWater, index)
                    leftWaterData.remove(leftWaterData[0])
                }

            }, {
                waterViewContainer.isEnabled = true
                Toast.makeText(requireActivity(), (it.message ?: "网络错误"), Toast.LENGTH_SHORT).show()
            })

            disposables?.add(take)
        }

        // Bobs the drop between +20 and -20 pixels around its translationY, 2000 ms per pass,
        // reversing on each of 1000 repeats.
        val objectAnimator = ObjectAnimator.ofFloat(
                waterViewContainer,
                "translationY",
                waterViewContainer.translationY + 20,
                0F,
                waterViewContainer.translationY - 20)
        objectAnimator.duration = 2000
        objectAnimator.repeatCount = 1000
        objectAnimator.repeatMode = ObjectAnimator.REVERSE
        objectAnimator.start()
    }

    private fun onTakeWater(takeWater: TakeWaterResp) {
        // Each shadow becomes its current value plus the reward, for example 12 + 3 = 15. The
        // shadow text must parse as an Int. The runnable then scrolls the new value in.
        today_count_shadow.text = "${today_count_shadow.text.toString().toInt() + takeWater.creditAdd}"
        total_count_shadow.text = "${total_count_shadow.text.toString().toInt() + takeWater.creditAdd}"

        // Removing before posting keeps a single scroll chain running, since the runnable reposts
        // itself and shares scrolledHeight.
        view?.removeCallbacks(flowerCountRunnable)
        view?.post(flowerCountRunnable)

        // A non-null sign in the reward response means this collection also signed the user in for
        // today.
        if (takeWater.sign != null) {
            onSignSuccess(takeWater)
        }
    }

    /**
     * Example: data.sign 3 restyles four days as signed; at 6 or more the strip stays as it is.
     * data.sign itself is not raised, only isSign is set.
     */
    private fun onSignSuccess(takeWater: TakeWaterResp) {
        if (data?.sign ?: 0 < 6) {
            setupSignView((data?.sign ?: 0) + 1, 1)
        }
        data?.isSign = 1
        showShareDialog(takeWater)
        sign_bg_image.setImageResource(R.drawable.flower_task_bg_status_bloomed)
    }


    private fun showShareDialog(takeWater: TakeWaterResp?) {
        val inflater = LayoutInflater.from(activity as Context)
        val signSuccessView = inflater.inflate(R.layout.dialog_sing_in_success, null, false)
        // Kept in mDialog so the close and share handlers can dismiss it.
        mDialog = FullScreenDialog().setContent(signSuccessView).setDialogStyle(0)
        mDialog?.show(fragmentManager, "success")
        val close = signSuccessView.findViewById<View>(R.id.close_image)
        close.setOnClickListener { mDialog?.dismissAllowingStateLoss() }
        val text = signSuccessView.findViewById<TextView>(R.id.reward_text)
        // Shows the credit gained when the response carries a sign, otherwise a plain share
        // prompt.
        val rewardTextContent = if (takeWater?.sign != null) "获得" + takeWater.creditAdd + "朵红花" else "分享给好友赚红花"
        text.text = rewardTextContent
        signSuccessView.findViewById<TextView>(R.id.share_text).setOnClickListener {
            mDialog?.dismiss()
            ShareAgent.shareByPathCode("603", null)
        }
    }

    /**
     * Moves today_count_text and total_count_text up 2 px every 20 ms until scrolledHeight reaches
     * the today text's height, then copies in the shadow values and resets the margins. Example: a
     * 40 px tall text takes 20 steps, about 400 ms. Before layout the height reads 0, so the copy
     * happens on the first run.
     */
    private val flowerCountRunnable: Runnable by lazy {
        object : Runnable {

            /**
             * Shared across runs and reset to 0 after each copy, so the next chain starts from the
             * top.
             */
            var scrolledHeight = 0

            override fun run() {
                // Ends the repost chain when the fragment is detached or its activity is
                // finishing.
                val fragmentActivity = activity ?: return
                if (fragmentActivity.isFinishing) return
                val todayParams = today_count_text?.layoutParams as? RelativeLayout.LayoutParams
                val totalParams = total_count_text?.layoutParams as? RelativeLayout.LayoutParams
                if (scrolledHeight >= (today_count_text?.height ?: 0)) {
                    today_count_text?.text = today_count_shadow?.text
                    todayParams?.topMargin = 0
                    today_count_text?.layoutParams = todayParams
                    total_count_text?.text = total_count_shadow.text
                    totalParams?.topMargin = 0
                    total_count_text?.layoutParams = totalParams
                    scrolledHeight = 0
                } else {
                    todayParams?.let { it.topMargin -= 2 }
                    today_count_text?.layoutParams = todayParams
                    totalParams?.let { it.topMargin -= 2 }
                    total_count_text?.layoutParams = totalParams
                    scrolledHeight += 2
                    view?.postDelayed(this, 20)
                }
            }
        }
    }

    /**
     * Moves the view toward the window's horizontal center and a fixed vertical target while
     * shrinking it to 80%, over 500 ms. Example: window width 1080, view left 100 and width 200
     * give an x shift of 540 - 100 - 100 = 340.
     */
    private fun waterTransform(view: View, windowWidth: Int) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val animationSet = AnimationSet(false)
        animationSet.duration = 500
        val translateAnimation = TranslateAnimation(0F,
                (windowWidth / 2 - location[0] - view.width / 2).toFloat(),
                0F,
                (536 - location[1] - view.height / 2).toFloat())
        translateAnimation.interpolator = DecelerateInterpolator(1f)
        // Scales about the view's top-left corner, the default pivot.
        val scaleAnimation = ScaleAnimation(1F, 0.8F, 1F, 0.8F)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // Only hidden; the view stays in scroll_content and floatingFlowersView until
                // displayFloatWater or logout removes it.
                view.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
                view.isEnabled = false
            }

        })
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(scaleAnimation)
        view.startAnimation(animationSet)
    }

    /**
     * Draws a value in 0 until MAX_WATER_COUNT and recurses until it gets one not in randomIndex,
     * then records it. displayFloatWater resets randomIndex first and draws at most three times
     * per batch.
     */
    private fun getUniqueRandomIndex(): Int {
        val nextInt = Random().nextInt(MAX_WATER_COUNT)
        if (randomIndex.contains(nextInt)) {
            return getUniqueRandomIndex()
        }
        randomIndex.add(nextInt)
        return nextInt
    }

    /**
     * Writes the credits to the shadow views only; the visible counters change when
     * flowerCountRunnable runs 200 ms later and copies them in.
     */
    private fun setupUserData(credit: Credit) {
        today_count_shadow.text = "${credit.today}"
        total_count_shadow.text = "${credit.total}"
        if (DataCenter.isLogin()) {
            GlideApp.with(activity)
                    .load(DataCenter.getUserInfo().avatar)
                    .into(mIvAvatar)
        } else {
            GlideApp.with(activity)
                    .load(R.drawable.common_default_user_avatar)
                    .into(mIvAvatar)
        }
        view?.postDelayed(flowerCountRunnable, 200)
    }

    /**
     * Example: day 1 shows "+" followed by flower.one and the label 1天; items are found at child
     * (index - 1) * 3, as in setupSignView.
     */
    private fun setupSignFlower(flower: signFlower) {
        val rewardCounts = mutableListOf(flower.one, flower.two, flower.three
                , flower.four, flower.five, flower.six)
        for (index in 1..rewardCounts.size) {
            val item = days_container.getChildAt((index - 1) * 3)
            val message = item.findViewById<TextView>(R.id.day_message)
            val dayIndex = item.findViewById<TextView>(R.id.day_index)
            message.text = "+${rewardCounts[index - 1]}"
            dayIndex.text = "${index}天"
            if (index == rewardCounts.size) {
                break
            }
        }
    }

    /**
     * Disables the switch during the request. On success a toast appears only when turning the
     * notice on; on failure the switch is flipped back, which the change listener ignores because
     * the switch is still disabled.
     */
    private fun switchNoticeStatus(noticeStatus: Int) {
        watering_switcher.isEnabled = false
        val disposable = FlowerModel.setNoticeStatus(SetNoticeStatusReq(noticeStatus, 1))
                .subscribe({
                    if (watering_switcher.isChecked) {
                        Toast.makeText(requireActivity(), "开启提醒成功..", Toast.LENGTH_SHORT).show()
                    }
                    watering_switcher.isEnabled = true
                }, object : ThrowableConsumer() {
                    override fun accept(msg: String) {
                        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
                        watering_switcher.isChecked = !watering_switcher.isChecked
                        watering_switcher.isEnabled = true
                    }
                })
        disposables?.add(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so the login and logout handlers below receive
        // events between those two calls.
        EventBusUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    @Subscriber(tag = "user_login")
    private fun login(o: Any?) {
        // Reloads through the same path as pull to refresh.
        lazyLoad()
    }

    @Subscriber(tag = "user_logout")
    private fun logout(o: Any?) {
        // Resets the screen without a request: unbloomed background, counters at 0, default
        // avatar, drops removed and all six days unsigned. data is cleared so the task handlers
        // send the user to login.
        sign_bg_image.setImageResource(R.drawable.flower_task_bg_status_unbloom)
        // Writes the visible counters directly; the shadow views keep their old values until the
        // next response.
        today_count_text.text = "0"
        total_count_text.text = "0"
        GlideApp.with(this)
                .load(R.drawable.default_user_avatar)
                .into(mIvAvatar)
        data = null
        floatingFlowersView.forEach {
            scroll_content.removeView(it)
        }
        setupSignView(0, 0)
        floatingFlowersView.clear()
    }

}
