/*
 * Shows a list of strings and draws the one equal to mCurrentSelectString in the theme colour,
 * with every other row in charcoal. A tap reports the string to the attached OnSelectListener,
 * records it as the selection and redraws the list. setCurrentSelect changes the highlight from
 * code, and setList replaces the rows.
 */
package com.rendator.android.adapter.main

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder

class FilterTextAdapter(context: Context, list: ArrayList<String>) : CommonAdapter(context, list, R.layout.filter_text_item) {

    var mListener: OnSelectListener? = null
    /**
     * Matching is by string equality, so every row whose text equals this value is highlighted,
     * including duplicates.
     */
    var mCurrentSelectString = ""

    override fun bindData(holder: CommonViewHolder, o: Any?, i: Int) {
        bindItem(holder, o as String, i)
    }

    protected fun bindItem(holder: CommonViewHolder, data: String, i: Int) {
        val textView = holder.getView(R.id.filterText) as TextView
        textView.text = data
        textView.setTextColor(ContextCompat.getColor(mContext, if (mCurrentSelectString == data) R.color.colorTheme else R.color.colorCharcoal))
        // The selection only changes while a listener is attached; without one the tap does
        // nothing. A full redraw is needed so the row that was highlighted before goes back to
        // charcoal.
        holder.setOnItemClickListener(View.OnClickListener {
            mListener?.let {
                it.select(data)
                mCurrentSelectString = data
                notifyDataSetChanged()
            }
        })
    }

    fun addOnSelectListener(onSelectListener: OnSelectListener) {
        mListener = onSelectListener
    }

    interface OnSelectListener {
        fun select(string: String)
    }

    /**
     * Moves the highlight without calling the listener.
     */
    fun setCurrentSelect(text: String) {
        mCurrentSelectString = text
        notifyDataSetChanged()
    }

    /**
     * Copies the given items into mData. The current selection is kept even if no new row matches
     * it.
     */
    fun setList(list: ArrayList<String>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }


}
