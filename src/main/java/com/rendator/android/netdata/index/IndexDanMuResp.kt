/*
 * Holds a count plus a list of groups of IndexDanMuBean items.
 */
package com.rendator.android.netdata.index

import java.util.ArrayList

data class IndexDanMuResp(
        val count: Int?,
        val list: ArrayList<List<IndexDanMuBean>>?
)
