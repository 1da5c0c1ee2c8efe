/*
 * Receives a selected city, possibly null; locate defaults to false.
 */
package com.rendator.android.modules.support.callback

import com.rendator.android.netdata.location.LocationResp

interface CityCallback {
    fun selectCity(city: LocationResp.City?, locate: Boolean = false)
}
