/*
 * Shows addresses with the base delete and edit actions and turns a tap on a row into a selection.
 * The tapped AddressBean goes to the OnResultListener given at construction, and the caller
 * decides what happens next.
 */
package com.rendator.android.modules.mine.adapter

import android.view.View
import com.rendator.android.R
import com.rendator.android.modules.base.adapter.holder.CommonViewHolder
import com.rendator.android.modules.mine.AddressIndexActivity
import com.rendator.android.netdata.address.AddressBean

class ResultAddressAdapter(activity: AddressIndexActivity, list: ArrayList<AddressBean>, onDataReLoadListener: BaseAddressAdapter.OnDataReLoadListener, private val onResultListener: OnResultListener)
    : BaseAddressAdapter(activity, list, onDataReLoadListener) {

    override fun bindData(holder: CommonViewHolder, data: AddressBean, i: Int) {
        bindAddressItem(holder, data, i)
    }

    override fun bindAddressItem(holder: CommonViewHolder, data: AddressBean, i: Int) {
        super.bindAddressItem(holder, data, i)
        // Hands over the bound bean itself, so the listener gets the full address as shown in this
        // row.
        holder.getView<View>(R.id.itemView).setOnClickListener {
            onResultListener.onResult(data)
        }
    }

    /**
     * Implemented by the caller to receive the address the user tapped.
     */
    interface OnResultListener {
        fun onResult(address: AddressBean)
    }
}
