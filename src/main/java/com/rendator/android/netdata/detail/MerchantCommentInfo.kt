/*
 * Mutable comment record whose numeric fields and userId are non-null with defaults, while other
 * strings may be null.
 */
package com.rendator.android.netdata.detail

class MerchantCommentInfo {
    var commCtime: Int = 0
    var commAbstract: String? = null
    var commId: Int = 0
    var userName: String? = null
    var replyToUser: String? = null
    var commReplyTo: Int = 0
    var userId: String = ""
}
