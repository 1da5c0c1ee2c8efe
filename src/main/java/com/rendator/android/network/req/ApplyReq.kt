/*
 * Holds required read-only topicId, applyReason and applyAddress; applyImages and applyVideo may
 * be omitted and then stay null.
 */
package com.rendator.android.network.req

import java.util.ArrayList

data class ApplyReq(
    val topicId: String,
    val applyReason: String,
    val applyAddress: String,
    val applyImages: ArrayList<String>? = null,
    val applyVideo: String? = null
)
