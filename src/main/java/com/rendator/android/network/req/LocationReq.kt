/*
 * Holds a lat and lng pair as single-precision floats.
 */
package com.rendator.android.network.req

data class LocationReq(var lat: Float, var lng: Float)
