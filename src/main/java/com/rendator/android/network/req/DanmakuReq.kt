/*
 * Carries one required topicId string, with no default, for a danmaku request.
 */
package com.rendator.android.network.req

data class DanmakuReq (
    var topicId: String
)
