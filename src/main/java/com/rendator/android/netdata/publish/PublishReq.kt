/*
 * Holds the fields of one publish request in a mostly mutable value object where every property
 * has a default, so callers can build it empty and set only what they need.
 */
package com.rendator.android.netdata.publish

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property.
 * scope_level is the only val, so it is fixed at construction or changed through copy.
 */
data class PublishReq(var delaytimehours: Int = 0,
                      val scope_level: Int = 0,
                      var topic_address: String? = null,
                      var pricetype: Int = 1,
                      var price: String? = null,
                      var anount: Int = 1,
                      var videourl: String = "",
                      var files: String? = null,
                      var topic_title: String? = null,
                      var topic_abstract: String? = null,
                      var topic_type: Int = 2,
                      var tags: String? = null,
                      var topic_is_new: Int = 0,
                      var topic_is_local: Int = 0,
                      var topic_is_level: Int = 0,
                      var is_private_sms: Int = 0,
                      var topic_delivery_company: Int = 0,
                      var topic_bid_hours: Int = 24,
                      var user_cell: String? = null,
                      var topic_opentype: String = "",
                      var topic_opentype_time: String = "",
                      var topic_opentype_members: Int = 1)
