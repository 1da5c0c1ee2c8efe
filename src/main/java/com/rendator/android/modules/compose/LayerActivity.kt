/*
 * Shows an overlay in which a filler space pushes content down to the vertical position passed in
 * as transactionRawY. Both the root height and the spacer height subtract the status bar and
 * action bar heights, so they are measured from below the toolbar. Dismissing by button or by Back
 * ends with RESULT_OK.
 */
package com.rendator.android.modules.compose

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.common.basic.util.BarUtil
import com.rendator.common.basic.util.Utils

import kotlin.jvm.JvmField

@Route(path = "/app/publish_layer")
class LayerActivity : BaseActivity() {
    @Autowired
    @JvmField
    var transactionRawY = 0

    override fun getContentViewId() = R.layout.activity_layer

    override fun initTitleBar() {
        UltimateBar.with(this).statusDark(true).create().immersionBar()
    }

    override fun setViewsValue() {
        findViewById<RelativeLayout>(R.id.rl_root).apply {
            val layoutParams = layoutParams
            // The root fills the window minus both bars. For example, a 1920 window with a 60
            // status bar and a 140 action bar gives 1720.
            layoutParams.height = Utils.getWindowHeight(this@LayerActivity) - BarUtil.getStatusBarHeight() - BarUtil.getActionBarHeight()
            this@apply.layoutParams = layoutParams
        }

        findViewById<Space>(R.id.space_fill).apply {
            val layoutParams = layoutParams
            // transactionRawY is a screen position. Subtracting the two bars places it within the
            // root, so with the numbers above, 900 gives a spacer 700 high.
            layoutParams.height = transactionRawY - BarUtil.getStatusBarHeight() - BarUtil.getActionBarHeight()
            this@apply.layoutParams = layoutParams
        }

        findViewById<ImageView>(R.id.iv_know).setOnClickListener { finishWithResult() }
    }

    override fun initData() {
    }

    /**
     * Back takes the same path as the button, so the caller gets RESULT_OK in either case.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun findViews() {
        
    }

    companion object {
    }

}
