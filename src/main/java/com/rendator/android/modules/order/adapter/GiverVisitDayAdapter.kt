/*
 * Shows a list of CallTimeResp.Date entries styled by each entry's checked flag, where a tap
 * leaves exactly one day checked. The tap handler, wired once per holder in onCreateViewHolder,
 * clears every flag, sets the tapped one, redraws all rows and then calls the optional listener.
 * onBindViewHolder only reads the flags, so the dates the caller passes in decide which day starts
 * highlighted.
 */
package com.rendator.android.modules.order.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.rendator.android.R
import com.rendator.android.netdata.giver.CallTimeResp

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.textColorResource

class GiverVisitDayAdapter(
    val context: Context?,
    val dates: List<CallTimeResp.Date>,
    private val onItemClickListener: OnItemClickListener? = null
) :
    RecyclerView.Adapter<GiverVisitDayAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_giver_visit_day, parent, false)
        )
        // The handler reads adapterPosition at tap time, so it follows whichever date the holder
        // is bound to later.
        holder.itemView?.setOnClickListener {
            // The flags live on the caller's Date objects, so clearing and setting them changes
            // the list the caller passed in.
            for (date in dates) {
                date.checked = false
            }
            val adapterPosition = holder.adapterPosition
            dates[adapterPosition].checked = true
            // Redrawing every row restyles both the old and the new selection. The listener runs
            // afterwards, so it sees the updated flags; with no listener the selection still
            // changes.
            notifyDataSetChanged()
            onItemClickListener?.onItemClick(adapterPosition, dates[adapterPosition])
        }
        return holder
    }

    override fun getItemCount() = dates.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val date = dates[position]
        holder.itemView?.findViewById<TextView>(R.id.tv_day)?.text = date.name
        // Both branches set color, size, bold, background and flag, so a recycled holder keeps
        // nothing from its previous date. textSize is in sp, so a selected day grows from 14 to
        // 17.
        if (date.checked) {
            holder.itemView?.findViewById<TextView>(R.id.tv_day)?.setTextColor(Color.parseColor("#27be76"))
            holder.itemView?.findViewById<TextView>(R.id.tv_day)?.textSize = 17f
            holder.itemView?.findViewById<TextView>(R.id.tv_day)?.paint?.isFakeBoldText = true
            holder.itemView?.findViewById<FrameLayout>(R.id.fl_day)
                ?.backgroundColorResource = R.color.white
            holder.itemView?.findViewById<View>(R.id.view_flag)?.visibility = View.VISIBLE
        } else {
            holder.itemView?.findViewById<TextView>(R.id.tv_day)
                ?.textColorResource = R.color.colorCharcoal
            holder.itemView?.findViewById<TextView>(R.id.tv_day)?.textSize = 14f
            holder.itemView?.findViewById<TextView>(R.id.tv_day)?.paint?.isFakeBoldText = false
            holder.itemView?.findViewById<FrameLayout>(R.id.fl_day)
                ?.backgroundColorResource = R.color.transparent
            holder.itemView?.findViewById<View>(R.id.view_flag)?.visibility = View.GONE
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, day: CallTimeResp.Date)
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)
}
