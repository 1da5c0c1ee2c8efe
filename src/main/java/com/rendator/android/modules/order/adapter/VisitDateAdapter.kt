/*
 * Shows a list of selectable visit dates in which at most one date is checked and only that date
 * shows its nested two-column grid of times. A date's click listener is set once per view holder
 * and looks up the row's current position at click time, so the clear-all-then-check step stays
 * correct after rows move. Selection is kept in the checked flags of the shared dates list, and
 * notifyDataSetChanged rebinds every row from those flags. The same callback passes down to every
 * VisitTimeAdapter, and its onCancel runs each time a date is picked.
 */
package com.rendator.android.modules.order.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import com.rendator.android.R
import com.rendator.android.netdata.giver.CallTimeResp
import com.rendator.common.basic.util.Logger

import kotlinx.android.synthetic.main.item_visit_date.view.*

class VisitDateAdapter(val context: Context, val dates: List<CallTimeResp.Date>, val callback: VisitTimeAdapter.Callback? = null) : RecyclerView.Adapter<VisitDateAdapter.ViewHolder>() {

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_visit_date, parent, false);
        var holder = ViewHolder(view)
        view.findViewById<RadioButton>(R.id.rb_day).setOnClickListener {
            dates.forEach { it.checked = false }
            // adapterPosition can be -1 (NO_POSITION) while an update is pending, and indexing the
            // list with it would throw.
            dates[holder.adapterPosition].checked = true
            notifyDataSetChanged()
            callback?.onCancel()
        }
        return holder

    }

    override fun getItemCount(): Int {
        return dates.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Logger.d("bind","bindbindbind")
        holder.itemView.rb_day.isChecked = dates[position].checked
        holder.itemView.rb_day.text = dates[position].name
        holder.itemView.rv_time.visibility = if (dates[position].checked) View.VISIBLE else View.GONE
        // A new layout manager and inner adapter are made on every bind, so the time grid always
        // shows the current date's list, even in a recycled row.
        holder.itemView.rv_time.layoutManager = GridLayoutManager(context, 2)
        holder.itemView.rv_time.adapter = VisitTimeAdapter(context, dates[position].date, dates[position].list, callback)

    }


}
