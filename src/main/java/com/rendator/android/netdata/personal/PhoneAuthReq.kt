/*
 * Groups four required strings, type, code, encrypted and iv, into one immutable value.
 */
package com.rendator.android.netdata.personal

data class PhoneAuthReq(
        val type:String,
        val code:String,
        val encrypted:String,
        val iv:String
)
