/*
 * Holds one bid's user details, id, time string, integer price, and a status code paired with its
 * name text.
 */
package com.rendator.android.netdata.detail

data class BidBean(
        val user_id: String,
        val userAvatar: String,
        val userName: String,
        val homecity: String,
        val id: Int,
        val bid_ctime: String,
        val bid_price: Int,
        val bid_status: Int,
        val bid_statusname: String)
