/*
 * Holds one user's account and profile fields as an immutable data class. Most counts and
 * timestamps are kept as strings, so callers must parse them before doing arithmetic.
 */
package com.rendator.android.netdata.groupbuy

import java.io.Serializable

/**
 * Implementing Serializable lets Java serialization write the whole object. That works only if the
 * runtime value in group is itself serializable; otherwise writeObject throws
 * NotSerializableException.
 */
data class ShanLoginUserInfo(
	val user_id: String,
	val user_status: String,
	val user_wechat_id: String,
	val user_email: String,
	val user_ctime: String,
	val user_atime: String,
	val user_level: Int,
	val user_name: String,
	val user_alias: String,
	val user_title: String,
	val user_follow_count: String,
	val user_follower_count: String,
	val user_survey_score: String,
	val user_relation_count: String,
	val user_topic_count: String,
	val user_comment_count: String,
	val user_setting: String,
	val userDefineAvatar: String,
	val userAvatar: String,
	val user_homecity: String,
	val userGender: String,
	val userType: String,
	val user_profile: String,
	val sceneId: String,
	val allowcommenting: String,
	val user_help_flowers: String,
	val user_is_privite_sms: String,
	val group: Any,
	val credit: Int,
	val userName: String,
	val userId: String,
	val userLevel: Int,
	val userQuotas: Int,
	val isAdmin: Boolean
):Serializable
