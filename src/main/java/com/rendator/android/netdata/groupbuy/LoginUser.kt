/*
 * Holds a user's profile as immutable values: ids, credit, avatars, names, level, city, quota and
 * follower and topic counts, plus a brand flag; ids and names appear in two naming styles.
 */
package com.rendator.android.netdata.groupbuy

data class LoginUser (
        val userId: String ,
        val user_id: String ,
        val credit: Int ,
        val userAvatar: String ,
        val userDefineAvatar: String,
        val user_name: String ,
        val userName: String ,
        val userLevel: Int ,
        val user_realname: String ,
        val user_alias: String ,
        val user_homecity: String ,
        val userQuotas: Int ,
        val user_follower_count: Int ,
        val user_topic_count: Int ,
        val isBrand: Boolean
)
