/*
 * Holds signed prepay values as mutable strings; equality compares all eight fields.
 */
package com.rendator.android.netdata.groupbuy

data class WxPrePayInfo(
    var sign: String,
    var prepayId: String,
    var partnerId: String,

    var appId: String,
    var packageValue: String,
    var timeStamp: String,

    var nonceStr: String
)
