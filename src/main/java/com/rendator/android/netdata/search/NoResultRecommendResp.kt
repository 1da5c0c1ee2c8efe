/*
 * Wraps a list of NewTopicBean items returned as recommendations.
 */
package com.rendator.android.netdata.search

import com.rendator.android.netdata.NewTopicBean

data class NoResultRecommendResp(
    val recommends: List<NewTopicBean>
)
