/*
 * Immutable record of one user entry, with every field kept as a String.
 */
package com.rendator.android.netdata.groupbuy

data class TakerItem(
    val user_id: String,
    val userAvatar: String,
    val userName: String,
    val user_homecity: String,
    val order_ctime: String
)
