/*
 * Shows a list of time strings as a single-choice list with a check mark on the chosen row. A
 * boolean array, one flag per time, marks the selection and starts out flagging entries equal to
 * the given time. Tapping a row clears every flag, sets the tapped one, redraws the list and
 * reports the position and text to the optional listener. Binding reads the flag to pick the text
 * color and check image.
 */
package com.rendator.android.modules.order.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.rendator.android.R

import org.jetbrains.anko.textColor
import org.jetbrains.anko.textColorResource

class GiverVisitTimeAdapter(val context: Context?, val times: List<String>?, val time: String?,
                            private val onItemClickListener: OnItemClickListener? = null) : RecyclerView.Adapter<GiverVisitTimeAdapter.ViewHolder>() {

    /**
     * Size is 0 when times is null, matching getItemCount, so no row ever indexes past the array.
     */
    private val checks = BooleanArray(times?.size ?: 0)
    init {
        // Every entry equal to time is flagged, so duplicate strings would start with several rows
        // checked.
        times?.forEachIndexed { index, s ->
            if (time == s) checks[index] = true
        }
    }

    override fun getItemCount(): Int {
        return times?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_giver_visit_time, parent, false))
        // Set once per holder; the position is read at tap time, so it follows the holder when it
        // is rebound.
        holder.itemView?.setOnClickListener {
            (0 until checks.size).forEach { checks[it] = false }
            val position = holder.adapterPosition
            checks[position] = true
            // A full refresh is needed so the previously checked row is also redrawn unchecked.
            notifyDataSetChanged()
            // An empty string is reported when times is null.
            onItemClickListener?.onItemClick(position, times?.get(position) ?: "")
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.itemView?.findViewById<TextView>(R.id.tv_time)?.text = times?.get(position)
        if (checks[position]) {
            holder.itemView?.findViewById<TextView>(R.id.tv_time)?.textColor = Color.parseColor("#27be76")
            holder.itemView?.findViewById<ImageView>(R.id.iv_check)?.setImageResource(R.drawable.video_check_p)
        } else {
            holder.itemView?.findViewById<TextView>(R.id.tv_time)?.textColorResource = R.color.colorCharcoal
            holder.itemView?.findViewById<ImageView>(R.id.iv_check)?.setImageResource(R.drawable.video_check_n)
        }
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(position: Int, time: String)
    }
}
