/*
 * Holds one user's account, contact, profile and activity-count fields as an immutable value;
 * every property is a non-null constructor val, so the data class derives equals, hashCode and
 * copy from all of them.
 */
package com.rendator.android.netdata.groupbuy

import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if the runtime list behind group and each of its
 * elements are Serializable, because List<Any?> does not promise that.
 */
data class LoginUserInfoShan(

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
		val group: List<Any?>,
		val userName: String,
		val userId: String,
		val userLevel: Int,
		val userQuotas: Int
): Serializable
