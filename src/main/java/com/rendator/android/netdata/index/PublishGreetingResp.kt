/*
 * Response holding an avatar, greeting lines and a mutable hashtag entry that can be turned into a
 * HashTag.
 */
package com.rendator.android.netdata.index

import com.rendator.android.netdata.publish.HashTag

data class PublishGreetingResp (
    val userAvatar: String?,
    val greeting: List<String>?,
    var giverTakerHashtag: TakerHashtag?
) {
    data class TakerHashtag(
        var hashTagId: Int = 0,
        var name: String?,
        var parentType: Int = 0, //分类id
        var type: Int = 0,
        var amount: Int = 0,   //任务数
        var followAmount: Int = 0 //关注任务 数
    ) {
        /**
         * Keeps only id, name and parentType; type and both counts are dropped.
         */
        fun toHashtag() = HashTag(
            hashTagId, name, parentType
        )
    }
}
