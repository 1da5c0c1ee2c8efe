/*
 * Lets the user set three on/off publish options and a listing delay, then hands them back to the
 * caller as an activity result. Callers open it through newPostcard, which puts the four values
 * into the route's extras under the same keys that the @Autowired fields use. The switches and the
 * delay label are filled from those fields. Leaving through either back path writes the current
 * switch states and delay into a RESULT_OK intent, which the get helpers read back, falling back
 * to false or 0 when the intent is null.
 */
package com.rendator.android.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_basic.ui.ICustomToolbarOnClick
import com.rendator.android.R
import com.rendator.android.dialog.PublishDelayDialog
import com.rendator.android.uitl.StatusBarUtil
import kotlinx.android.synthetic.main.activity_publish_advanced.*
import kotlin.jvm.JvmField

@Route(path = "/app/publish_advanced")
class PublishAdvancedActivity:BaseActivity() {

    @Autowired
    @JvmField
    var local = false
    @Autowired
    @JvmField
    var level = false
    @Autowired
    @JvmField
    var sms = false
    @Autowired
    @JvmField
    var delay = 0

    /**
     * The same four keys serve both the incoming route extras and the outgoing result, so renaming
     * one breaks both directions.
     */
    companion object {
        private const val LOCAL = "local"
        private const val LEVEL = "level"
        private const val SMS = "sms"
        private const val DELAY = "delay"

        private const val DELAY_0 = "立即上架"
        private const val DELAY_1 = "1小时后上架"
        private const val DELAY_2 = "2小时后上架"
        private const val DELAY_3 = "3小时后上架"
        private const val DELAY_4 = "4小时后上架"
        private const val DELAY_5 = "5小时后上架"

        fun getLocal(intent: Intent?) = if (intent != null) intent.getBooleanExtra(LOCAL, false) else false
        fun getLevel(intent: Intent?) = if (intent != null) intent.getBooleanExtra(LEVEL, false) else false
        fun getSms(intent: Intent?) = if (intent != null) intent.getBooleanExtra(SMS, false) else false
        fun getDelay(intent: Intent?) = if (intent != null) intent.getIntExtra(DELAY, 0) else 0
        fun newPostcard(local:Boolean, level:Boolean, sms:Boolean, delay:Int) = ARouter.getInstance()
                .build("/app/publish_advanced")
                .withBoolean(LOCAL, local)
                .withBoolean(LEVEL, level)
                .withBoolean(SMS, sms)
                .withInt(DELAY, delay)
    }

    override fun getContentViewId() = R.layout.activity_publish_advanced

    override fun findViews() {
        ll_delay.setOnClickListener {
            PublishDelayDialog.newInstance(delay).show(supportFragmentManager, "delay")
        }
    }

    override fun initTitleBar() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        setToolbar(R.layout.custom_white_line_toolbar, ICustomToolbarOnClick {id->
            when (id) {
                R.id.back -> {
                    // The result must be set before finish, or the caller receives the default
                    // canceled result with no data.
                    setResult()
                    finish()
                }
            }
        })
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setTitle("高级选项", R.id.title)
    }

    override fun initData() {

    }

    override fun setViewsValue() {
        toolbar.background = ColorDrawable(Color.WHITE)
        sc_local.isChecked = local
        sc_level.isChecked = level
        sc_sms.isChecked = sms
        setDelayValue(delay)
    }

    /**
     * Measured heights are 0 until layout has run, so this value only means something after the
     * views have been laid out.
     */
    fun mainHeight() =ll_root.height - toolbar.height

    /**
     * Stores the code in delay, which setResult returns, and shows its label. Codes 1 to 5 pick
     * the matching hour label, while 0, negatives and anything above 5 show the label for code 0.
     * delay still keeps the raw value, so 7 shows the code-0 label but is returned as 7.
     */
    fun setDelayValue(timeCode:Int) {
        delay = timeCode
        val value = when (timeCode) {
            1 -> DELAY_1
            2 -> DELAY_2
            3 -> DELAY_3
            4 -> DELAY_4
            5 -> DELAY_5
            else -> DELAY_0
        }
        tv_delay.text = value
    }

    override fun onBackPressed() {
        // This works like the toolbar back button: the result goes in before the superclass
        // finishes the activity.
        setResult()
        super.onBackPressed()
    }

    private fun setResult() {
        val intent = Intent().putExtra(LOCAL, sc_local.isChecked).putExtra(LEVEL, sc_level.isChecked)
                .putExtra(SMS, sc_sms.isChecked).putExtra(DELAY, delay)
        setResult(Activity.RESULT_OK, intent)
    }
}
