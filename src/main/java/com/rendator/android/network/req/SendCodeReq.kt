/*
 * Wraps one mutable uuid string, which must be given at construction since it has no default.
 */
package com.rendator.android.network.req

data class SendCodeReq(
        var uuid:String
)
