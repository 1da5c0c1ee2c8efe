/*
 * Nullable page and topic parameters for recommended topics, with no defaults.
 */
package com.rendator.android.netdata.index

data class RecommendReq(var pagenum:String?,var topic_id:String?)
