/*
 * Topic list response. Its data.list is read only when success is true.
 */
package com.rendator.android.netdata.index

import com.rendator.android.netdata.ErrorBean

data class TopicListResp(val success:Boolean,val err: ErrorBean,val data:DataBean)
