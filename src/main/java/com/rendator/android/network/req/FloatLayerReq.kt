/*
 * Data class that holds one mutable, non-null code string, which is required at construction.
 */
package com.rendator.android.network.req

data class FloatLayerReq(
    var code: String,
)
