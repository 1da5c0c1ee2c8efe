/*
 * Mutable holder for real name, address and cell strings, each defaulting to null.
 */
package com.rendator.android.netdata.order

data class Address(
        var user_realname: String? = null,
        var user_address: String? = null,
        var user_cell: String? = null
)
