/*
 * Holds one claimer's entry for the claimer list; every field is nullable and starts null until
 * set.
 */
package com.rendator.android.netdata.detail

class MerchantReduceItem{
    var userId: String? = null
    var userName: String? = null
    var userAvatar: String? = null
    var reduceFlower: Int? = null
    var reduceTime: String? = null
    var homeCity: String? = null
}
