/*
 * Holds one user's fields; UserListResp carries a list of these for each page.
 */
package com.rendator.android.netdata.theme

data class UserItem(    
    var userId: String,
    var userAvatar: String,
    var userName: String,
    var profile: String,
    var userCity: String,
    var shareTimes: Int,
    var receivedThxTimes: Int,
    var followFlag: Int,
    var roleType: Int
)
