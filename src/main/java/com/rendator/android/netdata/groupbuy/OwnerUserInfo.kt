/*
 * Holds one user's profile as immutable values and carries no logic of its own. Being a Kotlin
 * data class, it gets equality, hashing, copy and toString over every constructor property, so two
 * instances with identical fields compare equal.
 */
package com.rendator.android.netdata.groupbuy

import java.io.Serializable

/**
 * Every property is non-null, so each value must be supplied when constructing an instance. Java
 * serialization writes all fields, so every element placed in group must itself be Serializable,
 * or writing the object throws NotSerializableException.
 */
data class OwnerUserInfo(val user_id:String,
                         val user_status:Int,
                         val user_wechat_id:String,
                         val user_email:String,
                         val user_ctime:Int,
                         val user_atime:Int,
                         val user_level:Int,
                         val user_name:String,
                         val user_alias:String,
                         val user_title:String,
                         val user_follow_count:Int,
                         val user_follower_count:Int,
                         val user_survey_score:Int,
                         val user_relation_count:Int,
                         val user_topic_count:Int,
                         val user_comment_count:Int,
                         val user_setting:String,
                         val userDefineAvatar:String,
                         val userAvatar:String,
                         val user_homecity:String,
                         val userGender:Int,
                         val userType:Int,
                         val user_profile:String,
                         val sceneId:Int,
                         val allowcommenting:Int,
                         val user_help_flowers:Int,
                         val user_is_privite_sms:Int,
                         val group:List<Any>,
                         val credit:Int,
                         val userName:String,
                         val userId:String,
                         val userLevel:Int,
                         val userQuotas:Int):Serializable {
}
