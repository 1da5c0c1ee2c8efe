/*
 * Wraps a single non-null boolean status in an immutable data class.
 */
package com.rendator.android.netdata.detail

data class LikeTopicResp(val status: Boolean)
