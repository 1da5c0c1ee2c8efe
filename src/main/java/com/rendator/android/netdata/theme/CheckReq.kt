/*
 * Request data class holding a single integer type sent for a check.
 */
package com.rendator.android.netdata.theme

data class CheckReq(
    /**
     *限制码类型
     */
    var type: Int
)
