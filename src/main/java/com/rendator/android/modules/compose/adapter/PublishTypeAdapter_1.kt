/*
 * Lists the TypeResp options for publishing in rows through CommonAdapter, which calls bindData
 * for each row. Each row shows the option's name, and its isChecked flag decides how the row
 * looks. A checked row shows the tick icon on a white background, and an unchecked row hides the
 * tick and uses the colorWhiteTwo color resource instead.
 */
package com.rendator.android.modules.compose.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.publish.TypeResp

class PublishTypeAdapter_1(val context: Context, types: List<TypeResp>)
    : CommonAdapter<TypeResp>(context, types as MutableList<TypeResp>, R.layout.item_publish_type_1) {

    override fun bindData(holder: CommonViewHolder, item: TypeResp, position: Int) {
        bindTypeItem(holder, item, position)
    }

    protected fun bindTypeItem(holder: CommonViewHolder, data: TypeResp, position: Int) {

        holder.setText(R.id.tv_tag, data.name)
        if (data.isChecked) {
            holder.setViewVisibility(R.id.ivSelected, View.VISIBLE)
            holder.setBackgroundColor(R.id.itemSwitch, Color.WHITE)
        } else {
            holder.setViewVisibility(R.id.ivSelected, View.GONE)
            holder.setBackgroundColor(R.id.itemSwitch, ContextCompat.getColor(context, R.color.colorWhiteTwo))
        }
    }
}
