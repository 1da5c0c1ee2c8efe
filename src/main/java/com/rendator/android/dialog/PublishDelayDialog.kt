/*
 * Lets the user pick a listing delay from six options shown in a NumberPicker at the bottom of the
 * shaded dialog. Picker values 0 to 5 index delayData, the start value comes from the arguments
 * set by newInstance, and confirming passes the chosen index to the hosting
 * PublishAdvancedActivity. Reflection on NumberPicker's private fields hides the dividers and can
 * recolor the wheel text.
 */
package com.rendator.android.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.annotation.ColorInt
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker

import com.rendator.android.R
import com.rendator.android.activity.PublishAdvancedActivity

import kotlinx.android.synthetic.main.dialog_publish_delay.*

class PublishDelayDialog : CustomizeShadowDialog() {
    // Index i is picker value i, so 0 means list immediately and 3 means three hours later.
    private val delayData = arrayOf("立即上架",
            "1小时后上架",
            "2小时后上架",
            "3小时后上架",
            "4小时后上架",
            "5小时后上架")

    // Finds the private divider field by name and replaces its drawable with a solid color; if no
    // such field exists nothing changes, and reflection errors are only printed.
    private fun setPickerDividerColor(@ColorInt value: Int) {
        for (field in NumberPicker::class.java.declaredFields) {
            if (field.name == "mSelectionDivider") {
                field.isAccessible = true
                try {
                    //设置分割线的颜色值
                    field.set(np_delay, ColorDrawable(value))
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }

            }
        }
    }

    override fun contentGravity(): Int {
        return Gravity.BOTTOM
    }



    override fun innerContentView(): Int {
        return R.layout.dialog_publish_delay
    }


    override fun onViewCreated(view: View, savedInstanceState:Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        np_delay.displayedValues = delayData
        np_delay.minValue = 0
        // With six labels maxValue is 5, so values run 0..5 and map straight to delayData indices.
        np_delay.maxValue = delayData.size - 1
        //不能循环滚动
        np_delay.wrapSelectorWheel = false
        np_delay.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // Falls back to 0, the immediate option, when no arguments are set.
        np_delay.value = arguments?.getInt(DELAY_VALUE, 0) ?: 0
        setPickerDividerColor(Color.TRANSPARENT)
        tv_cancel.setOnClickListener {
            dismiss()
        }
        // Sends the selected index, not the label text; the host must be a PublishAdvancedActivity
        // or the cast throws.
        tv_define.setOnClickListener {
            (activity as PublishAdvancedActivity).setDelayValue(np_delay.value)
            dismiss()
        }
    }

    // Recolors both the wheel's private paint and the inner EditText at the first EditText child;
    // returns false if there is none or reflection fails.
    fun setNumberPickerTextColor(color: Int): Boolean {
        var result = false
        val count = np_delay.childCount
        loop@ for (i in 0 until count) {
            val child = np_delay.getChildAt(i)
            if (child is EditText) {
                try {
                    val selectorWheelPaintField = np_delay.javaClass
                            .getDeclaredField("mSelectorWheelPaint")
                    selectorWheelPaintField.isAccessible = true
                    (selectorWheelPaintField.get(np_delay) as Paint).color = color
                    child.setTextColor(color)
                    np_delay.invalidate()
                    result = true
                    break@loop
                } catch (e: NoSuchFieldException) {
                    Log.w("setTextColor", e)
                } catch (e: IllegalAccessException) {
                    Log.w("setTextColor", e)
                } catch (e: IllegalArgumentException) {
                    Log.w("setTextColor", e)
                }

            }
        }
        return result
    }

    companion object {
        private const val DELAY_VALUE = "delay_value"

        /**
         * Puts the initial index in the arguments so it survives fragment recreation and is read
         * back in onViewCreated.
         */
        fun newInstance(delayValue: Int): PublishDelayDialog {
            val fragment = PublishDelayDialog()
            val args = Bundle()
            args.putInt(DELAY_VALUE, delayValue)
            fragment.arguments = args
            return fragment
        }
    }
}
