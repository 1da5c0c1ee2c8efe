/*
 * RxJava function that turns a LocationReq into an Observable of LocationResp.City by delegating
 * to SCommonModel.getCity; because it returns an Observable, it fits flatMap.
 */
package com.rendator.android.modules.compose

import com.rendator.android.netdata.location.LocationResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.LocationReq

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object LocationCityMapper : Function<LocationReq, Observable<LocationResp.City>> {
    override fun apply(it: LocationReq): Observable<LocationResp.City> {
        return SCommonModel.getCity(it)
    }

}
