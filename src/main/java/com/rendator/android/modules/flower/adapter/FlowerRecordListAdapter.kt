/*
 * Binds each flower record to an item_flower_record row. Title and date are copied straight into
 * their views. Credit is formatted with digit grouping and a sign, then shown with the 红花 suffix.
 * bindData simply hands off to bindFlowerRecord.
 */
package com.rendator.android.modules.flower.adapter

import android.annotation.SuppressLint
import android.content.Context

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.flower.Data

class FlowerRecordListAdapter(context: Context, list: MutableList<Data>) : CommonAdapter<Data>(context, list, R.layout.item_flower_record) {

    override fun bindData(holder: CommonViewHolder, data: Data, position: Int) {
        bindFlowerRecord(holder, data, position)
    }

    @SuppressLint("SetTextI18n")
    protected fun bindFlowerRecord(holder: CommonViewHolder, data: Data, position: Int) {
        holder.setText(R.id.mTvTitle, data.act_code_name)
        holder.setText(R.id.mTvDate, data.act_atime)

        val credit: String
        // For example, 1500 gives "+1,500 红花" and -300 gives "-300 红花", because %,d prints the
        // minus itself. Zero gets no sign. The grouping separator follows the default locale.
        if (data.credit > 0) {
            credit = "+${String.format("%,d", data.credit)} 红花"
        } else {
            credit = "${String.format("%,d", data.credit)} 红花"
        }


        holder.setText(R.id.mTvCredit, credit)
    }

}
