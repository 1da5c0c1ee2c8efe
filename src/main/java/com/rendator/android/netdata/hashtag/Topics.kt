/*
 * Immutable data holder for one topic entry with no nullable fields: ids are strings, status,
 * price and price type are integers, and like status and brand are booleans.
 */
package com.rendator.android.netdata.hashtag

data class Topics(
    val topicPic : String,
    val pageCard : String,
    val userAvatar : String,
    val userName : String,
    val homeCity : String,
    val likeStatus : Boolean,
    val topicId : String,
    val topicTitle : String,
    val topicStatus : Int,
    val price : Int,
    val priceType : Int,
    val topicUserId : String,
    val brand : Boolean
)
