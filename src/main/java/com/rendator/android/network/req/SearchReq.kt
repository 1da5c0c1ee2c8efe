/*
 * Holds the keyword and paging values as strings, so page size defaults to the text "20".
 */
package com.rendator.android.network.req

data class SearchReq(
        var kw:String,
        var pagenum:String,
        var pageSize:String = "20"
)
