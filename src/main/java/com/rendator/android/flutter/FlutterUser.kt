/*
 * Holds a user's info and two nullable token strings.
 */
package com.rendator.android.flutter

data class FlutterUser(
        var userInfo: UserInfo?,
        var xwsToken: String?,
        var token: String?
) {
    data class UserInfo(var userId: String)
}
