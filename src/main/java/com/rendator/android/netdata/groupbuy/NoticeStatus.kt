/*
 * Immutable record of a notice status code, alert text and alert flag.
 */
package com.rendator.android.netdata.groupbuy

data class NoticeStatus (
    val noticeStatus : Int,
    val alertMessage: String,
    val isAlert: Boolean
)
