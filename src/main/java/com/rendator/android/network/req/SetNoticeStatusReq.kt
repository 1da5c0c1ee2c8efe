/*
 * Pairs two read-only Int codes, a notice status and a notice category, both required.
 */
package com.rendator.android.network.req

data class SetNoticeStatusReq(val noticeStatus: Int, val noticeCate: Int)
