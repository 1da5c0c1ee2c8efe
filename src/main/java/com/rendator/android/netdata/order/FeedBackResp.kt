/*
 * Serializable holder of a single mutable integer ticketId.
 */
package com.rendator.android.netdata.order

import java.io.Serializable

data class FeedBackResp (
        var ticketId:Int
):Serializable
