/*
 * Holds one user's profile text, counters, flags and follow-button values as a single immutable
 * value with no logic of its own beyond what Kotlin generates for a data class.
 */
package com.rendator.android.netdata.groupbuy

import java.io.Serializable

/**
 * All properties are non-null constructor parameters, so every value must be supplied when the
 * object is built. The generated equals, hashCode, toString and copy cover every property. Java
 * serialization needs the List passed as group to be a serializable implementation.
 */
data class TopicUserInfo(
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
    val userGender: String,
    val userRegfrom: String,
    val userType: Int,
    val user_profile: String,
    val sceneId: Int,
    val credit: Int,
    val allowcommenting: Int,
    val user_help_flowers: Int,
    val user_is_privite_sms: Int,
    val group: List<String>,
    val userName: String,
    val userId: String,
    val userLevel: Int,
    val userQuotas: Int,
    val user_quotas: Int,
    val isAdmin: Boolean,
    val isBrand: Boolean,
    val homecity: String,
    val btnfollow_color: String,
    val btnfollow: String,
    val isfollowed: Int
) : Serializable
