/*
 * Login request where callers pass mobile and code; type and username default when omitted.
 */
package com.rendator.android.network.req

data class MobileLoginReq(
    /**
     * 手机号
     */
    var mobile: String,
    /**
     * 验证码
     */
    var code: String,
    /**
     * 登录类别。Mobile：表示手机号登录
     */
    var type: String = "mobile",
    /**
     * 名字
     */
    var username: String = "示例应用"
)
