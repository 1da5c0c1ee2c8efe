package com.rendator.android.netdata.login

/**
 * Answer of a login: the session token and the signed-in user.
 */
class LoginResp {
    class DataBean {
        var token: String? = null
        var userInfo: LoginUserBean? = null
    }
}
