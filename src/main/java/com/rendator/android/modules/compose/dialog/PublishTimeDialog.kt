/*
 * Bottom-anchored dialog with a day picker and an hour picker for choosing a whole hour in roughly
 * the next week. onViewCreated builds day labels and a map from each day label to its hour labels.
 * It fills both pickers and swaps the hour list whenever the day changes. It can preselect a
 * preset "day HH:00:00" string. On confirm, it rebuilds that string format from the selected
 * labels and hands it to callback. Two helpers use reflection on NumberPicker's private fields to
 * restyle the divider and text.
 */
package com.rendator.android.modules.compose.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.v4.util.ArrayMap
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.CustomizeShadowDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PublishTimeDialog : CustomizeShadowDialog() {

    interface Callback {
        fun setTime(time: String?)
    }

    /**
     * Assigned by the caller after creation. When it is null, confirm only dismisses.
     */
    var callback: Callback? = null

    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Hour labels are the two-digit hour plus a fixed suffix character; confirm and the preset
     * parsing convert between that suffix and ":00:00".
     */
    private val hourFormat = SimpleDateFormat("HH点", Locale.getDefault())

    override fun innerContentView(): Int {
        return R.layout.dialog_publish_time
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pickerList =
            arrayOf(
                getView()!!.findViewById<NumberPicker>(R.id.np_day),
                getView()!!.findViewById<NumberPicker>(R.id.np_hour)
            )
        setPickerDividerColor(Color.TRANSPARENT, *pickerList)

        val currentCalendar = Calendar.getInstance()
        val dayCalendar = Calendar.getInstance()
        val hourCalendar = Calendar.getInstance()
        val nextDayHourCalendar = Calendar.getInstance()
        val currentHour = currentCalendar[Calendar.HOUR_OF_DAY]
        hourCalendar.set(Calendar.HOUR_OF_DAY, 0)
        // hours holds 24 labels from 00 to 23 for a full day, and nextDayHours holds the 23 labels
        // from 01 to 23.
        val hours = Array(24) { "" }
        val nextDayHours = Array(23) { "" }
        hours[0] = hourFormat.format(hourCalendar.time)
        for (i in 1..23) {
            hourCalendar.add(Calendar.HOUR_OF_DAY, 1)
            nextDayHours[i - 1] = hourFormat.format(hourCalendar.time)
            hours[i] = hourFormat.format(hourCalendar.time)
        }
        var days: Array<String>? = null
        val dayMap = ArrayMap<String, Array<String>?>()
        // The earliest choice is two hours after the current hour of day, with minutes ignored. At
        // 10, today gets 22-10=12 labels, 12 through 23, followed by six full days, seven in all.
        // At 22 the earliest is tomorrow at 00, so there are six full days from tomorrow. At 23 it
        // is tomorrow at 01, so the first of six days uses nextDayHours.
        if (currentHour < 22) {
            val toDayHours = Array(22 - currentHour) { "" }
            // The calendar steps one hour here and one more before each format, which is why the
            // first label is the current hour plus two.
            nextDayHourCalendar.add(Calendar.HOUR_OF_DAY, 1)
            for (i in 0..21 - currentHour) {
                nextDayHourCalendar.add(Calendar.HOUR_OF_DAY, 1)
                toDayHours[i] = hourFormat.format(nextDayHourCalendar.time)
            }
            days = Array(7) { "" }
            days[0] = dayFormat.format(dayCalendar.time)
            dayMap[days[0]] = toDayHours
            for (i in 1..6) {
                dayCalendar.add(Calendar.DAY_OF_MONTH, 1)
                days[i] = dayFormat.format(dayCalendar.time)
                dayMap[days[i]] = hours
            }
        } else if (currentHour == 22) {
            days = Array(6) { "" }
            for (i in 0..5) {
                dayCalendar.add(Calendar.DAY_OF_MONTH, 1)
                days[i] = dayFormat.format(dayCalendar.time)
                dayMap[days[i]] = hours
            }
        } else if (currentHour > 22) {
            days = Array(6) { "" }
            for (i in 0..5) {
                dayCalendar.add(Calendar.DAY_OF_MONTH, 1)
                days[i] = dayFormat.format(dayCalendar.time)
                dayMap[days[i]] = if (i == 0) {
                    nextDayHours
                } else {
                    hours
                }
            }
        }
        val dayPicker = view.findViewById<NumberPicker>(R.id.np_day)
        // displayedValues is set before maxValue so the label array is never shorter than the
        // value range.
        dayPicker.displayedValues = days
        dayPicker.minValue = 0
        dayPicker.maxValue = (days?.size ?: 1) - 1
        val todayHours = dayMap[days?.get(0)]
        val hourPicker = view.findViewById<NumberPicker>(R.id.np_hour)
        hourPicker.displayedValues = todayHours
        hourPicker.minValue = 0
        hourPicker.maxValue = (todayHours?.size ?: 1) - 1

        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling.
        getView()!!.findViewById<NumberPicker>(R.id.np_day).descendantFocusability =
            ViewGroup.FOCUS_BLOCK_DESCENDANTS
        getView()!!.findViewById<NumberPicker>(R.id.np_hour).descendantFocusability =
            ViewGroup.FOCUS_BLOCK_DESCENDANTS

        getView()!!.findViewById<NumberPicker>(R.id.np_day).wrapSelectorWheel = false
        getView()!!.findViewById<NumberPicker>(R.id.np_hour).wrapSelectorWheel = false

        getView()!!.findViewById<NumberPicker>(R.id.np_day)
            .setOnValueChangedListener { _, _, newVal ->
                setPickerDisplayedValues(getView()!!.findViewById<NumberPicker>(R.id.np_hour), dayMap[days?.get(newVal)])
            }

        val presetTime = arguments?.getString(TIME)
        if (presetTime != null) {
            // The preset must be exactly one day label and one "HH:00:00" part separated by a
            // single space. It is applied only if both labels exist in the lists; otherwise both
            // pickers stay at index 0.
            val parts = presetTime.split(" ")
            if (parts.size == 2) {
                val day = parts[0]
                val hourLabel = parts[1].replace(":00:00", "点")
                if (days?.contains(day) == true) {
                    val dayHours = dayMap[day]
                    if (dayHours?.contains(hourLabel) == true) {
                        val npHour = getView()!!.findViewById<NumberPicker>(R.id.np_hour)
                        // The hour list is swapped by hand because setting the day picker's value
                        // in code does not fire the value-changed listener.
                        setPickerDisplayedValues(npHour, dayHours)
                        val dayIndex = days?.indexOf(day)
                        val hourIndex = dayHours?.indexOf(hourLabel)
                        getView()!!.findViewById<NumberPicker>(R.id.np_day).value = dayIndex ?: 0
                        getView()!!.findViewById<NumberPicker>(R.id.np_hour).value = hourIndex ?: 0
                    }
                }
            }
        }

        getView()!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            dismiss()
        }
        getView()!!.findViewById<TextView>(R.id.tv_define).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            // The day label plus the selected hour label is turned back into "day HH:00:00"; the
            // hour label comes from the picker's current displayedValues, so it matches the chosen
            // day.
            callback?.setTime(
                StringBuilder().append(days?.get(view.findViewById<NumberPicker>(R.id.np_day).value))
                    .append(" ").append(view.findViewById<NumberPicker>(R.id.np_hour).displayedValues[view.findViewById<NumberPicker>(
                    R.id.np_hour).value].replace("点", ":00:00")).toString()
            )
            dismiss()
        }
    }

    /**
     * The order of steps keeps the label array at least as long as the value range. When growing,
     * labels are set before maxValue is raised; when shrinking, maxValue is lowered first. A size
     * change resets the selection to index 0, for example moving from today's 12 labels to a
     * 24-label day. Equal sizes keep the current index. A null list leaves the picker unchanged.
     */
    private fun setPickerDisplayedValues(picker: NumberPicker, displayedValues: Array<String>?) {
        val oldDisplayedValues = picker.displayedValues

        if (displayedValues != null) {
            if (displayedValues.size > oldDisplayedValues.size) {

                picker.displayedValues = displayedValues
                picker.minValue = 0
                picker.maxValue = displayedValues.size.minus(1)
                picker.value = 0
            } else if (displayedValues.size < oldDisplayedValues.size) {
                picker.minValue = 0
                picker.maxValue = displayedValues.size.minus(1)
                picker.displayedValues = displayedValues
                picker.value = 0
            }

            picker.displayedValues = displayedValues
            picker.minValue = 0
            picker.maxValue = displayedValues.size.minus(1)
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    private fun setPicker(calendar: Calendar) {
        val year = calendar.get(Calendar.YEAR)
        val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)


        val currCalendarTemp = Calendar.getInstance()


        val currYear = currCalendarTemp.get(Calendar.YEAR)
        val currDayOfYear = currCalendarTemp.get(Calendar.DAY_OF_YEAR)
        val currHour = currCalendarTemp.get(Calendar.HOUR_OF_DAY)


    }

    /**
     * Assigns a ColorDrawable of the given color to the private mSelectionDivider field of each
     * picker. If the field is not found nothing changes, and reflection errors are printed and
     * ignored.
     */
    private fun setPickerDividerColor(@ColorInt color: Int, vararg picker: NumberPicker) {
        for (pf in NumberPicker::class.java.declaredFields) {
            if (pf.name == "mSelectionDivider") {
                pf.isAccessible = true
                try {
                    picker.forEach { pf[it] = ColorDrawable(color) }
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

    /**
     * Returns true after the first EditText child gets the color on both its text and the private
     * wheel Paint. A reflection error moves on to the next child, and false means no child
     * succeeded.
     */
    fun setNumberPickerTextColor(color: Int, picker: NumberPicker): Boolean {
        val count = picker.childCount
        for (i in 0 until count) {
            val child = picker.getChildAt(i)
            if (child is EditText) {
                try {
                    val selectorWheelPaintField =
                        picker.javaClass.getDeclaredField("mSelectorWheelPaint")
                    selectorWheelPaintField.isAccessible = true
                    (selectorWheelPaintField.get(picker) as Paint).color = color
                    child.setTextColor(color)
                    picker.invalidate()
                    return true
                } catch (e: NoSuchFieldException) {
                    Log.w("setTextColor", e)
                } catch (e: IllegalAccessException) {
                    Log.w("setTextColor", e)
                } catch (e: IllegalArgumentException) {
                    Log.w("setTextColor", e)
                }
            }
        }
        return false
    }

    companion object {

        private const val TIME = "time"

        fun newInstance(time: String? = null): PublishTimeDialog {

            val fragment = PublishTimeDialog()
            // Arguments are always attached; a null time is stored as null, and the preset step
            // then skips it.
            fragment.arguments = Bundle().apply {
                this.putString(TIME, time)
            }
            return fragment
        }
    }
}
