/*
 * Immutable order payment payload that Gson builds from JSON keys.
 */
package com.rendator.android.netdata.order

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON key "package" into packagestr, since package is a Kotlin keyword.
 */
data class Data(@SerializedName("package") val packagestr: String, val prepayid: String,
                val partnerid: Int, val timestamp: Int, val noncestr: String,
                val appid: String, val sign: String, val orderFee: Int,
                val needPay: Boolean)
