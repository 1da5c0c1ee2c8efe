/*
 * Holds one detail record as a mutable data class; only canUseCoupon may be omitted at
 * construction, and it then defaults to false.
 */
package com.rendator.android.netdata.detail

data class Giver(
    var userState: Int,
    var shname: String,
    var category: String,
    var address: String,
    var postAddress: String,
    var introduce: String,
    var avatar: String,
    var companyName: String,
    var userId: String,
    var bannerList: ArrayList<Ad>,
    var canUseCoupon: Boolean = false
)
