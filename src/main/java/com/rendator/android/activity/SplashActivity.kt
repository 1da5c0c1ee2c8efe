/*
 * Splash screen that records a first-launch flag in shared preferences, waits one second, opens
 * the main route and closes itself.
 */
package com.rendator.android.activity

import android.os.Handler
import android.support.v4.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_basic.util.sp.SpUtil
import com.rendator.android.MyApplication
import com.rendator.android.R
import com.rendator.android.uitl.StatusBarUtil

class SplashActivity : BaseActivity() {

    override fun setViewsValue() {
        //记录已启动过
        val isFirst: Boolean = SpUtil.getBoolean(MyApplication.getSp(), "is_first", false)
        // The flag is written only when it is still false, so later launches leave it at true.
        if (!isFirst) {
            SpUtil.save(MyApplication.getSp(), "is_first", true)
        }
    }

    override fun initData() {
        // After 1000 ms it opens /app/main. Calling finish takes the splash off the back stack.
        Handler().postDelayed({
            ARouter.getInstance().build("/app/main").navigation()
            finish()
        },1000)
    }

    override fun findViews() {
    }

    override fun initTitleBar() {
        // Colours the status bar white to match the splash.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_splash
    }
}
