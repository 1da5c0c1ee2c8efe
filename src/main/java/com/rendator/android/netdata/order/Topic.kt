/*
 * Holds one order topic's title, image, abstract, delivery and discount codes, price, freight fee,
 * reductions and pay-button label.
 */
package com.rendator.android.netdata.order

/**
 * Every property is a mutable var; only isVirtualProduct has a default (false), so callers must
 * supply all others.
 */
data class Topic(
        var topic_title: String,
        var firstpic: String,
        var topic_abstract: String,
        var topic_delivery_company: Int,
        var platform_discount_type: Int,
        var isMerchantProduct: Boolean,
        var order_price: Int,
        var freight_fee: Double,
        var reduces: Reduces,
        var merchantPayBtnName: String,
        var delivery_type: Int,
        var isVirtualProduct: Boolean = false,
        var remarkRequired: Int
)
