/*
 * Mutable Serializable holder; all three fields default to null, so it can be built empty.
 */
package com.rendator.android.netdata.index

import java.io.Serializable

data class IndexRespDataBean(
        var searchContent: String? = null,
        var legaowei: IndexLeGaoWeiBean? = null,
        var user: User? = null
) : Serializable
