/*
 * Lets the user pick a visit date (today, the next day or the day after) and a two-hour slot
 * between 09:00 and 17:00, and hands the choice back to the caller as an activity result.
 * setViewsValue reads the clock to hide today's past slots and preselect the current one. It also
 * wires the date RadioGroup to show one day's slot panel, and wires the twelve slot views to
 * selectTime. selectTime stores the slot label in the shared field time, and setResult joins it
 * with the checked day's date when the user leaves by the toolbar back button or system back.
 * Callers open the screen with newPostcard and read the reply with getTime.
 */
package com.rendator.android.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_basic.ui.CustomToolbar
import com.example.lib_basic.ui.ICustomToolbarOnClick
import com.rendator.android.R
import com.rendator.android.uitl.StatusBarUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

@Route(path = "/app/giver_visit_time")
class GiverVisitTimeActivity : BaseActivity() {

    /**
     * Label of the chosen slot, such as "11:00 - 13:00", or null when none is chosen. It is
     * written by the preselection in setViewsValue and by selectTime, and read by setResult.
     * Changing the date radio clears it through selectTime(null).
     */
    private var time: String? = null

    /**
     * Resets all twelve slots to the plain colour, then highlights only tv, so at most one slot
     * looks selected. The label is derived from the view id alone, and the three days share the
     * same four labels. For example, tv_morrow_13 and tv_today_13 both give "13:00 - 15:00".
     * Passing null clears both the highlight and time.
     */
    private fun selectTime(tv: TextView?) {
        findViewById<TextView>(R.id.tv_today_9)
                .textColor = ContextCompat.getColor(this, R.color.colorCharcoal)
        findViewById<TextView>(R.id.tv_today_11)
                .textColor = ContextCompat.getColor(this, R.color.colorCharcoal)
        findViewById<TextView>(R.id.tv_today_13)
                .textColor = ContextCompat.getColor(this, R.color.colorCharcoal)
        findViewById<TextView>(R.id.tv_today_15)
                .textColor = ContextCompat.getColor(this, R.color.colorCharcoal)

        findViewById<TextView>(R.id.tv_morrow_9)
                .textColor = ContextCompat.getColor(this, R.color.colorCharcoal)
        findViewById<TextView>(R.id.tv_morrow_11)
                .textColor = ContextCompat.getColor(this, R.color.colorCharcoal)
        findViewById<TextView>(R.id.tv_morrow_13)
                .textColor = ContextCompat.getColor(this, R.color.colorCharcoal)
        findViewById<TextView>(R.id.tv_morrow_15)
                .textColor = ContextCompat.getColor(this, R.color.colorCharcoal)

        findViewById<TextView>(R.id.tv_af_morrow_9)
                .textColor = ContextCompat.getColor(this, R.color.colorCharcoal)
        findViewById<TextView>(R.id.tv_af_morrow_11)
                .textColor = ContextCompat.getColor(this, R.color.colorCharcoal)
        findViewById<TextView>(R.id.tv_af_morrow_13)
                .textColor = ContextCompat.getColor(this, R.color.colorCharcoal)
        findViewById<TextView>(R.id.tv_af_morrow_15)
                .textColor = ContextCompat.getColor(this, R.color.colorCharcoal)

        tv?.textColor = ContextCompat.getColor(this, R.color.colorThemeDeep)

        val id = tv?.id
        time = when {
            id == null -> null
            id == R.id.tv_today_9 || id == R.id.tv_morrow_9 || id == R.id.tv_af_morrow_9 -> "09:00 - 11:00"
            id == R.id.tv_today_11 || id == R.id.tv_morrow_11 || id == R.id.tv_af_morrow_11 -> "11:00 - 13:00"
            id == R.id.tv_today_13 || id == R.id.tv_morrow_13 || id == R.id.tv_af_morrow_13 -> "13:00 - 15:00"
            id == R.id.tv_today_15 || id == R.id.tv_morrow_15 || id == R.id.tv_af_morrow_15 -> "15:00 - 17:00"
            else -> null
        }
    }

