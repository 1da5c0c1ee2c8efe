/*
 * Wraps a review reply: an optional payload, an optional error and a nullable success flag.
 */
package com.rendator.android.netdata.orderreview

import com.rendator.android.netdata.ErrorBean

class OrderReviewResp {

    var data: DataBean? = null
    var err: ErrorBean? = null
    var success: Boolean? = null
}
