/*
 * Wraps one response as a success flag, an error and a data payload.
 */
package com.rendator.android.netdata.order.giver

import com.rendator.android.netdata.ErrorBean

data class OrderGiverResp(val success:Boolean, val err:ErrorBean, val data:DataBean)
