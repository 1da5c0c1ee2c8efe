/*
 * Shows a bottom sheet for editing a Publish's sale options: price, fixed-price or auction mode,
 * quantity, delivery, auction hours, a local switch and an optional timed start. newInstance puts
 * the timer flag and the Publish into the arguments, and onViewCreated reads them, attaches every
 * listener and then fills the widgets from the Publish. On finish the values are written back into
 * that same Publish, which is handed to the Callback together with the timer switch state. The
 * dialog then logs a stat event and dismisses itself. Picking a start time opens PublishTimeDialog
 * as a child, which answers through setTime.
 */
package com.rendator.android.modules.compose.dialog

import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.SwitchCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog
import com.rendator.android.netdata.publish.Publish
import com.rendator.common.basic.util.Logger
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import kotlinx.android.synthetic.main.dialog_publish_more.*

class PublishMoreDialog : CustomizeShadowDialog(), PublishTimeDialog.Callback {


    // Receives setResult once, when finish passes validation; nothing is sent on other dismissals.
    var callback: Callback? = null

    // Taken from the arguments and changed in place on finish; when it is null the field writes
    // are skipped and null is passed back.
    private var publish: Publish? = null
    // Initial state of the timer switch, applied last in onViewCreated.
    private var timer = false

    private var userChangeHeight = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Missing arguments give false and null.
        timer = arguments?.getBoolean(KEY_TIMER) ?: false
        publish = arguments?.getParcelable(KEY_PUBLISH)
        Logger.d("publish", toString())


