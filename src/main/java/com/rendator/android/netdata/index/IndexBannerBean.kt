/*
 * Serializable group of BannerBean entries; position defaults to -1, while data and rowNum have no
 * defaults.
 */
package com.rendator.android.netdata.index

import java.io.Serializable
import java.util.ArrayList

data class IndexBannerBean(
        val title: String? = "",
        val type: String? = "",
        val position: Int? = -1,
        val data: ArrayList<BannerBean>?,
        val rowNum: Int
) : Serializable
