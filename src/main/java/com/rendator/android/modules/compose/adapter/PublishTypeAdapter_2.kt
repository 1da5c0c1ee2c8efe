/*
 * Lists TypeResp.Type2 options through CommonAdapter and only sets each row's name. Unlike the
 * TypeResp list adapter, it shows no selected state and no background color.
 */
package com.rendator.android.modules.compose.adapter

import android.content.Context

import com.rendator.android.R
import com.rendator.android.modules.base.adapter.CommonAdapter
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.netdata.publish.TypeResp

class PublishTypeAdapter_2(val context: Context, types: List<TypeResp.Type2>)
    : CommonAdapter<TypeResp.Type2>(context, types as MutableList<TypeResp.Type2>, R.layout.item_publish_type) {

    override fun bindData(holder: CommonViewHolder, item: TypeResp.Type2, position: Int) {
        bindTypeItem(holder, item, position)
    }

    protected fun bindTypeItem(holder: CommonViewHolder, data: TypeResp.Type2, position: Int) {
        holder.setText(R.id.tv_tag, data.name)
    }
}