    /**
     * Builds the reply from the checked date radio and time. The date is checked first, so if
     * neither is chosen only the date toast appears. In either missing case the method returns
     * without putting a result, and the callers still finish the activity.
     */
    private fun setResult() {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val calendar = Calendar.getInstance()
        val dateStr: String
        // checkedRadioButtonId is -1 when no button is checked, which falls through to the else
        // branch.
        val checkId = findViewById<RadioGroup>(R.id.rg_date).checkedRadioButtonId
        when (checkId) {
            R.id.rb_today -> dateStr = dateFormat.format(calendar.time)
            R.id.rb_morrow -> {
                // Calendar.add rolls over month and year ends, so a 31 January today yields 1
                // February for the next day.
                calendar.add(Calendar.DATE, 1)
                val morrow = calendar.time
                dateStr = dateFormat.format(morrow)
            }
            R.id.rb_af_morrow -> {
                calendar.add(Calendar.DATE, 2)
                dateStr = dateFormat.format(calendar.time)
            }
            else -> {
                Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show()
                return
            }
        }
        if (time == null) {
            Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show()
            return
        }
        val resultIntent = Intent()
        // The result is the date and slot joined by a space, in the form "yyyy-MM-dd 13:00 -
        // 15:00". getTime reads it back under the TIME key.
        val timeStr = String.format("%s %s", dateStr, time)
        resultIntent.putExtra(TIME, timeStr)
        // This resolves to Activity.setResult(int, Intent), not the private no-argument method of
        // the same name.
        setResult(Activity.RESULT_OK, resultIntent)
    }

    /**
     * Sets a fixed left icon and the given right arrow on a date button. The bounds must be set by
     * hand because setCompoundDrawables draws each drawable with the bounds it already has.
     */
    private fun setRightDrawable(tv: TextView, @DrawableRes rightRes: Int) {
        val drawable1 = ContextCompat.getDrawable(this, R.drawable.video_delete_icon_bg)
        drawable1?.setBounds(0, 0, drawable1.intrinsicWidth, drawable1.intrinsicHeight)
        val drawable2 = ContextCompat.getDrawable(this, rightRes)
        drawable2?.setBounds(0, 0, drawable2.intrinsicWidth, drawable2.intrinsicHeight)
        tv.setCompoundDrawables(drawable1, null, drawable2, null)
    }

