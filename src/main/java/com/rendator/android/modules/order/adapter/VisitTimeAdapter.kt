/*
 * Shows visit time slots as centered radio buttons and keeps at most one of them selected. The
 * checks list runs parallel to times. A click clears every flag, sets the clicked row, redraws all
 * rows, and then reports the date and the chosen time, joined by a space, through the callback.
 */
package com.rendator.android.modules.order.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.rendator.android.R
import org.jetbrains.anko.setTextColorResource
import android.support.v7.widget.RecyclerView

/**
 * 上门时间adapter
 */
class VisitTimeAdapter(val context: Context, val date: String?, val times: List<String>?,val callback: Callback? = null) : RecyclerView.Adapter<VisitTimeAdapter.ViewHolder>() {

    /**
     * Holds one selection flag per entry in times, each filled with false in init. Its size must
     * match times, because binding and clicks index both lists with the same position.
     */
    private val checks = mutableListOf<Boolean>()

    init {
        times?.forEach {
            checks.add(false)
        }
    }

    interface Callback {
        fun onSelectTime(time: String)
        fun onCancel()
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rb = RadioButton(context)
        rb.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT)
        /**
         * With the button drawable removed only the text shows, so the text color set in
         * onBindViewHolder is the only sign of which slot is selected.
         */
        rb.buttonDrawable = null
        rb.textSize = 12f
        rb.gravity = Gravity.CENTER
        val holder = ViewHolder(rb)
        rb.setOnClickListener {
            // Clearing every flag before setting the clicked one is what keeps the selection to a
            // single row.
            for (i in 0 until checks.size) {
                checks[i] = false
            }
            checks[holder.adapterPosition] = true
            notifyDataSetChanged()
            // For example, a date of "Mon" and a clicked time of "10:00" produce "Mon 10:00".
            callback?.onSelectTime(String.format("%s %s", date, times?.get(holder.adapterPosition)))
        }
        return holder
    }

    override fun getItemCount(): Int {
        return times?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rb = holder.itemView as RadioButton
        rb.text = times?.get(position)
        rb.isChecked = checks[position]
        // The selected row uses colorTheme and every other row uses colorCharcoal.
        rb.setTextColorResource(if (checks[position]) R.color.colorTheme else R.color.colorCharcoal)
    }
}
