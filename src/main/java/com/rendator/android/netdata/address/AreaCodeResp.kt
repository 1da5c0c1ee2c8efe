package com.rendator.android.netdata.address

/**
 * 省-市-区/县-地址编码
 */
data class AreaCodeResp(
        val cityId: Int,
        val cityName: String,
        val districtId: Int,
        val districtName: String,
        val provinceId: Int,
        val provinceName: String
)
