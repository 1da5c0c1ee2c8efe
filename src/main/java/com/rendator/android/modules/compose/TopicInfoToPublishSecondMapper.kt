/*
 * Performs the same conversion as TopicInfoToPublishMapper: each TopicInfoResp becomes the Publish
 * returned by toPublish().
 */
package com.rendator.android.modules.compose

import com.rendator.android.netdata.publish.Publish
import com.rendator.android.netdata.publish.TopicInfoResp
import io.reactivex.functions.Function

object TopicInfoToPublishSecondMapper : Function<TopicInfoResp, Publish> {
    override fun apply(t: TopicInfoResp): Publish = t.toPublish()
}
