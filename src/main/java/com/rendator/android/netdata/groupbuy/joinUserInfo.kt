/*
 * Pairs a user id with an avatar; equality uses both.
 */
package com.rendator.android.netdata.groupbuy

data class joinUserInfo(val userAvatar:String,
                        val user_id:String )
