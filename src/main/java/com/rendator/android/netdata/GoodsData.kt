/*
 * Goods topic inheriting BaseTopic's fields; data-class equality ignores those inherited fields.
 */
package com.rendator.android.netdata

data class GoodsData(
    var priceType: Int? = null,
    var price: Int? = null, //价格
    var topicTitle: String? = null,
    var poolType: String? = null
) : BaseTopic()
