/*
 * Mutable holder for the profile and counters of a user shown on a bargain page, held in
 * FlowerBargainPage.user.
 */
package com.rendator.android.netdata.flower

class BargainUser {
    var user_id: String = ""
    var credit: Int = 0
    var userAvatar: String = ""
    var userDefineAvatar: String = ""
    var userName: String = ""
    var user_realname: String = ""
    var user_homecity: String = ""
    var user_follower_count: Int = 0
    var user_topic_count: Int = 0
    var user_level: Int = 0
    var user_quotas: Int = 0
    var isAdmin: Boolean = false
    var isBrand: Boolean = false
}
