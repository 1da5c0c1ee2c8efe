/*
 * Serializable record of one apply entry, bundling its reason, time, address, status, images,
 * video, user info and like state.
 */
package com.rendator.android.netdata.taker

import java.io.Serializable

/**
 * Only likeCounts and likeStatus are var, so they can change after construction, while bottonList
 * defaults to null when omitted.
 */
data class ApplyData(
    val applyId:     Int,
    val applyReason: String,
    val applyTime:   String,
    val isMe:        Boolean,
    val applyImages: ApplyImages,
    val applyVideo:  ApplyVideo,
    val applyAddress: String,
    val applyStatus: Int,
    var likeCounts:   Int,
    var likeStatus:   Boolean,
    val orderId:      String,

    val applyUserInfo:ApplyUserInfo,
    val bottonList: BottonList? = null)
    : Serializable
