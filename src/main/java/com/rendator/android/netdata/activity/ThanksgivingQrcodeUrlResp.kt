/*
 * Wraps one mutable, non-null QR code URL string in a data class.
 */
package com.rendator.android.netdata.activity

data class ThanksgivingQrcodeUrlResp(
        var qrcodeUrl: String // 用户感恩二维码
)
