/*
 * Wraps one non-null uuid string in a data class compared by value.
 */
package com.rendator.android.netdata.sms

data class ShuMeiRid(val uuid: String)
