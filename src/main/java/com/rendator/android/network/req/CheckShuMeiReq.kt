/*
 * Request data whose nullable String fields all have defaults, so it can be built without
 * arguments.
 */
package com.rendator.android.network.req

data class CheckShuMeiReq(var deviceId: String? = "",//设备指纹
                          var rid: String? = "",//注册id
                          var mobile: String? = "",//手机号
                          var captchaVendor: String? = "1"//捕捉器厂商
)
