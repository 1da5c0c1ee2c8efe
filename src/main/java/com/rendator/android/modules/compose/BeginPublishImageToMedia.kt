/*
 * Turns each string into Media(t, 1, 1). The video mapper passes 2 as the second argument instead.
 */
package com.rendator.android.modules.compose

import com.rendator.android.netdata.publish.Media
import io.reactivex.functions.Function

object BeginPublishImageToMedia : Function<String, Media> {
    override fun apply(t: String): Media = Media(t, 1, 1)
}
