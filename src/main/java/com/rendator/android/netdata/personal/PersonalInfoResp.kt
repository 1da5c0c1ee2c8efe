package com.rendator.android.netdata.personal

/**
 * Another user's public profile.
 */
class PersonalInfoResp {
    data class DataBean(val userInfo: UserInfo)
}
