package com.rendator.android.netdata.login

/**
 * The signed-in user as stored after login; name and avatar change when the user edits them.
 */
class LoginUserBean {
    var userId: Int = 0
    var userName: String? = null
    var userAvatar: String? = null
}
