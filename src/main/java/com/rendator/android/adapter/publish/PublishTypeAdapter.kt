/*
 * Lists publish types as one text row per string, using CommonAdapter for inflation and binding.
 */
package com.rendator.android.adapter.publish

import android.app.Activity
import com.rendator.android.R
import com.rendator.android.adapter.base.CommonAdapter
import com.rendator.android.adapter.base.CommonViewHolder

class PublishTypeAdapter(val activity: Activity, types: ArrayList<String>) : CommonAdapter<String>(activity,types, R.layout.item_publish_type) {

    override fun bindData(holder: CommonViewHolder, data: String?, position: Int) {
        // Null entries in types would throw here.
        bindType(holder, data!!, position)
    }

    protected fun bindType(holder: CommonViewHolder, data: String, position: Int) {
        holder.setText(R.id.tv_type, data)
    }

}
