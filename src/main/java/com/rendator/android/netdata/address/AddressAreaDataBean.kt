/*
 * Immutable wrapper whose only field is an ArrayList of AddressAreaBean entries.
 */
package com.rendator.android.netdata.address

data class AddressAreaDataBean(
        val list: ArrayList<AddressAreaBean>
)
