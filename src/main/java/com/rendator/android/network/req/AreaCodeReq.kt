/*
 * Groups province, city and county names as three required, read-only, non-null strings.
 */
package com.rendator.android.network.req

data class AreaCodeReq(
    val provinceName: String,
    val cityName: String,
    val countyName: String
)
