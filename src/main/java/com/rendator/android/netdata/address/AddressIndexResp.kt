package com.rendator.android.netdata.address

/**
 * The user's saved addresses.
 */
class AddressIndexResp {
    data class DataBean(val list: ArrayList<AddressBean>)
}
