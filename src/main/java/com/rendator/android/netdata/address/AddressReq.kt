/*
 * Request holder with a string page number that defaults to "1" when no argument is given.
 */
package com.rendator.android.netdata.address

data class AddressReq(
        var pagenum: String="1"
)
