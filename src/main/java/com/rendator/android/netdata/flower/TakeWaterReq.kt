/*
 * Request body carrying only the integer act_code, so equality compares just that field.
 */
package com.rendator.android.netdata.flower

data class TakeWaterReq(
        val act_code: Int
)
