/*
 * Holds an entry's text, platform and path plus a nullable list of avatar strings; Serializable.
 */
package com.rendator.android.netdata.index

import java.io.Serializable

data class Model2(
    val id: Int?,
    val title: String?,
    val subTitle: String?,
    val txtmemo: String?,
    val platform: String?,
    val path: String?,
    val avatarList: List<String>?
) : Serializable
