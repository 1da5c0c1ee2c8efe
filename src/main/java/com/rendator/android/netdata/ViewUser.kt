/*
 * Holds a user's id, name and avatar, each nullable and null by default.
 */
package com.rendator.android.netdata

data class ViewUser (
        var userId: String? = null,    //用户id
        var userName: String? =null,
        var userAvatar: String? =null  // 用户头像
)
