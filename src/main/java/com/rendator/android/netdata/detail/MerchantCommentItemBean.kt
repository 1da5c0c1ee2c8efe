/*
 * Mutable comment entry that nests its child comments as MerchantCommentInfo items, one level
 * deep.
 */
package com.rendator.android.netdata.detail

class MerchantCommentItemBean {

    var userId: String? = null
    var userAvatar: String? = null
    var userName: String? = null
    var userHomecity: String? = null
    var commId: Int = 0
    var commCtime: String? = null
    var commAbstract: String? = null
    var commLikedCount: Int = 0
    var userLikedStatus: Boolean = false
    var replyToUser: String? = null
    var commReplyTo: Int? = null
    var commonMainId: Int? = null
    /**
     * Starts as an empty list, not null, so callers can iterate or add without a null check.
     */
    var child: ArrayList<MerchantCommentInfo> = ArrayList()
}
