package com.rendator.android.netdata.order

import java.io.Serializable

/**=======================
 * 举报类目数据类
 =======================*/
data class FeedBackCategory(var list: ArrayList<CategoryData> = arrayListOf()) : Serializable
