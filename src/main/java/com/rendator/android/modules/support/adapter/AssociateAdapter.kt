/*
 * Shows search suggestions as rows of text and colours the first place where the typed input
 * appears. The input property holds the typed text and is read each time a row is bound.
 */
package com.rendator.android.modules.support.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder

/**
 * @des 联想词汇的适配器
 */
class AssociateAdapter(mContext: Context, mData: List<String>, var input: String = "") : CommonAdapter<String>(
        mContext, mData as MutableList<String>, R.layout.item_index_search_associate) {

    override fun bindData(holder: CommonViewHolder, data: String, position: Int) {
        bindAssociateItem(holder, data, position)
    }

    protected fun bindAssociateItem(holder: CommonViewHolder, data: String, i: Int) {
        val spannableString = SpannableString(data)
        // The match is case-sensitive, and only the first occurrence is coloured. For example,
        // data "apple pie" with input "pie" gives start 6 and end 9.
        if (data.contains(input, false)) {
            val start = data.indexOf(input, 0, false)
            val end = start + input.length
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorTheme)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.text_view, spannableString)
    }

}
