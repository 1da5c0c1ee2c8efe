/*
 * Carries a price type description and four mark values, each a required read-only string.
 */
package com.rendator.android.netdata.theme

data class OptInfo(val priceTypeDesc: String,
                   val markPossibleKnownUser: String,
                   val markHotUser: String,
                   val markSended: String,
                   val markCanExchange: String
)
