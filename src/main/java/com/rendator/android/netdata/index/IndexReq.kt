/*
 * Request parameters for the index topic list, each a string with a default.
 */
package com.rendator.android.netdata.index

data class IndexReq(var pagenuma: String = "1",var topic_status:String = "0",var topic_is_new:String = "0",var topic_is_local:String = "0",var cate:String = "",var orderby_index:String = "0")
