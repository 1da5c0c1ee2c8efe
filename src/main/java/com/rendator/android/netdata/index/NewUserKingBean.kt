/*
 * Holds four Serializable strings that default to empty when omitted, though null can still be
 * passed.
 */
package com.rendator.android.netdata.index

import java.io.Serializable

data class NewUserKingBean(
    val desc: String? = "",
    val iconImage: String? = "",
    val path: String? = "",
    val title: String? = ""
) : Serializable
