/*
 * Pairs a UserInfo value with a login_user_id string, both read-only.
 */
package com.rendator.android.netdata.personal

data class ChatUserInfo(val userInfo: UserInfo,val login_user_id:String)
