/*
 * Holds one tag; every field defaults to empty or zero, so construction needs no arguments.
 */
package com.rendator.android.netdata.detail

class MerchantTagBean{
    var name: String = ""
    var id: Int = 0//标签ID
    var ownerType: Int = 0
    var publishType: Int = 0
    var relationAmount: Int = 0
    var type: Int = 0
    var autoAmount: Int = 0
    var descIndex: Int = 0
}
