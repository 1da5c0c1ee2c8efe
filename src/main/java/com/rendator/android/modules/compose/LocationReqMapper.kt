/*
 * RxJava function converting a TencentLocation into a LocationReq, narrowing its double latitude
 * and longitude to Float.
 */
package com.rendator.android.modules.compose

import com.tencent.map.geolocation.TencentLocation
import com.rendator.android.network.req.LocationReq

import io.reactivex.functions.Function

internal object LocationReqMapper : Function<TencentLocation, LocationReq> {
    override fun apply(it: TencentLocation): LocationReq {
        return LocationReq(it.latitude.toFloat(), it.longitude.toFloat())
    }

}
