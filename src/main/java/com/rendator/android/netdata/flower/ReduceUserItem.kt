/*
 * Mutable reduction record whose fields start at zero or empty strings, so none is null.
 */
package com.rendator.android.netdata.flower

class ReduceUserItem {
    var reduceFlower: Int = 0
    var userId: String = ""
    var userName: String = ""
    var userAvatar: String = ""
    var reduceTime: String = ""
}
