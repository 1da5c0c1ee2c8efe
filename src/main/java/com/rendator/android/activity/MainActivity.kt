/*
 * Hosts a two-tab home screen that swaps between an index fragment and a "mine" fragment inside
 * one container and highlights the chosen tab. Tab clicks, and the first load from initData, go
 * through switchFragment, which opens a single transaction, resets both tabs via hideFragments,
 * then shows or lazily creates the selected fragment and commits. Each fragment is created once
 * and kept in a field, so later switches only hide and show it. The activity also toggles the
 * settings icon by login state, routes the share button, and needs two back presses within 1200 ms
 * to close.
 */
package com.rendator.android.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.KeyEvent
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendator.android.R
import com.rendator.android.fragment.IndexFragment
import com.rendator.android.fragment.MineIndexFragment
import com.rendator.android.uitl.StatusBarUtil
import com.rendator.android.uitl.UserManager

@Route(path = "/app/main")
class MainActivity : BaseActivity() {
    /**
     * Created lazily on the first switch to its tab and reused afterwards, so a null value means
     * the fragment has not been added to the container yet.
     */
    private var mIndexFragment: IndexFragment? = null
    private var mMineIndexFragment: MineIndexFragment? = null
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press is always treated as a new first press.
     */
    private var mBackFlag: Long = 0

    override fun findViews() {

    }

    /**
     * Damped spring curve: 2^(-10t) * sin((t - F/4) * 2π / F) + 1. With F = 1.4 at t = 0, the sine
     * argument is -π/2, so the value is 0. At t = 1, the decay factor is about 0.001, so the value
     * is about 1.0002. In between it overshoots and oscillates around 1.
     */
    class SpringScaleInterpolator(var mFactor: Float) : Interpolator {
        override fun getInterpolation(input: Float): Float {
            return (Math.pow(2.0, (-10 * input).toDouble()) * Math.sin((input - mFactor / 4) * (2 * Math.PI) / mFactor) + 1).toFloat()
        }
    }

    private fun animation(imageView: ImageView) {
        // Scales from 1.3 down to 1 on both axes over 500 ms, so the tapped icon pops and springs
        // back into place.
        val animatorX = ObjectAnimator.ofFloat(imageView, "ScaleX", 1.3f, 1f)
        val animatorY = ObjectAnimator.ofFloat(imageView, "ScaleY", 1.3f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 500
        animatorSet.interpolator = SpringScaleInterpolator(1.4f)
        animatorSet.playTogether(animatorX, animatorY)
        animatorSet.start()
    }


    private fun hideFragments(transaction: FragmentTransaction) {
        // Both tabs are reset to grey text and unselected icons, so switchFragment only has to
        // highlight the chosen tab.
        findViewById<TextView>(R.id.index_tv).setTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
        findViewById<ImageView>(R.id.index_iv).setImageResource(R.mipmap.main_index_n)
        findViewById<TextView>(R.id.mine_tv).setTextColor(ContextCompat.getColor(this, R.color.mediumGrey))
        findViewById<ImageView>(R.id.mine_iv).setImageResource(R.mipmap.main_index_self_n)
        if (mIndexFragment != null)
            transaction.hide(mIndexFragment!!)
        if (mMineIndexFragment != null)
            transaction.hide(mMineIndexFragment!!)
    }

    private fun switchFragment(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        hideFragments(transaction)
        when (position) {
            0 -> {
                // The show call in this condition is what queues showing an existing fragment. A
                // fresh instance is added under a tag only when the field is still null.
                if (mIndexFragment == null || transaction.show(mIndexFragment!!) == null) {
                    mIndexFragment = IndexFragment.newInstance()
                    transaction.add(R.id.container_view, mIndexFragment!!, "index")
                }
                findViewById<TextView>(R.id.index_tv).setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                findViewById<ImageView>(R.id.index_iv).setImageResource(R.mipmap.main_index_p)
                animation(findViewById(R.id.index_iv))
            }
            1 -> {
                if (mMineIndexFragment == null ||
                        transaction.show(mMineIndexFragment!!) == null) {

                    mMineIndexFragment = MineIndexFragment.newInstance()
                    transaction.add(R.id.container_view, mMineIndexFragment!!, "mine")
                }
                findViewById<TextView>(R.id.mine_tv).setTextColor(ContextCompat.getColor(this, R.color.colorTheme))
                findViewById<ImageView>(R.id.mine_iv).setImageResource(R.mipmap.main_index_self_p)
                animation(findViewById(R.id.mine_iv))
            }
        }
        // Commits even if the activity state was already saved, accepting that this change may be
        // lost on restore instead of throwing.
        transaction.commitAllowingStateLoss()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_main
    }

    override fun initData() {
        // Opens the index tab on startup, creating its fragment through the same path as a tab
        // click.
        switchFragment(0)
    }

    override fun initTitleBar() {
        StatusBarUtil.setColor(this, R.drawable.main_index_bg)
        super.setToolBar()
        findViewById<TextView>(R.id.mTitle).text = "享物说"
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Math.abs keeps the check working if the clock moves backwards. For example, a press
            // 800 ms after the toast is under 1200, so the else branch finishes the activity. A
            // press after 1500 ms only restarts the window.
            if (Math.abs(System.currentTimeMillis() - mBackFlag) >= 1200) {// 距上次按返回键已超过1.2秒
                mBackFlag = System.currentTimeMillis()
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show()
                // Returns without calling the superclass, so the first press only shows the toast.
                return false
            } else {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setViewsValue() {
        findViewById<RelativeLayout>(R.id.mMainView).setOnClickListener {
            switchFragment(0)
            findViewById<TextView>(R.id.mTitle).text = "享物说"
            // Going back to the index tab always hides the settings icon. The mine tab reveals it
            // only for a logged-in user.
            findViewById<ImageView>(R.id.mSettingsIcon).visibility = View.GONE
        }
        findViewById<RelativeLayout>(R.id.mMineView).setOnClickListener {
            switchFragment(1)
            findViewById<TextView>(R.id.mTitle).text = "我的"
            if (UserManager.isLogin())
                findViewById<ImageView>(R.id.mSettingsIcon).let {
                    it.visibility = View.VISIBLE
                    // The click listener is set again on every visit to the mine tab, replacing
                    // the previous one.
                    it.setOnClickListener { ARouter.getInstance().build("/app/setting_index").navigation() }
                }
        }

        findViewById<ImageView>(R.id.mShareGoodsIv).setOnClickListener {
            // Users who are not logged in are sent to the login route instead of publishing.
            val navigation = if (UserManager.isLogin()) "/app/publish_treasure"
            else "/app/login_index"
            ARouter.getInstance().build(navigation).navigation()
        }
    }
}
