/*
 * Holds one optional topic_id that stays null unless set, so SponsorReq() needs no arguments.
 */
package com.rendator.android.network.req

data class SponsorReq(var topic_id: String? = null)
