/*
 * Address list adapter in which tapping anywhere on a row also asks to make that address the
 * default. It keeps all the base bindings (checkbox, delete, edit) and adds only the row-wide
 * click.
 */
package com.rendator.android.adapter.address

import android.view.View
import com.rendator.android.R
import com.rendator.android.activity.AddressIndexActivity
import com.rendator.android.adapter.base.CommonViewHolder
import com.rendator.android.netdata.address.AddressBean
import java.util.ArrayList

class FixAddressAdapter(activity: AddressIndexActivity, list: ArrayList<AddressBean>, onDataReLoadListener: OnDataReLoadListener)
    : BaseAddressAdapter(activity, list, onDataReLoadListener){
    override fun bindItem(holder: CommonViewHolder, data: AddressBean, position: Int) {
        super.bindItem(holder, data, position)
        // Routes a row tap into the same confirmation flow the checkbox uses, so both give the
        // same prompt and request.
        holder.getView(R.id.itemView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                confirmSetDefault(data)
            }
        })
    }
    override fun bindData(holder: CommonViewHolder, o: Any?, i: Int) {
        bindItem(holder,o as AddressBean,i)
    }
}