        getView()!!.findViewById<TextView>(R.id.tv_transaction).paint.isFakeBoldText = true
        getView()!!.findViewById<ImageView>(R.id.iv_price).setOnClickListener {
            ARouterAgent.navigateByPathCode("https://m.app.example/publish-price")
        }
        getView()!!.findViewById<EditText>(R.id.et_price)
            .setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // The cursor is moved to the end 200 ms after focus is gained, not at once.
                    et_price.postDelayed({ et_price.setSelection(et_price.text.length) }, 200)
                }
            }
        getView()!!.findViewById<EditText>(R.id.et_amount)
            .setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    et_amount.postDelayed({
                        et_amount.setSelection(et_amount.text.length)
                    }, 200)
                }
            }
        getView()!!.findViewById<ImageView>(R.id.iv_delivery).setOnClickListener {
            // Toggles between VISIBLE and GONE; any other state, such as INVISIBLE, becomes GONE.
            iv_delivery_tips.visibility = when {
                iv_delivery_tips.visibility == View.VISIBLE -> View.GONE
                iv_delivery_tips.visibility == View.GONE -> View.VISIBLE
                else -> View.GONE
            }
        }
        getView()!!.findViewById<CheckBox>(R.id.cb_advanced)
            .setOnCheckedChangeListener { _, isChecked ->
                userChangeHeight = true
                ll_advanced_more.visibility = if (isChecked) View.VISIBLE else View.GONE
                if (isChecked) {
                    // Scrolling is posted so it runs after the section that was just shown has
                    // been laid out.
                    nsv_root.post { nsv_root.fullScroll(NestedScrollView.FOCUS_DOWN) }
                }
            }
        getView()!!.findViewById<RadioGroup>(R.id.rg_type).setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rb_grab -> {
                    userChangeHeight = true
                    // The timer row appears only for user types 1 to 3 or KOL users; for anyone
                    // else this branch leaves its visibility as it was.
                    if (DataCenter.userInfo.type == 1
                        || DataCenter.userInfo.type == 2
                        || DataCenter.userInfo.type == 3
                        || DataCenter.isKolUser()) {
                        ll_root_timer.visibility = View.VISIBLE
                    }
                    line_grab.visibility = View.VISIBLE
                    ll_grab_duration.visibility = View.VISIBLE
                    rl_amount.visibility = View.GONE
                    line_amount.visibility = View.GONE
                    // In auction mode the quantity row is hidden and fixed at one; the text
                    // watcher accepts "1", so no toast is shown.
                    et_amount.setText("1")
                    tv_flower_title.text = "起拍价(朵)"
                    tv_flower_content.text = "多人来抢，花价高者得"
                }
                R.id.rb_mouth -> {
                    userChangeHeight = true
                    ll_grab_duration.visibility = View.GONE
                    line_grab.visibility = View.GONE
                    rl_amount.visibility = View.VISIBLE
                    line_amount.visibility = View.VISIBLE
                    tv_flower_title.text = "一口花(朵)"
                    tv_flower_content.text = "固定花价送出"

                    ll_root_timer.visibility = View.GONE
                    // Leaving auction mode hides the timer row and clears the chosen start time
                    // through setTime.
                    setTime(null)
                }
            }
        }
        getView()!!.findViewById<RadioGroup>(R.id.rg_delivery)
            .setOnCheckedChangeListener { _, checkId ->
                when (checkId) {
                    R.id.rb_ordinary -> {
                        fl_ship_tips.visibility = View.INVISIBLE
                    }
                    R.id.rb_ship -> {
                        fl_ship_tips.visibility = View.VISIBLE
                    }
                }
            }
        getView()!!.findViewById<SeekBar>(R.id.sb_duration)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Progress is zero-based and the label is one-based, so progress 0 shows 1;
                    // finish stores the same +1 value as grabHours.
                    tv_duration.text = (progress + 1).toString()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })

        getView()!!.findViewById<RelativeLayout>(R.id.rl_advanced).setOnClickListener {
            // Toggling the checkbox fires its own listener, so a row tap behaves like a direct
            // tap.
            cb_advanced.isChecked = !cb_advanced.isChecked
        }
        getView()!!.findViewById<EditText>(R.id.et_amount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Clearing the field below triggers this watcher again with empty text, which ends
                // here.
                if (TextUtils.isEmpty(s)) {
                    return
                }
                val amount = if(s !=null) s.toString().toInt() else 0
                // Counts outside 1..10 are rejected: for example "11" shows the maximum toast and
                // empties the field.
                if (amount < 1) {
                    Toast.makeText(requireActivity(),"最少发布1件",Toast.LENGTH_SHORT).show()
                    et_amount.text = null
                }
                if (amount > 10) {
                    Toast.makeText(requireActivity(),"最多发布10件",Toast.LENGTH_SHORT).show()
                    et_amount.text = null
                }
            }
        })

        getView()!!.findViewById<SwitchCompat>(R.id.sc_timer).setOnCheckedChangeListener { _, isChecked ->
            userChangeHeight = true
            rl_start_time.visibility = if (isChecked) View.VISIBLE else View.GONE
            if (isChecked) {
                nsv_root.post { nsv_root.fullScroll(NestedScrollView.FOCUS_DOWN) }
            }
        }
        getView()!!.findViewById<RelativeLayout>(R.id.rl_start_time).setOnClickListener {
            // The current start time is handed to the picker; its choice returns through setTime
            // because this dialog is its callback.
            PublishTimeDialog.newInstance(tv_time_content.text.toString()).apply {
                callback = this@PublishMoreDialog
            }.show(childFragmentManager, "time")
        }
        getView()!!.findViewById<TextView>(R.id.tv_finish).setOnClickListener {
            if (TextUtils.isEmpty(et_price.text)) {
                Toast.makeText(requireActivity(),"请输入花数",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Quantity is required only in fixed-price mode; auction mode has already set it to
            // "1".
            if (rg_type.checkedRadioButtonId == R.id.rb_mouth && TextUtils.isEmpty(et_amount.text)) {
                Toast.makeText(requireActivity(),"请选择发布数量",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Going through Long drops leading zeros, so "007" is stored as "7".
            publish?.price = et_price.text.toString().toLong().toString()
            // The code maps auction to 2 and fixed-price to 1, the reverse of the mapping used
            // when the radio group is filled below.
            publish?.priceType = (if (rg_type.checkedRadioButtonId == R.id.rb_grab) 2 else 1)
            // If neither delivery option is checked, deliveryType keeps its previous value.
            when (rg_delivery.checkedRadioButtonId) {
                R.id.rb_ordinary -> {
                    publish?.deliveryType = 1
                }
                R.id.rb_ship -> {
                    publish?.deliveryType = 2
                }
            }
            publish?.grabHours = sb_duration.progress + 1
            publish?.isLocal = sc_local.isChecked
            publish?.beginGrabTime = tv_time_content.text.toString()
            publish?.amount = Integer.parseInt(et_amount.text.toString())

            // The Callback runs before the stat event and dismiss, using the Publish just updated.
            callback?.setResult(sc_timer.isChecked, publish)
            StatAgent.publishTreasure(
                BundleBuilder.newBuilder()
                    .put("publish_type", "发布商品")
                    .put("price_type_name", if (rg_type.checkedRadioButtonId == R.id.rb_grab) "竞拍" else "一口花")
                    .put("deliver_type_name", if (rg_delivery.checkedRadioButtonId == R.id.rb_ship) "自行寄件" else "平台快递")
                    .put("other_edit", sc_local.isChecked)
                    .build()
            )
            dismiss()
        }
        getView()!!.findViewById<SwitchCompat>(R.id.sc_local).setOnCheckedChangeListener { _, _ ->

        }

        // These checks come after the listeners are attached, so a change of selection here sets
        // up the matching rows. A priceType of 1 selects fixed-price; any other value, null
        // included, selects auction.
        rg_type.check(if (publish?.priceType == 1) R.id.rb_mouth else R.id.rb_grab)
        // A deliveryType of 1 selects ordinary; anything else, null included, selects ship.
        rg_delivery.check(if (publish?.deliveryType == 1) R.id.rb_ordinary else R.id.rb_ship)
        et_price.setText(publish?.price)
        et_price.setSelection(publish?.price?.length ?: 0)
        // Without a stored amount, the field keeps its current text, which is "1" if the auction
        // listener has just run.
        val amountText = publish?.amount?.toString() ?: et_amount.text.toString()
        et_amount.setText(amountText)
        et_amount.setSelection(amountText?.length ?: 0)
        // The time is set after the type check, so a setTime(null) from the fixed-price branch
        // does not wipe the stored start time.
        tv_time_content.text = publish?.beginGrabTime
        // Seek bar progress is zero-based, capped at the last step (11)
        var progress = (publish?.grabHours ?: 1) - 1
        if (progress > 11) {
            progress = 11
        }
        sb_duration.progress = progress
        sc_local.isChecked = publish?.isLocal ?: false
        // Set last so the timer listener shows or hides the start-time row to match the passed
        // flag.
        sc_timer.isChecked = timer
    }

    // Places the dialog at the bottom of the screen.
    override fun getGravity(): Int = Gravity.BOTTOM

    override fun innerContentView(): Int = R.layout.dialog_publish_more

    // Called by PublishTimeDialog with the picked time, and with null when fixed-price mode is
    // chosen.
    override fun setTime(time: String?) {
        tv_time_content.text = time
    }

    private fun boolean2Int(value: Boolean): Int {
        return if (value) 1 else 0
    }


    // The timer value is the switch state at finish. The Publish is the object passed to
    // newInstance with its fields overwritten, or null.
    interface Callback {
        fun setResult(timer: Boolean, publish: Publish?)
    }

    companion object {

        private const val KEY_TIMER = "timer"

        private const val KEY_PUBLISH = "publish"

        /**
         * Stores both values in the arguments so onViewCreated can read them; a null Publish is
         * allowed.
         */
        fun newInstance(timer: Boolean, publish: Publish?): PublishMoreDialog {
            val dialog = PublishMoreDialog()
            val args = Bundle()
            args.putBoolean(KEY_TIMER, timer)
            args.putParcelable(KEY_PUBLISH, publish)
            dialog.arguments = args
            return dialog
        }
    }
}
