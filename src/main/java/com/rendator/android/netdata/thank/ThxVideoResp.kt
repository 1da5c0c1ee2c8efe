/*
 * Mutable pair of a message string and a topic id string.
 */
package com.rendator.android.netdata.thank

data class ThxVideoResp(
    var msg: String,
    var topic_id: String
)
