package com.rendator.android.netdata.index

/**
 * Answer of the home topic lists; RecommendUserData is the batch of recommended users and rowNum
 * is sent back to fetch the next batch.
 */
class IndexTopicsResp {
    data class RecommendUserData(val data: ArrayList<RecommendUserBean>, val rowNum: Int)

    data class RecommendUserBean(val userId: String?,
                                 val userName: String?,
                                 val userAvatar: String?,
                                 val showTag: String?,
                                 val postCount: Int,
                                 val beLikeCount: Int,
                                 val isKOL: Boolean,
                                 val isFollow: Boolean)
}
