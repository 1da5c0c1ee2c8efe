/*
 * Holds one user's profile as an immutable record of plain fields with no logic of its own;
 * implementing Serializable lets Java serialization write it to a stream and read it back.
 */
package com.rendator.android.netdata.userinfo

import java.io.Serializable

/**
 * Several values come in snake_case and camelCase pairs (user_id/userId, user_name/userName,
 * user_level/userLevel, user_quotas/userQuotas, admin/isAdmin, brand/isBrand). Each is a separate
 * parameter, so nothing keeps a pair equal. Every parameter is non-null with no default, and the
 * generated equals, hashCode and copy cover them all.
 */
data class UpdateUserInfo(
    val user_id: String,
    val user_level: Int,
    val user_name: String,
    val userDefineAvatar: String,
    val userAvatar: String,
    val userGender: String,
    val userRegfrom: String,
    val userType: Int,
    val sceneId: Int,
    val credit: Double,
    val userName: String,
    val userId: String,
    val userLevel: Int,
    val userQuotas: Int,
    val user_quotas: Int,
    val btnfollow: String,
    val group: List<String>,
    val saleAdmin: Boolean,
    val brand: Boolean,
    val admin: Boolean,
    val user_status: Int,
    val user_cell: String,
    val user_wechat_id: String,
    val user_realname: String,
    val user_address: String,
    val user_email: String,
    val user_secret: String,
    val user_ctime: Int,
    val user_atime: Int,
    val user_alias: String,
    val user_title: String,
    val user_follow_count: Int,
    val user_follower_count: Int,
    val user_relation_count: Int,
    val user_topic_count: Int,
    val user_comment_count: Int,
    val user_setting: String,
    val user_homecity: String,
    val user_survey_score: Int,
    val user_profile: String,
    val allowcommenting: Int,
    val user_help_flowers: Int,
    val user_is_privite_sms: Int,
    val isAdmin: Boolean,
    val isBrand: Boolean,
    val user_sharing_count: Int,
    val user_thx_count: Int,
    val btnfollow_color: String
) : Serializable
