/*
 * Groups a nullable hot-city list with non-null lists of AllCity rows and letters.
 */
package com.rendator.android.netdata.location

data class LocationData(
    var hotCitys: List<LocationResp.City>?,
    var allCitys: List<AllCity>,
    var letters: List<Letter>
)
