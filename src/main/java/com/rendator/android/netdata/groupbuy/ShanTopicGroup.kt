/*
 * Immutable topic-group record of counts, prices and a buying flag, serializable because every
 * field is an Int, String or Boolean.
 */
package com.rendator.android.netdata.groupbuy

import java.io.Serializable

data class ShanTopicGroup(val title:String,
val members: Int,
val default_amount: Int,
val market_price: Int,
val sortNum: Int,
val enable_buying: Boolean,
val need_members: Int,
val my_invite_members: Int,
val keep_last_second: Int,
val rules_img: String) : Serializable
