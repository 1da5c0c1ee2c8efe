/*
 * Groups the descriptive text and counts of one joined entry in a single data holder.
 */
package com.rendator.android.netdata.theme

/**
 * followFlag is the only non-null, read-only property, so callers must always supply an Int for
 * it, while every other argument may be null.
 */
data class JoinedItem(var hashTagId: String?,
                      var name: String?,
                      var banner: String?,
                      var pagecard: String?,
                      var desc: String?,
                      var type: Int?,
                      var parentType: Int?,
                      var followAmount: Int?,
                      var amount: Int?,
                      var newTopicCount: Int?,
                      val followFlag:Int)
