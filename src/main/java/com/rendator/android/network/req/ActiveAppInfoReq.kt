/*
 * Bundles ip, muId and mac strings into one mutable data class value.
 */
package com.rendator.android.network.req

data class ActiveAppInfoReq (
    var ip : String,
    var muId : String,
    var mac : String
)
