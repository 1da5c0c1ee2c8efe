/*
 * Shows each Text item as a key and value pair in two text views, with one row for every item in
 * the list.
 */
package com.rendator.android.modules.brand.adapter

import android.content.Context

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.detail.Text

class MerchantTopicDetailTextAdapter(context: Context, list: ArrayList<Text>) : CommonAdapter<Text>(context, list, R.layout.item_merchant_topic_detail_text) {
    var context:Context = context

    override fun bindData(holder: CommonViewHolder, data: Text, position: Int) {
        bindText(holder,data,position)
    }

    //绑定文字
    protected fun bindText(vh: CommonViewHolder, data:Text, i:Int){
        // The key and the value are set separately and no formatting is applied to either.
        vh.setText(R.id.key,data.key)
        vh.setText(R.id.value,data.value)
    }
}
