/*
 * Immutable holder with no logic; as a plain class rather than a data class, equals compares
 * identity.
 */
package com.rendator.android.netdata.hashtag

class ArticleSaveResp(
        val data: String,
        val res: String,
        val topic_id: String,
        val poster_id: Int,
        val topic_type: Int
)
