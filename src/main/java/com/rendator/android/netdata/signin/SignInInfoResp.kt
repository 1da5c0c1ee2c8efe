/*
 * Holds a list of X, a today flag, two Int values, a user id and two URL strings.
 */
package com.rendator.android.netdata.signin

data class SignInInfoResp (
        val list: List<X>,
        val today: Boolean,
        val flower_url:String,
        val noticeStatus: Int,
        val shareCount:Int,
        val login_user_id:String,
        val invite_url:String
)
