/*
 * Wraps one required keyword string, with no default, for a city search.
 */
package com.rendator.android.network.req

data class SearchCityReq(
        var keyWord:String
)
