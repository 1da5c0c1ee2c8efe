/*
 * Mutable holder for a user's id, follow flag and two positions.
 */
package com.rendator.support.thirdparty.eventbus.event

class RecommendUserFollowEvent {
    var index: Int = 0
    var userId: String = ""
    var isFollow = false
    var userPosition: Int = 0
}
