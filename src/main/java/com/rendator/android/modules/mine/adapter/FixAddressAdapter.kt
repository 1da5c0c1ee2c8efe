/*
 * Shows addresses with the base delete and edit actions but gives the row itself a tap handler
 * that does nothing, so the list cannot be used to pick an address.
 */
package com.rendator.android.modules.mine.adapter

import android.view.View
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.modules.mine.AddressIndexActivity
import com.rendator.android.netdata.address.AddressBean

class FixAddressAdapter(activity: AddressIndexActivity, list: ArrayList<AddressBean>, onDataReLoadListener: BaseAddressAdapter.OnDataReLoadListener)
    : BaseAddressAdapter(activity, list, onDataReLoadListener) {

    override fun bindData(holder: CommonViewHolder, data: AddressBean, i: Int) {
        bindAddressItem(holder, data, i)
    }

    override fun bindAddressItem(holder: CommonViewHolder, data: AddressBean, i: Int) {
        super.bindAddressItem(holder, data, i)
        // The empty listener makes a row tap a no-op here, unlike the selecting adapter.
        holder.getView<View>(R.id.itemView).setOnClickListener {  }
    }
}
