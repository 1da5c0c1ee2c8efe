/*
 * Holds a keyword and page number, with page size defaulting to 20 as an Int.
 */
package com.rendator.android.network.req

data class SearchHashtagReq(
        var kw:String,
        var pageNum:Int,
        var pageSize:Int = 20

)
