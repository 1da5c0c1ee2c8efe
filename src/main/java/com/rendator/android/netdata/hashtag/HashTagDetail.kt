/*
 * Immutable data holder for one hashtag, made of integer counts and ids, display strings, and a
 * non-null list of RecentUser entries.
 */
package com.rendator.android.netdata.hashtag

data class HashTagDetail (
    val id : Int,
    val name : String,
    val autoAmount : Int,
    val relationAmount : Int,
    val amount : Int,
    val hashTagId : Int,
    val banner : String,
    val pagecard : String,
    val desc : String,
    val sort : Int,
    val recentUserList : List<RecentUser>
)
