/*
 * Plain mutable holder for user fields, all defaulted, so it can be created empty and filled field
 * by field.
 */
package com.rendator.android.netdata.detail

class LoginUserBean {
    var userAvatar: String? = null
    var userId: String? = null
    var userName: String? = null
    var user_alias: String? = null
    var credit: Int? = null
    var freeCredit: Int? = null
    var lockCredit: Int? = null
    var userLevel: Int = 0
    var user_follower_count: Int = 0
    var user_topic_count: Int = 0
    var userQuotas: Int = 0
    var user_realname: String? = null
    var user_homecity: String? = null
    var isIsBrand:Boolean=false
    var userDefineAvatar: String? = null
    /**
     * These are separate from userName and userId; nothing shown keeps the two pairs in sync.
     */
    var user_name: String? = null
    var user_id: String? = null
}
