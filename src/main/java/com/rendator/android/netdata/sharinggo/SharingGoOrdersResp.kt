/*
 * Holds one order record in twelve mutable properties; only topicInfo may be null, and data-class
 * equality compares every property.
 */
package com.rendator.android.netdata.sharinggo

data class SharingGoOrdersResp(
    var id: String,
    var userId: String,
    var userName: String,
    var userAddress: String,
    var prizeId: Int,
    var topicId: String,
    var callback: String,
    var activityCode: String,
    var ymdTime: Int,
    var state: Int,
    var shareOrderId: String,
    var topicInfo: TopicInfo?
)