    override fun setViewsValue() {
        findViewById<CustomToolbar>(R.id.toolbar)
                .backgroundColor = Color.WHITE
        // Minute, second and millisecond are zeroed before the hours are set, so each timestamp
        // falls exactly on the hour today: 09:00, 11:00, 13:00, 15:00 and 17:00.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 9)
        val today9 = calendar.timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY, 11)
        val today11 = calendar.timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY, 13)
        val today13 = calendar.timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY, 15)
        val today15 = calendar.timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY, 17)
        val today17 = calendar.timeInMillis
        val now = System.currentTimeMillis()

        // Both ends of each range are inclusive, so exactly 11:00:00.000 lands in the 09:00
        // branch. Each later branch hides today's earlier slots and preselects the current one.
        // Before 09:00 nothing is preselected or hidden. After 17:00 the today option and its
        // panel are removed.
        when {
            today9 <= now && today11 >= now -> {
                findViewById<TextView>(R.id.tv_today_9).textColor = ContextCompat.getColor(this, R.color.colorThemeDeep)
                time = "09:00 - 11:00"
            }
            today11 <= now && today13 >= now -> {
                findViewById<TextView>(R.id.tv_today_9).visibility = View.GONE
                findViewById<TextView>(R.id.tv_today_11).textColor = ContextCompat.getColor(this, R.color.colorThemeDeep)
                time = "11:00 - 13:00"
            }
            today13 <= now && today15 >= now -> {
                findViewById<TextView>(R.id.tv_today_9).visibility = View.GONE
                findViewById<TextView>(R.id.tv_today_11).visibility = View.GONE
                findViewById<TextView>(R.id.tv_today_13).textColor = ContextCompat.getColor(this, R.color.colorThemeDeep)
                time = "13:00 - 15:00"
            }
            today15 <= now && today17 >= now -> {
                findViewById<TextView>(R.id.tv_today_9).visibility = View.GONE
                findViewById<TextView>(R.id.tv_today_11).visibility = View.GONE
                findViewById<TextView>(R.id.tv_today_13).visibility = View.GONE
                findViewById<TextView>(R.id.tv_today_15).textColor = ContextCompat.getColor(this, R.color.colorThemeDeep)
                time = "15:00 - 17:00"
            }
            now > today17 -> {
                // The button is unchecked before it is hidden, so a hidden today option cannot
                // stay selected and feed today's date into setResult.
                findViewById<RadioButton>(R.id.rb_today).isChecked = false
                findViewById<RadioButton>(R.id.rb_today).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_today_time).visibility = View.GONE
            }
            else -> {
            }
        }

        // Any change of date first clears the chosen slot, so a preselected slot is dropped once
        // the user switches day. Each branch shows only the checked day's panel and gives its
        // button the up arrow, while the other two buttons get the down arrow.
        findViewById<RadioGroup>(R.id.rg_date).setOnCheckedChangeListener { _, checkedId ->
            selectTime(null)
            when (checkedId) {
                R.id.rb_today -> {
                    findViewById<RelativeLayout>(R.id.rl_today_time).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_morrow_time).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_af_morrow_time).visibility = View.GONE
                    setRightDrawable(findViewById(R.id.rb_today), R.drawable.arrow_up)
                    setRightDrawable(findViewById(R.id.rb_morrow), R.drawable.arrow_down)
                    setRightDrawable(findViewById(R.id.rb_af_morrow), R.drawable.arrow_down)
                }
                R.id.rb_morrow -> {
                    findViewById<RelativeLayout>(R.id.rl_today_time).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_morrow_time).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_af_morrow_time).visibility = View.GONE
                    setRightDrawable(findViewById(R.id.rb_today), R.drawable.arrow_down)
                    setRightDrawable(findViewById(R.id.rb_morrow), R.drawable.arrow_up)
                    setRightDrawable(findViewById(R.id.rb_af_morrow), R.drawable.arrow_down)
                }
                R.id.rb_af_morrow -> {
                    findViewById<RelativeLayout>(R.id.rl_today_time).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_morrow_time).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_af_morrow_time).visibility = View.VISIBLE
                    setRightDrawable(findViewById(R.id.rb_today), R.drawable.arrow_down)
                    setRightDrawable(findViewById(R.id.rb_morrow), R.drawable.arrow_down)
                    setRightDrawable(findViewById(R.id.rb_af_morrow), R.drawable.arrow_up)
                }
                else -> {
                }
            }
        }

        // Each slot passes its own view, which selectTime maps to a label by id.
        findViewById<TextView>(R.id.tv_today_9).setOnClickListener { selectTime(findViewById(R.id.tv_today_9)) }
        findViewById<TextView>(R.id.tv_today_11).setOnClickListener { selectTime(findViewById(R.id.tv_today_11)) }
        findViewById<TextView>(R.id.tv_today_13).setOnClickListener { selectTime(findViewById(R.id.tv_today_13)) }
        findViewById<TextView>(R.id.tv_today_15).setOnClickListener { selectTime(findViewById(R.id.tv_today_15)) }

        findViewById<TextView>(R.id.tv_morrow_9).setOnClickListener { selectTime(findViewById(R.id.tv_morrow_9)) }
        findViewById<TextView>(R.id.tv_morrow_11).setOnClickListener { selectTime(findViewById(R.id.tv_morrow_11)) }
        findViewById<TextView>(R.id.tv_morrow_13).setOnClickListener { selectTime(findViewById(R.id.tv_morrow_13)) }
        findViewById<TextView>(R.id.tv_morrow_15).setOnClickListener { selectTime(findViewById(R.id.tv_morrow_15)) }

        findViewById<TextView>(R.id.tv_af_morrow_9).setOnClickListener { selectTime(findViewById(R.id.tv_af_morrow_9)) }
        findViewById<TextView>(R.id.tv_af_morrow_11).setOnClickListener { selectTime(findViewById(R.id.tv_af_morrow_11)) }
        findViewById<TextView>(R.id.tv_af_morrow_13).setOnClickListener { selectTime(findViewById(R.id.tv_af_morrow_13)) }
        findViewById<TextView>(R.id.tv_af_morrow_15).setOnClickListener { selectTime(findViewById(R.id.tv_af_morrow_15)) }
    }

    /**
     * The toolbar back button runs setResult before finish so the result is attached before the
     * activity closes. The item click and title are applied after setToolbar, through
     * mCustomToolbar.
     */
    override fun initTitleBar() {
        StatusBarUtil.darkMode(this)
        val customToolbar: CustomToolbar = findViewById(R.id.toolbar)
        StatusBarUtil.setPaddingSmart(this, customToolbar)
        setToolbar(R.layout.custom_white_line_toolbar, object : ICustomToolbarOnClick {
            override fun customToolbarOnClick(id: Int) {
                when (id) {
                    R.id.ibBack -> {
                        setResult()
                        finish()
                    }
                    else -> {
                    }
                }
            }
        })
        mCustomToolbar?.setItemOnClick(R.id.ibBack)
        mCustomToolbar?.setTitle("期望上门时间", R.id.title)
    }

    override fun initData() {

    }

    /**
     * setResult must come before super, because super.onBackPressed finishes the activity and a
     * later result would not reach the caller.
     */
    override fun onBackPressed() {
        setResult()
        super.onBackPressed()
    }

    override fun findViews() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_giver_visit_time
    }

    companion object {
        /**
         * Extra key shared by setResult, which writes it, and getTime, which reads it.
         */
        private const val TIME = "time"
        /**
         * Returns null when data is null or carries no TIME extra, for example when the user left
         * without choosing both a date and a slot.
         */
        fun getTime(data: Intent?): String? {
            return data?.getStringExtra(TIME)
        }

        fun newPostcard(): Postcard {
            // The path matches the @Route annotation on this class, so the postcard opens this
            // screen.
            return ARouter.getInstance().build("/app/giver_visit_time")
        }
    }

}
