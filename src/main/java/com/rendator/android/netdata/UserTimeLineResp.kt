/*
 * Holds a nullable, mutable poster_id that must be passed when constructing.
 */
package com.rendator.android.netdata

data class UserTimeLineResp(
        var poster_id: String?
)
