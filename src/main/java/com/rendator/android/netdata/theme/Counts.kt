/*
 * Groups three integer counts into one immutable value compared by value.
 */
package com.rendator.android.netdata.theme

data class Counts(
        val sponCount: Int,
        val feedCount: Int,
        val topicCount: Int
)
