/*
 * Holds a logged-in user's profile as an immutable record of strings, integers and two flags, with
 * no logic of its own; being a data class, it derives equals, hashCode, toString and copy from
 * every constructor property.
 */
package com.rendator.android.netdata.groupbuy

import java.io.Serializable

/**
 * Serializable lets Java serialization write instances whole, which works because each property is
 * a String, Int or Boolean; similarly named pairs such as user_name and userName are separate
 * values that this class never reconciles.
 */
data class LoginUserInfo(
        val user_id: String,
        val user_status: Int,
        val user_cell: String,
        val user_wechat_id: String,
        val user_realname: String,
        val user_address: String,
        val user_email: String,
        val user_secret: String,
        val user_ctime: Int,
        val user_atime: Int,
        val user_level: Int,
        val user_name: String,
        val user_alias: String,
        val user_title: String,
        val user_follow_count: Int,
        val user_follower_count: Int,
        val user_survey_score: Int,
        val user_relation_count: Int,
        val user_topic_count: Int,
        val user_comment_count: Int,
        val user_setting: String,
        val userDefineAvatar: String,
        val userAvatar: String,
        val user_homecity: String,
        val userGender: Int,
        val userRegfrom: String,
        val userType: Int,
        val user_profile: String,
        val sceneId: Int,
        val credit: Int,
        val allowcommenting: Int,
        val user_help_flowers: Int,
        val user_is_privite_sms: Int,
        val userName: String,
        val userId: String,
        val userLevel: Int,
        val userQuotas: Int,
        val user_quotas: Int,
        val isAdmin: Boolean,
        val isBrand: Boolean
): Serializable
