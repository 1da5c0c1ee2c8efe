/*
 * Bundles signed payment parameters, outcome flags and order identifiers into one request body.
 */
package com.rendator.android.network.req

import com.google.gson.annotations.SerializedName

/**
 * Gson writes packageX under the JSON key package.
 */
data class WxPayCallbackReq(
    var couponId: Int,
    var appId: String,
    var nonceStr: String,
    @SerializedName("package") var packageX: String,
    var paySign: String,
    var signType: String,
    var timeStamp: String,
    var errMsg: String,
    var success: Boolean,
    var order_id: String,
    var out_trade_no: String
)
