package com.rendator.android.netdata.publish

/**
 * Hash tags that go with a chosen category.
 */
data class HashtagResp(val hashtags: List<HashTag>?)
