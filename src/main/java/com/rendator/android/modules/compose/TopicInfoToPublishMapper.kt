/*
 * Converts each TopicInfoResp into the Publish returned by its toPublish() call.
 */
package com.rendator.android.modules.compose

import com.rendator.android.netdata.publish.Publish
import com.rendator.android.netdata.publish.TopicInfoResp
import io.reactivex.functions.Function

object TopicInfoToPublishMapper : Function<TopicInfoResp, Publish> {
    override fun apply(t: TopicInfoResp): Publish = t.toPublish()
}
