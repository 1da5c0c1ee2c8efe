/*
 * Immutable wrapper carrying a single integer notice category.
 */
package com.rendator.android.netdata.groupbuy

data class NoticeCateReq (
        val noticeCate: Int
    )
